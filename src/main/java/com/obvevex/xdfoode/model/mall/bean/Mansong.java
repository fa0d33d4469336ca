/*
 * Holds one 满送 activity as parsed for a store; it has no logic, and start_time and end_time stay
 * as text.
 */
package com.obvevex.xdfoode.model.mall.bean;

import java.util.List;

/**
 * A store's 满送 activity: its name, its time and its rules.
 */
public class Mansong {

	/**
	 * Each SellerHuodong is one tier of the activity; the list is null until set.
	 */
	private List<SellerHuodong> list;
	private String mansong_name;
	private String start_time;
	private String end_time;

	public List<SellerHuodong> getList() {
		return list;
	}

	public void setList(List<SellerHuodong> list) {
		this.list = list;
	}

	public String getMansong_name() {
		return mansong_name;
	}

	public void setMansong_name(String mansong_name) {
		this.mansong_name = mansong_name;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
}
