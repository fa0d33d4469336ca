/*
 * Holds a total points string together with a list of JFShopProInfo entries. Both fields start
 * null until set.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

import java.util.List;

public class JFShop {
	private String pointAll;// 积分总数

	/**
	 * The list is stored and returned by reference, with no copy.
	 */
	private List<JFShopProInfo> proInfoList;

	public String getPointAll() {
		return pointAll;
	}

	public void setPointAll(String pointAll) {
		this.pointAll = pointAll;
	}

	public List<JFShopProInfo> getProInfoList() {
		return proInfoList;
	}

	public void setProInfoList(List<JFShopProInfo> proInfoList) {
		this.proInfoList = proInfoList;
	}

	@Override
	public String toString() {
		return "JFShop [pointAll=" + pointAll + ", proInfoList=" + proInfoList
				+ "]";
	}

}
