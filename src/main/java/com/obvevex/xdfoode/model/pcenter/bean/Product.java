/*
 * Shared mutable bean for list entries of two kinds, stores and goods, which fill different
 * subsets of its fields; which subset is set depends on the parser that built the object, and the
 * type field is stored but never checked here.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * A goods or store entry of the pcenter, home and search lists (not the mall's Product). A
 * collected store uses mId, name, image, adderss, distance (metres, a whole number), star and
 * pingjia; a goods entry uses pId (goods id) or mId, name, image, prices, sellNum, star and pingjia.
 */
public class Product {
	/**
	 * mId is the store id for a store entry but can hold a goods id when pId is absent, so callers
	 * must know the entry kind before using it.
	 */
	private String mId;// 商家id（或商品id）
	private String pId;// 商品id
	private String name;// 名称
	private String image;// 图片
	private String type;// 收藏类型
	private String adderss;// 地址
	/**
	 * distance is text; to show kilometres parse it first, e.g. "1530" gives 1530 / 1000.0 = 1.53
	 * km.
	 */
	private String distance;// 距离
	private String star;// 星级
	private String newPrice;// 现价
	private String oldPrice;// 原价
	/**
	 * pingjia and sellNum are ints, so they stay 0 when never set, unlike the String fields, which
	 * stay null.
	 */
	private int pingjia;// 评价数
	private int sellNum;// 销量

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getpId() {
		return pId;
	}

	public void setpId(String pId) {
		this.pId = pId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAdderss() {
		return adderss;
	}

	public void setAdderss(String adderss) {
		this.adderss = adderss;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getStar() {
		return star;
	}

	public void setStar(String star) {
		this.star = star;
	}

	public String getNewPrice() {
		return newPrice;
	}

	public void setNewPrice(String newPrice) {
		this.newPrice = newPrice;
	}

	public String getOldPrice() {
		return oldPrice;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public int getPingjia() {
		return pingjia;
	}

	public void setPingjia(int pingjia) {
		this.pingjia = pingjia;
	}

	public int getSellNum() {
		return sellNum;
	}

	public void setSellNum(int sellNum) {
		this.sellNum = sellNum;
	}

	@Override
	public String toString() {
		return "Product [mId=" + mId + ", pId=" + pId + ", name=" + name + ", image=" + image
				+ ", type=" + type + ", adderss=" + adderss + ", distance=" + distance + ", star=" + star
				+ ", newPrice=" + newPrice + ", oldPrice=" + oldPrice + ", pingjia=" + pingjia
				+ ", sellNum=" + sellNum + "]";
	}

}
