/*
 * Holds one rule from a settlement reply as ten plain String fields with a getter and setter each.
 * Nothing is parsed, checked or defaulted, so every field is null until set, and numeric-looking
 * values such as msPrice and discount stay text for the caller to convert.
 */
package com.obvevex.xdfoode.model.shopcar.bean;

/**
 * 满就送 (full-amount gift) rule of one store at settlement. mansongId stays null when the
 * store has no rule.
 */
public class ManSongList {
	/**
	 * No field has a default, so a value a caller never sets reads back as null, not as an empty
	 * string.
	 */
	private String ruleId;
	private String mansongId;
	private String msPrice;
	private String discount;
	private String mansong_Name;
	private String goodsId;
	private String msName;
	private String startTime;
	private String endTime;
	private String desc;

	public String getRuleId() {
		return ruleId;
	}

	public void setRuleId(String ruleId) {
		this.ruleId = ruleId;
	}

	public String getMansongId() {
		return mansongId;
	}

	public void setMansongId(String mansongId) {
		this.mansongId = mansongId;
	}

	public String getMsPrice() {
		return msPrice;
	}

	public void setMsPrice(String msPrice) {
		this.msPrice = msPrice;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getMansong_Name() {
		return mansong_Name;
	}

	public void setMansong_Name(String mansong_Name) {
		this.mansong_Name = mansong_Name;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getMsName() {
		return msName;
	}

	public void setMsName(String msName) {
		this.msName = msName;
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

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order for logging; null fields print as the text null,
		// so an unset field can be told apart from an empty one.
		return "ManSongList [ruleId=" + ruleId + ", mansongId=" + mansongId + ", msPrice=" + msPrice
				+ ", discount=" + discount + ", mansong_Name=" + mansong_Name + ", goodsId=" + goodsId
				+ ", msName=" + msName + ", startTime=" + startTime + ", endTime=" + endTime + ", desc=" + desc
				+ "]";
	}
}
