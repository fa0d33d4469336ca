/*
 * Fills a User profile from the data object of a member-info response and wraps it in a ResultInfo
 * with the result code, the serialised data text and a message from inside data. A User is
 * returned even when data is absent or not an object, and it is then left empty. The string
 * overload parses and delegates, giving null on malformed JSON.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

public class PCenterInfoParser implements IParser {

	@Override
	public Object fromJson(JSONObject object) {
		ResultInfo info = new ResultInfo();
		try {
			int code = object.getInt("code");
			info.setmCode(code);
			Log.e("Fly", ">>>>resultcode:" + code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONObject valObject = object.optJSONObject("data");
		User user = new User();
		if(valObject!=null){
			user.setUid(valObject.optString("uid"));
			user.setUsername(valObject.optString("username"));
			user.setNickname(valObject.optString("nickname"));
			// Server keys differ from setter names here: uphone feeds setPhone, and key feeds
			// setId below.
			user.setPhone(valObject.optString("uphone"));
			user.setEmail(valObject.optString("email"));
			user.setAreainfo(valObject.optString("areainfo"));
			user.setId(valObject.optString("key"));
			user.setPass(valObject.optString("password"));
			user.setAvatar(valObject.optString("avatar"));
			user.setAreaid(valObject.optString("areaid"));
		}
		Log.e("Fly","提交资料："+user.toString());
		info.setObject(user);
		info.setmData(object.optString("data"));
		if (valObject != null) {
			info.setmMessage(valObject.optString("message"));
		}
		return info;
	}

	@Override
	public Object fromJson(String jsonStr) {
		try {
			return fromJson(new JSONObject(jsonStr));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return null;
	}

}
