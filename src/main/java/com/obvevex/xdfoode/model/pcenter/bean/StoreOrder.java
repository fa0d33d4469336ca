/*
 * Holds per-seller order-submission data: seller id and sn, total amount, delivery fee and
 * message, all strings that are null until set.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

public class StoreOrder {
	private String sId;// 商家id
	private String sSn;// 商家Sn

	/**
	 * The total is a string, so any sum with deliveryfee needs parsing first.
	 */
	private String all;// 所有订单金额
	private String deliveryfee;// 运费

	private String message; // 留言内容

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getsId() {
		return sId;
	}

	public void setsId(String sId) {
		this.sId = sId;
	}

	public String getsSn() {
		return sSn;
	}

	public void setsSn(String sSn) {
		this.sSn = sSn;
	}

	public String getAll() {
		return all;
	}

	public void setAll(String all) {
		this.all = all;
	}

	public String getDeliveryfee() {
		return deliveryfee;
	}

	public void setDeliveryfee(String deliveryfee) {
		this.deliveryfee = deliveryfee;
	}

	/**
	 * The message field is left out of this output.
	 */
	@Override
	public String toString() {
		return "StoreOrder [sId=" + sId + ", sSn=" + sSn + ", all=" + all
				+ ", deliveryfee=" + deliveryfee + "]";
	}

}
