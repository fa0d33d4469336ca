/*
 * Per-store settlement summary holding the goods list, their total as text, a full-gift promotion,
 * vouchers and the store name, exposed only through getters and setters. It carries much of
 * SettleInfo's content under camelCase names and keeps vouchers as a general List.
 */
package com.obvevex.xdfoode.model.shopcar.bean;

import com.obvevex.xdfoode.model.mall.bean.Product;

import java.util.List;

/**
 * 结算清单
 *
 */
public class SettleInfoList {
	//商品种类
	private List<Product>  goodsList;
	//商品合计
	private String  goodsTotal;
	//满送信息
	private ManSongList mansongList;
	//代金券信息
	private List<VoucherList> voucherList;
	//店铺名称
	private String storeName;
	public List<Product> getGoodsList() {
		return goodsList;
	}
	public void setGoodsList(List<Product> goodsList) {
		this.goodsList = goodsList;
	}
	public String getGoodsTotal() {
		return goodsTotal;
	}
	public void setGoodsTotal(String goodsTotal) {
		this.goodsTotal = goodsTotal;
	}
	public ManSongList getMansongList() {
		return mansongList;
	}
	public void setMansongList(ManSongList mansongList) {
		this.mansongList = mansongList;
	}
	public List<VoucherList> getVoucherList() {
		return voucherList;
	}
	public void setVoucherList(List<VoucherList> voucherList) {
		this.voucherList = voucherList;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	
	/**
	 * Nested goods, promotion and vouchers print through their own toString.
	 */
	@Override
	public String toString() {
		return "SettleInfoList [goodsList=" + goodsList + ", goodsTotal="
				+ goodsTotal + ", mansongList=" + mansongList
				+ ", voucherList=" + voucherList + ", storeName=" + storeName
				+ "]";
	}
	
	
	
}
