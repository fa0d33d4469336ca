/*
 * Getter/setter holder for a member's level. Discount, id and status are all kept as Strings, so
 * using level_discount as a number needs parsing first. Nothing is set by default, so every getter
 * returns null until the login data fills it.
 */
package com.obvevex.xdfoode.bean;

/**
 * Member level from the login reply's level_info.
 */
public class LevelInfo {
	private String level_discount;
	private String level_id;
	private String level_name;
	private String level_status;

	public String getLevel_discount() {
		return level_discount;
	}

	public void setLevel_discount(String level_discount) {
		this.level_discount = level_discount;
	}

	public String getLevel_id() {
		return level_id;
	}

	public void setLevel_id(String level_id) {
		this.level_id = level_id;
	}

	public String getLevel_name() {
		return level_name;
	}

	public void setLevel_name(String level_name) {
		this.level_name = level_name;
	}

	public String getLevel_status() {
		return level_status;
	}

	public void setLevel_status(String level_status) {
		this.level_status = level_status;
	}

	@Override
	public String toString() {
		return "LevelInfo [level_discount=" + level_discount + ", level_id=" + level_id
				+ ", level_name=" + level_name + ", level_status=" + level_status + "]";
	}
}
