/*
 * Maps one log entry from the data object into a YuCunDetail. That object is stored on the
 * ResultInfo together with the serialised data text and a message read from inside data. When data
 * is absent or not an object, an empty YuCunDetail is still returned, and the string overload
 * returns null on malformed JSON.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.YuCunDetail;

import org.json.JSONException;
import org.json.JSONObject;

public class MyYuCunDetailInfoParser implements IParser {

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
		YuCunDetail yuCun = new YuCunDetail();
		if (valObject != null) {
			yuCun.setyId(valObject.optString("lg_id"));
			yuCun.setmId(valObject.optString("lg_member_id"));
			yuCun.setmName(valObject.optString("lg_member_name"));
			yuCun.setTime(valObject.optString("lg_add_time"));
			// Amounts are kept as the server's strings, so no number parsing can fail here;
			// optString turns a missing key into an empty string.
			yuCun.setAmount(valObject.optString("lg_av_amount"));
			yuCun.setFreeze(valObject.optString("lg_freeze_amount"));
			yuCun.setMark(valObject.optString("lg_desc"));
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
