/*
 * Getter/setter holder for the logged-in member, with the level details nested as their own
 * LevelInfo object. Every other value is a String and starts null until it is set. The fields are
 * independent of one another: setting one never changes another.
 */
package com.obvevex.xdfoode.bean;

/**
 * Logged-in member. id is the session key the server hands out at login and the "key"
 * request parameter; SharePreferenceUtils keeps the fields one by one. toString leaves the
 * password out, as it is logged.
 */
public class User {
	/**
	 * The session key, not a member number; member_id and uid are held separately from it.
	 */
	private String id;
	private String uid;
	private String username;
	private String nickname;
	private String phone;
	private String email;
	private String pass;
	private String avatar;
	private String areainfo;
	private String areaid;
	private String message;
	private String member_id;
	private String succ_code;
	/**
	 * Nested level details; null until set, and toString prints it through LevelInfo.toString.
	 */
	private LevelInfo levelInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAreainfo() {
		return areainfo;
	}

	public void setAreainfo(String areainfo) {
		this.areainfo = areainfo;
	}

	public String getAreaid() {
		return areaid;
	}

	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMember_id() {
		return member_id;
	}

	public void setMember_id(String member_id) {
		this.member_id = member_id;
	}

	public String getSucc_code() {
		return succ_code;
	}

	public void setSucc_code(String succ_code) {
		this.succ_code = succ_code;
	}

	public LevelInfo getLevelInfo() {
		return levelInfo;
	}

	public void setLevelInfo(LevelInfo levelInfo) {
		this.levelInfo = levelInfo;
	}

	@Override
	public String toString() {
		// Any field added to the class should go here too, except ones that must stay out of logs.
		return "User [id=" + id + ", uid=" + uid + ", username=" + username + ", nickname=" + nickname
				+ ", phone=" + phone + ", email=" + email + ", avatar=" + avatar + ", areainfo=" + areainfo
				+ ", areaid=" + areaid + ", message=" + message + ", member_id=" + member_id
				+ ", succ_code=" + succ_code + ", levelInfo=" + levelInfo + "]";
	}
}
