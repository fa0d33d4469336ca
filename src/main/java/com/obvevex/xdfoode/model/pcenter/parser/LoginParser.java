/*
 * Turns a login reply into a ResultInfo holding a User built from the key, username, uphone,
 * avatar and message in data, plus an optional LevelInfo from data.level_info. The String overload
 * parses and delegates, returning null for malformed text.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.LevelInfo;
import com.obvevex.xdfoode.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录解析类
 * 
 */
public class LoginParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			int resultCode = jsonObject.getInt("code");
			resultInfo.setmCode(resultCode);
			Log.e("Fly", ">>>>resultcode:" + resultCode);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONObject dataObject = jsonObject.optJSONObject("data");
		User user = new User();
		if (dataObject != null) {
			// The key field is stored as the user's id.
			user.setId(dataObject.optString("key"));
			user.setUsername(dataObject.optString("username"));
			user.setPhone(dataObject.optString("uphone"));
			user.setAvatar(dataObject.optString("avatar"));
			// data.message is copied onto the User here and, below, onto the ResultInfo as well.
			user.setMessage(dataObject.optString("message"));
		}

		// Guarded so that a reply without a data object skips the level block rather than failing.
		JSONObject levelObject = dataObject != null ? dataObject.optJSONObject("level_info") : null;
		// Without level_info, the User's LevelInfo is never set.
		if (levelObject != null) {
			LevelInfo levelInfo = new LevelInfo();
			levelInfo.setLevel_discount(levelObject.optString("level_discount"));
			levelInfo.setLevel_id(levelObject.optString("level_id"));
			levelInfo.setLevel_name(levelObject.optString("level_name"));
			levelInfo.setLevel_status(levelObject.optString("level_status"));
			user.setLevelInfo(levelInfo);
		}
		resultInfo.setObject(user);
		resultInfo.setmData(jsonObject.optString("data"));
		resultInfo.setmMessage(dataObject != null ? dataObject.optString("message") : "");
		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {
		Object object = null;
		try {
			object = fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return object;
	}

}
