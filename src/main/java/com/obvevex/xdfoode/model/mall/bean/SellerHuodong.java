/*
 * Bean with no logic. All three fields are text, so a rule such as spend 100, take 10 off needs
 * both numbers parsed before they are compared with a cart total.
 */
package com.obvevex.xdfoode.model.mall.bean;

/**
 * One 满送 rule: spend price, get discount off and the gift goods_name.
 */
public class SellerHuodong {

	private String price;
	private String discount;
	private String goods_name;

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}
}
