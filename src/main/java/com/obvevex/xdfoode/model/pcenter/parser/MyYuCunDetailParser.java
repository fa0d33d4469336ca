/*
 * Turns a data array of log entries into a list of YuCunDetail, each with id, time, amount and
 * mark. Non-object entries are skipped, and a missing or non-array data gives an empty list. The
 * string overload parses the text and delegates, returning null on malformed JSON.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.YuCunDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyYuCunDetailParser implements IParser {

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
		JSONArray valArray = object.optJSONArray("data");
		List<YuCunDetail> infolist = new ArrayList<YuCunDetail>();
		if (valArray != null && valArray.length() > 0) {
			for (int i = 0; i < valArray.length(); i++) {
				JSONObject valObject = valArray.optJSONObject(i);
				if (valObject != null) {
					YuCunDetail yuCun = new YuCunDetail();
					yuCun.setyId(valObject.optString("lg_id"));
					yuCun.setTime(valObject.optString("lg_add_time"));
					yuCun.setAmount(valObject.optString("lg_av_amount"));
					// The mark comes from lg_mark here, whereas the single-entry parser reads
					// lg_desc.
					yuCun.setMark(valObject.optString("lg_mark"));
					infolist.add(yuCun);
				}
			}
		}
		info.setObject(infolist);
		info.setmData(object.optString("data"));
		// The message is read by re-parsing the mData text as a JSON object; if that text is not
		// an object, the JSONException is printed and the message stays unset.
		try {
			info.setmMessage(new JSONObject(info.getmData()).optString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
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
