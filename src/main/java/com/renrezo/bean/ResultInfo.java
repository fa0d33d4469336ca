/*
 * A mutable holder with getters and setters; its two Object slots let a parser hand back up to two
 * results of any type.
 */
package com.renrezo.bean;

/**
 * What a parser makes of a reply: the server's code and message, the raw data and the parsed
 * objects.
 */
public class ResultInfo {
	/**
	 * Starts at -1, so a result the parser never filled shows a code that was not set.
	 */
	private int mCode = -1;
	private String mMessage;
	private String mData;
	private Object object;
	private Object object2;

	public int getmCode() {
		return mCode;
	}

	public void setmCode(int mCode) {
		this.mCode = mCode;
	}

	public String getmMessage() {
		return mMessage;
	}

	public void setmMessage(String mMessage) {
		this.mMessage = mMessage;
	}

	public String getmData() {
		return mData;
	}

	public void setmData(String mData) {
		this.mData = mData;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public Object getObject2() {
		return object2;
	}

	public void setObject2(Object object2) {
		this.object2 = object2;
	}

	@Override
	public String toString() {
		// object2 is not part of this text.
		return "ResultInfo [mCode=" + mCode + ", mMessage=" + mMessage + ", mData=" + mData
				+ ", object=" + object + "]";
	}
}
