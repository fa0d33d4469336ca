/*
 * Mutable bean of seven strings for one change-log entry, set and read through plain accessors;
 * nothing is parsed, so amount and freeze stay text and time keeps the server's format.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * One entry of the pre-deposit change log.
 */
public class YuCunDetail {
	private String yId;// 日志id
	/**
	 * mId and mName identify the member the entry belongs to, while yId identifies the entry
	 * itself.
	 */
	private String mId;// 会员id
	private String mName;// 会员名
	private String time;// 时间
	/**
	 * amount is the change made by this entry, not the balance after it, so rebuilding a balance
	 * means summing entries.
	 */
	private String amount;// 变动金额
	private String freeze;// 冻结金额
	private String mark;// 描述

	public String getyId() {
		return yId;
	}

	public void setyId(String yId) {
		this.yId = yId;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getFreeze() {
		return freeze;
	}

	public void setFreeze(String freeze) {
		this.freeze = freeze;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}

	@Override
	public String toString() {
		return "YuCunDetail [yId=" + yId + ", mId=" + mId + ", mName=" + mName + ", time=" + time
				+ ", amount=" + amount + ", freeze=" + freeze + ", mark=" + mark + "]";
	}

}
