/*
 * Reads the available and frozen balances from the data object into a YuCun on the ResultInfo,
 * alongside the raw data text and a message from inside data; the string overload parses and
 * delegates, yielding null on malformed JSON.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.YuCun;

import org.json.JSONException;
import org.json.JSONObject;

public class MyYuCunParser implements IParser {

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
		YuCun yuCun = new YuCun();
		if (valObject != null) {
			// Balances stay as strings; a missing key becomes an empty string, not zero, so
			// display code must handle that text.
			yuCun.setAvailable(valObject.optString("available_predeposit"));
			yuCun.setFreeze(valObject.optString("freeze_predeposit"));
		}
		info.setObject(yuCun);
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
