/*
 * Mutable bean with no logic that carries one store from its parser to the list adapters, the map
 * and the store page. Every value except lat and lng is a String, so counts, ratings and distances
 * must be parsed before arithmetic or comparison.
 */
package com.obvevex.xdfoode.model.mall.bean;

import com.obvevex.xdfoode.bean.GoodsInfo;

import java.util.List;

/**
 * A store as the store lists, the nearby map and the store page show it. mMiles is the
 * distance in whole metres; lat and lng are the store's position.
 */
public class Seller {

	private String mId;
	private String mIcon;
	private String mName;
	/**
	 * Text; it has to be parsed, for example with Float.parseFloat, before a rating bar can show
	 * it.
	 */
	private String mRatingBar;
	/**
	 * Whole metres as text, for example "1250"; showing kilometres means dividing by 1000, which
	 * gives 1.25.
	 */
	private String mMiles;
	private String mAddress;
	private String mComment;
	private String sale;
	private String isFav;
	private String phone;
	private String goods_count;
	/**
	 * lat and lng default to 0.0 when never set, which cannot be told apart from a real position
	 * at 0,0.
	 */
	private double lat;
	private double lng;
	/**
	 * The store's goods; null until set.
	 */
	private List<GoodsInfo> list;
	/**
	 * The store's 满送 activity; null when none was set.
	 */
	private Mansong mansong;

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmIcon() {
		return mIcon;
	}

	public void setmIcon(String mIcon) {
		this.mIcon = mIcon;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public String getmRatingBar() {
		return mRatingBar;
	}

	public void setmRatingBar(String mRatingBar) {
		this.mRatingBar = mRatingBar;
	}

	public String getmMiles() {
		return mMiles;
	}

	public void setmMiles(String mMiles) {
		this.mMiles = mMiles;
	}

	public String getmAddress() {
		return mAddress;
	}

	public void setmAddress(String mAddress) {
		this.mAddress = mAddress;
	}

	public String getmComment() {
		return mComment;
	}

	public void setmComment(String mComment) {
		this.mComment = mComment;
	}

	public String getSale() {
		return sale;
	}

	public void setSale(String sale) {
		this.sale = sale;
	}

	public String getIsFav() {
		return isFav;
	}

	public void setIsFav(String isFav) {
		this.isFav = isFav;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGoods_count() {
		return goods_count;
	}

	public void setGoods_count(String goods_count) {
		this.goods_count = goods_count;
	}

	public double getLat() {
		return lat;
	}

	public void setLat(double lat) {
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public void setLng(double lng) {
		this.lng = lng;
	}

	public List<GoodsInfo> getList() {
		return list;
	}

	public void setList(List<GoodsInfo> list) {
		this.list = list;
	}

	public Mansong getMansong() {
		return mansong;
	}

	public void setMansong(Mansong mansong) {
		this.mansong = mansong;
	}
}
