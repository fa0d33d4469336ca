/*
 * Keeps the logged-in user, a chosen address, a chosen area, a first-launch flag and a push switch
 * in one private SharedPreferences file. One instance, made on the first getInstance call, serves
 * the whole process. Each save or clear gathers its writes in one Editor and commits
 * synchronously, so a getter called right after sees the new values. Getters rebuild the beans and
 * return null when the key that marks presence is missing.
 */
package com.obvevex.xdfoode.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.obvevex.xdfoode.bean.LevelInfo;
import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.model.pcenter.bean.Address;
import com.obvevex.xdfoode.model.pcenter.bean.Area;

public class SharePreferenceUtils {
	/** 保存在手机里面的文件名 */
	private static final String SP_FILE_NAME = "hyljilibao";

	private static final String USER_ID = "user_id";

	private static final String USER_PHONE = "user_phone";

	private static final String USER_NICK = "user_nick";

	private static final String USER_PASS = "pass";

	private static final String USER_MAIL = "mail";

	private static final String ADDRESS = "address";

	private static final String LEVEL_DISCOUNT = "level_discount";
	private static final String LEVEL_ID = "level_id";
	private static final String LEVEL_NAME = "level_name";
	private static final String LEVEL_STATUS = "level_status";

	private static final String NICKNAME = "nick_name";

	private static final String AREA_ID = "area_id";

	private static final String AREA_NAME = "area_name";

	private static final String JPUSH_SWICH = "hpush_switch";

	private static final String UID = "uid";
	private static final String USER_AVATOR = "user_avator";

	// 地址
	private static final String ADDRINFO = "addrInfo";
	private static final String ADDRID = "addrId";

	private static final String IS_FISRT = "is_first";
	private static SharePreferenceUtils sharePreferenceUtils = null;

	private SharedPreferences mSharePreference = null;
	/** 上下文 */
	private Context mContext = null;

	/**
	 * Private, so instances come only from getInstance; the preferences handle is opened once here
	 * and reused.
	 */
	private SharePreferenceUtils(Context context) {
		mContext = context;
		mSharePreference = mContext.getSharedPreferences(SP_FILE_NAME,
				Context.MODE_PRIVATE);
	}

	/**
	 * Only the first call's context counts, and its application context is kept, so the singleton
	 * outlives any Activity passed in; later context arguments are ignored.
	 */
	public static SharePreferenceUtils getInstance(Context context) {
		if (null == sharePreferenceUtils) {
			sharePreferenceUtils = new SharePreferenceUtils(context
					.getApplicationContext());
		}
		return sharePreferenceUtils;
	}

	/**
	 * A null user changes nothing. USER_PASS is removed rather than written, so getUser restores
	 * pass as null after saveUser.
	 */
	public synchronized void saveUser(User user) {
		if (null != mSharePreference && null != user) {
			Editor edit = mSharePreference.edit();
			edit.putString(USER_ID, user.getId());
			edit.putString(USER_PHONE, user.getPhone());
			edit.putString(USER_NICK, user.getUsername());
			edit.putString(USER_MAIL, user.getEmail());
			edit.remove(USER_PASS);
			edit.putString(NICKNAME, user.getNickname());
			edit.putString(ADDRESS, user.getAreainfo());
			edit.putString(UID, user.getUid());
			edit.putString(USER_AVATOR, user.getAvatar());
			// Without LevelInfo the four level keys are left untouched, so level values from an
			// earlier saveUser remain and getUser returns them.
			if(user.getLevelInfo()!=null){
			   edit.putString(LEVEL_DISCOUNT, user.getLevelInfo().getLevel_discount());
			   edit.putString(LEVEL_ID, user.getLevelInfo().getLevel_id());
			   edit.putString(LEVEL_NAME, user.getLevelInfo().getLevel_name());
			   edit.putString(LEVEL_STATUS, user.getLevelInfo().getLevel_status());
			}
			// commit writes to disk before returning, unlike apply.
			edit.commit();
		}
	}

	public synchronized void saveAddr(Address address) {
		if (null != mSharePreference && null != address) {
			Editor edit = mSharePreference.edit();
			// The address name is stored under ADDRINFO, and getAddr reads it back as the presence
			// marker.
			edit.putString(ADDRINFO, address.getmName());
			edit.putString(ADDRID, address.getmId());
			edit.commit();
		}
	}

	public synchronized Address getAddr() {
		Address address = null;
		if (null != mSharePreference) {

			String areaInfo = mSharePreference.getString(ADDRINFO, null);
			String areaid = mSharePreference.getString(ADDRID, null);
			address = new Address();

			// An address is returned only when the name exists; its id may still be null if ADDRID
			// was never saved.
			if (areaInfo != null) {
				address.setmName(areaInfo);
				address.setmId(areaid);
				return address;
			}
		}
		return null;
	}

