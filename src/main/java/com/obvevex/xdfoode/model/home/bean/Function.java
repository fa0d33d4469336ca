/*
 * A plain value holder with no logic; name starts as null and the int ids start at 0 until set.
 */
package com.obvevex.xdfoode.model.home.bean;

/**
 * One entry of the home function grid: its name and its drawables.
 */
public class Function {
	private String name;
	private int drawableId;
	/**
	 * Only a getter is given here, so this keeps its default of 0.
	 */
	private int backgroundId;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public void setDrawableId(int drawableId) {
		this.drawableId = drawableId;
	}

	public int getBackgroundId() {
		return backgroundId;
	}
}
