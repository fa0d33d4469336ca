/*
 * Holds one store's settlement data for checkout: its products, total price, buyer message, store
 * id, full-gift promotion, vouchers and discount text, all as plain fields with getters and
 * setters. Prices and discounts are kept as strings, so any arithmetic on total_price or diyong
 * needs parsing first.
 */
package com.obvevex.xdfoode.model.shopcar.bean;

import com.obvevex.xdfoode.model.mall.bean.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 结算清单
 *
 */
public class SettleInfo {
	//商品种类
	private List<Product> list;
	//商品总价
	private String  total_price;
	//店铺名称
	private String  store_name;
	//留言
	private String beizhu;
	//店铺编号
	private String store_id;
	//满送信息
	private ManSongList manSongList;
	//代金券信息
	private ArrayList<VoucherList> vList;
	//抵用信息
	private String diyong;
	
	public String getBeizhu() {
		return beizhu;
	}
	public void setBeizhu(String beizhu) {
		this.beizhu = beizhu;
	}
	public String getStore_id() {
		return store_id;
	}
	public void setStore_id(String store_id) {
		this.store_id = store_id;
	}
	public String getDiyong() {
		return diyong;
	}
	public void setDiyong(String diyong) {
		this.diyong = diyong;
	}
	public List<Product> getList() {
		return list;
	}
	public void setList(List<Product> list) {
		this.list = list;
	}
	public String getTotal_price() {
		return total_price;
	}
	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
	public String getStore_name() {
		return store_name;
	}
	public void setStore_name(String store_name) {
		this.store_name = store_name;
	}
	public ManSongList getManSongList() {
		return manSongList;
	}
	public void setManSongList(ManSongList manSongList) {
		this.manSongList = manSongList;
	}
	/**
	 * Returns the stored ArrayList itself, so changes to it alter this settlement's vouchers.
	 */
	public ArrayList<VoucherList> getvList() {
		return vList;
	}
	public void setvList(ArrayList<VoucherList> vList) {
		this.vList = vList;
	}
	/**
	 * Nested products, promotion and vouchers print through their own toString.
	 */
	@Override
	public String toString() {
		return "SettleInfo [list=" + list + ", total_price=" + total_price
				+ ", store_name=" + store_name + ", beizhu=" + beizhu
				+ ", store_id=" + store_id + ", ManSongList=" + manSongList
				+ ", vList=" + vList + ", diyong=" + diyong + "]";
	}
	
	
	
	
	
}
