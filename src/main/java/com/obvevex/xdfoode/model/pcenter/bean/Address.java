/*
 * Plain mutable holder of two strings, an area's id and name, read and set through paired
 * accessors with no checks; toString prints both, and a null field prints as null.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * An area chosen from the area list (id and name); also kept in the preferences as the
 * last chosen address.
 */
public class Address {
	private String mId;// 地区id
	private String mName;// 地区名称

	public String getmId() {
		return mId;
	}

	public void setmId(String mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	@Override
	public String toString() {
		return "Address [mId=" + mId + ", mName=" + mName + "]";
	}

}
