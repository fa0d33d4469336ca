/*
 * Getter/setter holder for one goods entry. The price stays a String as it was set, so display
 * code can show it unchanged, but any arithmetic must parse it first. Every field is null until
 * set.
 */
package com.obvevex.xdfoode.bean;

/**
 * A goods entry of a store's recommended list.
 */
public class GoodsInfo {
	private String good_id;
	private String good_name;
	private String good_price;
	private String good_img;

	public String getGood_id() {
		return good_id;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}

	public String getGood_name() {
		return good_name;
	}

	public void setGood_name(String good_name) {
		this.good_name = good_name;
	}

	public String getGood_price() {
		return good_price;
	}

	public void setGood_price(String good_price) {
		this.good_price = good_price;
	}

	public String getGood_img() {
		return good_img;
	}

	public void setGood_img(String good_img) {
		this.good_img = good_img;
	}

	@Override
	public String toString() {
		return "GoodsInfo [good_id=" + good_id + ", good_name=" + good_name + ", good_price=" + good_price
				+ ", good_img=" + good_img + "]";
	}
}
