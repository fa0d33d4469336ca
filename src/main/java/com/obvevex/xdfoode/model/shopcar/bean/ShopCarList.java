/*
 * Carries the cart reply's count as text and its goods as a list. getCarList hands out the live
 * list, so callers' edits change this object, and setCarList(null) makes getCarList return null.
 */
package com.obvevex.xdfoode.model.shopcar.bean;

import com.obvevex.xdfoode.model.mall.bean.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车列表: the goods count (sum) and the goods of the cart list reply. The goods list is empty,
 * not null, until set.
 */
public class ShopCarList {
	private String num;
	private List<Product> carList = new ArrayList<Product>();

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public List<Product> getCarList() {
		return carList;
	}

	public void setCarList(List<Product> carList) {
		this.carList = carList;
	}

	@Override
	public String toString() {
		return "ShopCarList [num=" + num + ", carList=" + carList + "]";
	}
}
