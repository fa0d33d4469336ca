/*
 * Plain getter/setter holder with all five values kept as Strings, area_deep and area_sort
 * included, so depth checks and sorting need parsing first. The fixed serialVersionUID lets cached
 * lists be read back while the field list stays the same.
 */
package com.obvevex.xdfoode.bean;

import java.io.Serializable;

/**
 * A province, city or district (area_deep 1, 2 or 3). Serializable, as its lists are
 * cached in SharedPreferences.
 */
public class AreaInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private String selfId;
	private String parentId;
	private String area_deep;
	private String area_sort;
	private String areaDesc;

	public String getSelfId() {
		return selfId;
	}

	public void setSelfId(String selfId) {
		this.selfId = selfId;
	}

	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	public String getArea_deep() {
		return area_deep;
	}

	public void setArea_deep(String area_deep) {
		this.area_deep = area_deep;
	}

	public String getArea_sort() {
		return area_sort;
	}

	public void setArea_sort(String area_sort) {
		this.area_sort = area_sort;
	}

	public String getAreaDesc() {
		return areaDesc;
	}

	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}

	@Override
	public String toString() {
		// Prints all five fields, for logging.
		return "AreaInfo [selfId=" + selfId + ", parentId=" + parentId + ", area_deep=" + area_deep
				+ ", area_sort=" + area_sort + ", areaDesc=" + areaDesc + "]";
	}
}
