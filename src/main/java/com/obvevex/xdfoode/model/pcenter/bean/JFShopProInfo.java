/*
 * Holds one points-shop product record: ids, name, points and price, stock, image, time, member
 * and card ids, and address. Almost every field is a string and null until set.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

public class JFShopProInfo {
	private String gID;// 商品ID
	private String gName;// 商品名称
	private String gPoints;// 兑换积分
	private String gPrice;// 兑换金额
	/**
	 * The only numeric field; it defaults to 0 rather than null when unset.
	 */
	private int gNum;// 兑换数量
	private String proNumber;// 商品编码
	private String storage;// 库存
	private String gImg;// 商品图片
	private String gTime;// 兑换时间
	private String memID;// 会员ID
	private String carID;// 卡号
	private String numLimit;// 兑换条件数量
	private String gPiontone;//商品积分
	
	private String gAddr;//商家地址

	/**
	 * Returns the raw string; callers must parse it themselves before comparing it with a
	 * quantity.
	 */
	public String getNumLimit() {
		return numLimit;
	}

	public void setNumLimit(String numLimit) {
		this.numLimit = numLimit;
	}

	public String getgPrice() {
		return gPrice;
	}

	public void setgPrice(String gPrice) {
		this.gPrice = gPrice;
	}

	public String getProNumber() {
		return proNumber;
	}

	public void setProNumber(String proNumber) {
		this.proNumber = proNumber;
	}

	public String getStorage() {
		return storage;
	}

	public void setStorage(String storage) {
		this.storage = storage;
	}

	public String getgTime() {
		return gTime;
	}

	public void setgTime(String gTime) {
		this.gTime = gTime;
	}

	public String getCarID() {
		return carID;
	}

	public void setCarID(String carID) {
		this.carID = carID;
	}

	public String getMemID() {
		return memID;
	}

	public void setMemID(String memID) {
		this.memID = memID;
	}

	public String getgID() {
		return gID;
	}

	public void setgID(String gID) {
		this.gID = gID;
	}

	public String getgName() {
		return gName;
	}

	public void setgName(String gName) {
		this.gName = gName;
	}

	public String getgPoints() {
		return gPoints;
	}

	public void setgPoints(String gPoints) {
		this.gPoints = gPoints;
	}

	public int getgNum() {
		return gNum;
	}

	public void setgNum(int gNum) {
		this.gNum = gNum;
	}

	public String getgImg() {
		return gImg;
	}

	public void setgImg(String gImg) {
		this.gImg = gImg;
	}

	public String getgAddr() {
		return gAddr;
	}

	public void setgAddr(String gAddr) {
		this.gAddr = gAddr;
	}

	public String getgPiontone() {
		return gPiontone;
	}

	public void setgPiontone(String gPiontone) {
		this.gPiontone = gPiontone;
	}

	/**
	 * Output stops at gTime, so memID, carID, numLimit, gPiontone and gAddr never appear in logs.
	 */
	@Override
	public String toString() {
		return "JFShopProInfo [gID=" + gID + ", gName=" + gName + ", gPoints="
				+ gPoints + ", gPrice=" + gPrice + ", gNum=" + gNum
				+ ", proNumber=" + proNumber + ", storage=" + storage
				+ ", gImg=" + gImg + ", gTime=" + gTime + "]";
	}

}
