/*
 * A plain holder of five strings with no checks or conversions; every field starts as null and is
 * set one by one by whoever builds it.
 */
package com.obvevex.xdfoode.model.home.bean;

/**
 * A news entry (id, title as info, time). Payment reuses it: newsId holds pay_sn, newsInfo the
 * store names, newsTime the amount, newsImg pay_state and pay_sn the payment body.
 */
public class News {
	private String newsId;
	private String newsInfo;
	/**
	 * It is kept as a string, so a time, or an amount in the payment use, is shown exactly as
	 * received.
	 */
	private String newsTime;
	private String newsImg;
	private String pay_sn;

	public String getNewsId() {
		return newsId;
	}

	public void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public String getNewsInfo() {
		return newsInfo;
	}

	public void setNewsInfo(String newsInfo) {
		this.newsInfo = newsInfo;
	}

	public String getNewsTime() {
		return newsTime;
	}

	public void setNewsTime(String newsTime) {
		this.newsTime = newsTime;
	}

	public String getNewsImg() {
		return newsImg;
	}

	public void setNewsImg(String newsImg) {
		this.newsImg = newsImg;
	}

	public String getPay_sn() {
		return pay_sn;
	}

	public void setPay_sn(String pay_sn) {
		this.pay_sn = pay_sn;
	}
}
