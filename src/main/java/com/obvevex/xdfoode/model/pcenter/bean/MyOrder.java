/*
 * Groups several Order objects under one pay_sn, with a total amount, time, item count and three
 * state strings. It is Serializable, so all of its list contents must also serialize.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this also serializes every Order in the list, and through them their nested product
 * lists and buyer info.
 */
public class MyOrder implements Serializable {
	private String pay_sn;
	private List<Order> order;
	/**
	 * Amount is a double here, while Order keeps its prices as strings.
	 */
	private double pay_amount;
	private String add_time;
	private int total_num;
	private String mState;
	private String mExitState;
	private String mPingjiaState;

	public String getmPingjiaState() {
		return mPingjiaState;
	}

	public void setmPingjiaState(String mPingjiaState) {
		this.mPingjiaState = mPingjiaState;
	}

	public String getmState() {
		return mState;
	}

	public void setmState(String mState) {
		this.mState = mState;
	}

	public String getmExitState() {
		return mExitState;
	}

	public void setmExitState(String mExitState) {
		this.mExitState = mExitState;
	}

	public int getTotal_num() {
		return total_num;
	}

	public void setTotal_num(int total_num) {
		this.total_num = total_num;
	}

	public String getPay_sn() {
		return pay_sn;
	}

	public void setPay_sn(String pay_sn) {
		this.pay_sn = pay_sn;
	}

	public List<Order> getOrder() {
		return order;
	}

	public void setOrder(List<Order> order) {
		this.order = order;
	}

	public double getPay_amount() {
		return pay_amount;
	}

	public void setPay_amount(double pay_amount) {
		this.pay_amount = pay_amount;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	/**
	 * The three state strings are left out of this output.
	 */
	@Override
	public String toString() {
		return "MyOrder [pay_sn=" + pay_sn + ", order=" + order
				+ ", pay_amount=" + pay_amount + ", add_time=" + add_time
				+ ", total_num=" + total_num + "]";
	}

}
