/*
 * Same two-field shape as Address but a separate type, so one cannot be passed where the other is
 * expected; values are stored unchecked and toString prints both.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * The user's current area (id and name) kept in the preferences.
 */
public class Area {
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
		return "Area [mId=" + mId + ", mName=" + mName + "]";
	}

}
