/*
 * A plain data holder for an id, a name, a parent id and a path, each read and written through a
 * getter and a setter.
 */
package com.renrezo.bean;

public class Area {
	private int mId;
	private String mName;
	private int mParentId;
	private String path;

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public String getmName() {
		return mName;
	}

	public void setmName(String mName) {
		this.mName = mName;
	}

	public int getmParentId() {
		return mParentId;
	}

	public void setmParentId(int mParentId) {
		this.mParentId = mParentId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
