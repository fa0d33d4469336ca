/*
 * Mutable bean of buyer and receiver details that implements Serializable, so it can be passed in
 * an Intent extra or Bundle; every field is a String, which serializes without further work.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

import java.io.Serializable;

/**
 * Buyer and receiver details of an order.
 */
public class OrderItem implements Serializable {
	private String buyName;// 买家昵称
	private String buyPhone;// 买家电话
	/**
	 * The reciver_ fields describe the delivery recipient, who may differ from the buyer held in
	 * buyName and buyPhone.
	 */
	private String reciver_name;// 收货人
	private String reciver_phone;// 收货人电话
	private String reciver_address;// 收货地址

	public String getBuyName() {
		return buyName;
	}

	public void setBuyName(String buyName) {
		this.buyName = buyName;
	}

	public String getBuyPhone() {
		return buyPhone;
	}

	public void setBuyPhone(String buyPhone) {
		this.buyPhone = buyPhone;
	}

	public String getReciver_name() {
		return reciver_name;
	}

	public void setReciver_name(String reciver_name) {
		this.reciver_name = reciver_name;
	}

	public String getReciver_phone() {
		return reciver_phone;
	}

	public void setReciver_phone(String reciver_phone) {
		this.reciver_phone = reciver_phone;
	}

	public String getReciver_address() {
		return reciver_address;
	}

	public void setReciver_address(String reciver_address) {
		this.reciver_address = reciver_address;
	}

	@Override
	public String toString() {
		// The output includes phone numbers and the address, so logging this object writes them
		// out.
		return "OrderItem [buyName=" + buyName + ", buyPhone=" + buyPhone
				+ ", reciver_name=" + reciver_name + ", reciver_phone=" + reciver_phone
				+ ", reciver_address=" + reciver_address + "]";
	}

}