	/**
	 * Removes every user and level key saveUser writes, plus USER_PASS; address, area,
	 * first-launch and push-switch values stay.
	 */
	public synchronized void clearUser() {
		if (null != mSharePreference) {
			Editor edit = mSharePreference.edit();
			edit.remove(USER_ID);
			edit.remove(USER_PHONE);
			edit.remove(USER_NICK);
			edit.remove(USER_AVATOR);
			edit.remove(LEVEL_NAME);
			edit.remove(LEVEL_ID);
			edit.remove(LEVEL_DISCOUNT);
			edit.remove(LEVEL_STATUS);
			edit.remove(USER_PASS);
			edit.remove(USER_MAIL);
			edit.remove(NICKNAME);
			edit.remove(ADDRESS);
			edit.remove(UID);
			edit.commit();
		}
	}

	public synchronized User getUser() {
		User user = null;
		if (null != mSharePreference) {
			String id = mSharePreference.getString(USER_ID, null);
			String phone = mSharePreference.getString(USER_PHONE, null);
			String nick = mSharePreference.getString(USER_NICK, null);
			String nName = mSharePreference.getString(NICKNAME, null);
			String mail = mSharePreference.getString(USER_MAIL, null);
			String addr = mSharePreference.getString(ADDRESS, null);
			String uid = mSharePreference.getString(UID, null);
			String pass = mSharePreference.getString(USER_PASS, null);
			String avator=mSharePreference.getString(USER_AVATOR, null);
			user = new User();
			// USER_ID alone decides presence: with it, a User is returned even if every other
			// field is null.
			if (id != null) {
				user.setId(id);
				user.setPhone(phone);
				user.setUsername(nick);
				user.setUid(uid);
				user.setEmail(mail);
				user.setAreainfo(addr);
				user.setNickname(nName);
				user.setPass(pass);
				user.setAvatar(avator);
				
				// A LevelInfo is always attached, even when all four level keys are absent and
				// every field in it is null.
				LevelInfo levelInfo=new LevelInfo();
				String status = mSharePreference.getString(LEVEL_STATUS, null);
			    String levelname = mSharePreference.getString(LEVEL_NAME, null);
			    String levelid= mSharePreference.getString(LEVEL_ID, null);
			    String discount = mSharePreference.getString(LEVEL_DISCOUNT, null);
			    levelInfo.setLevel_status(status);
			    levelInfo.setLevel_name(levelname);
			    levelInfo.setLevel_id(levelid);
			    levelInfo.setLevel_discount(discount);
			    user.setLevelInfo(levelInfo);
				return user;
			}
		}
		return null;
	}

	public Boolean isFirst() {
		Boolean isFirst = null;
		if (null != mSharePreference) {
			// Defaults to true until saveIsFirst stores a value, so a fresh install reads true;
			// null comes back only if the preferences handle is null.
			isFirst = mSharePreference.getBoolean(IS_FISRT, true);
		}
		return isFirst;
	}

	public void saveIsFirst(Boolean isDisplay) {
		// A null argument is ignored, leaving the stored flag as it was.
		if (null != mSharePreference && null != isDisplay) {
			Editor edit = mSharePreference.edit();
			edit.putBoolean(IS_FISRT, isDisplay);
			edit.commit();
		}
	}

	public synchronized void saveArea(Area area) {
		if (null != mSharePreference && null != area) {
			Editor edit = mSharePreference.edit();
			edit.putString(AREA_ID, area.getmId());
			edit.putString(AREA_NAME, area.getmName());
			edit.commit();
		}
	}

	public synchronized void clearArea() {
		if (null != mSharePreference) {
			Editor edit = mSharePreference.edit();
			edit.remove(AREA_ID);
			edit.remove(AREA_NAME);
			edit.commit();
		}
	}

	public synchronized Area getArea() {
		Area area = null;
		if (null != mSharePreference) {
			String areaId = mSharePreference.getString(AREA_ID, null);
			String areaName = mSharePreference.getString(AREA_NAME, null);
			// An empty id counts as no area: after saveArea with id "" this returns null, not an
			// Area with a blank id.
			if (!TextUtils.isEmpty(areaId)) {
				area = new Area();
				area.setmId(areaId);
				area.setmName(areaName);
			}
		}
		return area;
	}

	/**
	 * code must be non-null, because putBoolean takes a primitive and unboxing null throws
	 * NullPointerException.
	 */
	public void saveJpushSwich(Boolean code) {
		if (null != mSharePreference) {
			Editor edit = mSharePreference.edit();
			edit.putBoolean(JPUSH_SWICH, code);
			edit.commit();
		}
	}

	public Boolean getJpushSwich() {
		Boolean switchL = null;
		if (null != mSharePreference) {
			// Defaults to true, so the switch reads as on until saveJpushSwich stores false.
			switchL = mSharePreference.getBoolean(JPUSH_SWICH, true);
		}
		return switchL;
	}

}
