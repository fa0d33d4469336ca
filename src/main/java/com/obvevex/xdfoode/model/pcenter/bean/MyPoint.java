/*
 * Keeps the points balance and avatar as strings and the sign-in flag as an int; isSign is 0 until
 * set, and no method here maps its value to true or false.
 */
package com.obvevex.xdfoode.model.pcenter.bean;

/**
 * The member's points: balance, avatar and whether the member has signed in today
 * (isSign, from isAttendance).
 */
public class MyPoint {
	private String point;// 积分
	private String avatar;// 头像
	private int isSign;// 是否已签到

	public String getPoint() {
		return point;
	}

	public void setPoint(String point) {
		this.point = point;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getIsSign() {
		return isSign;
	}

	public void setIsSign(int isSign) {
		this.isSign = isSign;
	}

	@Override
	public String toString() {
		return "MyPoint [point=" + point + ", avatar=" + avatar + ", isSign=" + isSign + "]";
	}

}
