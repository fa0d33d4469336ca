/*
 * Adds an int state to the inherited result fields, read and written through getmStates and
 * setmStates.
 */
package com.renrezo.update;

import com.renrezo.bean.ResultInfo;

/**
 * The version check's answer: states is 1 when a newer version exists, and data then tells of it.
 */
public class UpdateResultInfo extends ResultInfo {
	private int mStates;

	public int getmStates() {
		return mStates;
	}

	public void setmStates(int mStates) {
		this.mStates = mStates;
	}
}
