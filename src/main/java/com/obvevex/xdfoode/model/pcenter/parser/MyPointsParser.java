/*
 * Parses a points response into a ResultInfo carrying one MyPoint with the points balance, the
 * avatar and an attendance flag; the string overload parses the text and delegates, returning null
 * on malformed JSON.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.MyPoint;

import org.json.JSONException;
import org.json.JSONObject;

public class MyPointsParser implements IParser {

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
		MyPoint myPoint = new MyPoint();
		if (valObject != null) {
			myPoint.setPoint(valObject.optString("points"));
			myPoint.setAvatar(valObject.optString("avatar"));
			// optInt gives 0 when isAttendance is missing or not numeric, so an absent key reads
			// the same as a 0 flag.
			myPoint.setIsSign(valObject.optInt("isAttendance"));
		}
		info.setObject(myPoint);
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
