/*
 * Carries the pickup or delivery choice for an order: a fee string, the delivery Address, and two
 * hash strings, freight_hash and offpay_hash, which are stored and returned unchanged.
 */
package com.obvevex.xdfoode.model.shopcar.bean;

import com.obvevex.xdfoode.model.pcenter.bean.Address;

/**
 * 提货方式
 *
 */
public class TakingOrder {
	private String fee;
	private Address address;
	private String freight_hash;
	private String offpay_hash;
	public String getOffpay_hash() {
		return offpay_hash;
	}
	public void setOffpay_hash(String offpay_hash) {
		this.offpay_hash = offpay_hash;
	}
	public String getFee() {
		return fee;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public Address getAddress() {
		return address;
	}
	public void setAddress(Address address) {
		this.address = address;
	}
	public String getFreight_hash() {
		return freight_hash;
	}
	public void setFreight_hash(String freight_hash) {
		this.freight_hash = freight_hash;
	}
	
}
