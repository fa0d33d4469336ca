/*
 * Wraps the png value from the data object in a Code and returns it in a ResultInfo with the
 * result code, the serialised data text and the inner message; the string overload parses and
 * delegates, returning null on malformed JSON.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.Code;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeParser implements IParser {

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
		Code c = new Code();
		if (valObject != null) {
			// The png string is stored as is; an absent key gives an empty string.
			c.setCode(valObject.optString("png"));
		}
		info.setObject(c);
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
