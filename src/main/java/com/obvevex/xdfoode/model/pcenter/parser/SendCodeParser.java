/*
 * Reads the succ value of a send-code response into a User and returns it in a ResultInfo with the
 * code, the message and the serialised data text.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCodeParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		// Unlike the other parsers here, a null JSONObject yields null, and a missing or
		// non-numeric code becomes 0 through optInt instead of being logged and left at its prior
		// value.
		ResultInfo info = null;
		if (jsonObject != null) {
			info = new ResultInfo();
			info.setmCode(jsonObject.optInt("code"));
			JSONObject valObject = jsonObject.optJSONObject("data");
			User user = new User();
			if (valObject != null) {
				user.setSucc_code(valObject.optString("succ"));
			}
			info.setObject(user);
			if (valObject != null) {
				info.setmMessage(valObject.optString("message"));
			}
			info.setmData(jsonObject.optString("data"));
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
