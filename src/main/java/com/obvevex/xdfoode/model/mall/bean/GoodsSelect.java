/*
 * Serializable bean with no logic, so a list of variants can travel in an Intent or Bundle as a
 * serializable extra; all fields are Strings, so price and stock must be parsed before arithmetic.
 */
package com.obvevex.xdfoode.model.mall.bean;

import java.io.Serializable;

/**
 * One variant of a goods: its goods id, stock (num), price and its spec value ids joined
 * as "a/b/".
 */
public class GoodsSelect implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String num;
	private String price;
	/**
	 * Each id is followed by a slash, so ids 12 and 30 give "12/30/".
	 */
	private String value;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
