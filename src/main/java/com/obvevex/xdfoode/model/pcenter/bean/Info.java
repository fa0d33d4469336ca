/*
 * Mutable bean of eleven string fields for one voucher, set and read through plain accessors with
 * no parsing; callers must convert money, totalMoney and the time fields themselves before
 * comparing or computing with them.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * A voucher (抵用券) of the voucher list. Amounts and dates are kept as the server's strings;
 * state "1" is a usable voucher.
 */
public class Info {
	private String name;// 商家名称
	private String userId;// 所有者id
	/**
	 * mId identifies the voucher template, not the owner, whose id is kept separately in userId.
	 */
	private String mId;// 代金券模板id
	private String money;// 面额
	/**
	 * totalMoney is the spend threshold as text, so comparing it with an order total needs numeric
	 * parsing first, because string order puts "100" before "20".
	 */
	private String totalMoney;// 使用条件（满多少）
	private String startTime;// 开始时间
	private String endTime;// 结束时间
	/**
	 * state holds the value to test and state_mean the text to show for it; they are set
	 * separately, so nothing here keeps the two consistent.
	 */
	private String state;// 状态
	private String state_mean;// 状态说明
	private String img;// 图片
	/**
	 * sellerId ties the voucher to one merchant, whose display name is held in name.
	 */
	private String sellerId;// 商家id

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getState_mean() {
		return state_mean;
	}

	public void setState_mean(String state_mean) {
		this.state_mean = state_mean;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getSellerId() {
		return sellerId;
	}

	public void setSellerId(String sellerId) {
		this.sellerId = sellerId;
	}

	@Override
	public String toString() {
		return "Info [name=" + name + ", userId=" + userId + ", mId=" + mId + ", money=" + money
				+ ", totalMoney=" + totalMoney + ", startTime=" + startTime + ", endTime=" + endTime
				+ ", state=" + state + ", state_mean=" + state_mean + ", img=" + img
				+ ", sellerId=" + sellerId + "]";
	}

}
