/*
 * Two-string holder of points and avatar as received; points stays text, so arithmetic on the
 * balance needs parsing first, and an unset value reads back as null.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * The member's points balance and avatar, as the points-mall detail reports them.
 */
public class MemberInfo {
	private String points;// 积分
	private String mImg;// 头像

	public String getPoints() {
		return points;
	}

	public void setPoints(String points) {
		this.points = points;
	}

	public String getmImg() {
		return mImg;
	}

	public void setmImg(String mImg) {
		this.mImg = mImg;
	}

	@Override
	public String toString() {
		return "MemberInfo [points=" + points + ", mImg=" + mImg + "]";
	}

}
