/*
 * Groups two lists of Sort and one list of Seller, each stored and returned as given and null
 * until set.
 */
package com.obvevex.xdfoode.model.home.bean;

import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.model.mall.bean.Sort;

import java.util.List;

public class StoreList {
	private List<Sort> class_list;
	private List<Sort> store_list;
	private List<Seller> seller_list;

	public List<Sort> getClass_list() {
		return class_list;
	}

	public void setClass_list(List<Sort> class_list) {
		this.class_list = class_list;
	}

	public List<Sort> getStore_list() {
		return store_list;
	}

	public void setStore_list(List<Sort> store_list) {
		this.store_list = store_list;
	}

	/**
	 * Returns null if setSeller_list was never called.
	 */
	public List<Seller> getSeller_list() {
		return seller_list;
	}

	public void setSeller_list(List<Seller> seller_list) {
		this.seller_list = seller_list;
	}

}
