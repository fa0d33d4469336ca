/*
 * A plain holder filled through its setters; nothing here checks or converts the values, so the
 * date strings stay in whatever form they arrive.
 */
package com.obvevex.xdfoode.model.home.bean;

import com.obvevex.xdfoode.model.pcenter.bean.Product;

import java.util.List;

/**
 * An activity with its title, its start and end dates and its goods; list is null until set.
 */
public class ActBean {
	private String title;
	private String start_time;
	private String end_time;
	/**
	 * The goods are held by reference, so getList returns the same list, not a copy.
	 */
	private List<Product> list;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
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

	public List<Product> getList() {
		return list;
	}

	public void setList(List<Product> list) {
		this.list = list;
	}
}
