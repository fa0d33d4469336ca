/*
 * Bean with no logic for one filter entry; a child names its parent's id in parent_id, so a
 * two-level list is built by grouping on that field.
 */
package com.obvevex.xdfoode.model.mall.bean;

/**
 * A category or area of a filter list; parent_id "0" marks a top-level entry.
 */
public class Sort {

	private String id;
	private String name;
	private String parent_id;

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

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
}
