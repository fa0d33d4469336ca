/*
 * Serializable so spec values can pass between screens in an Intent; it has no logic.
 */
package com.obvevex.xdfoode.model.mall.bean;

import java.io.Serializable;

/**
 * One value of a spec: its id, its name and whether it is chosen.
 */
public class RuleClass implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	/**
	 * checked is the only selection state here and starts false.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
