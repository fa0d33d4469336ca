/*
 * Turns an area-list reply into a ResultInfo whose object is an AreaInfoList, with entries split
 * into provinces, cities and districts by their area_deep value. The String overload parses the
 * text into a JSONObject and passes it to the JSONObject overload. That overload reads the code,
 * walks data.area_list, and then stores the raw data text and data.message.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.AreaInfo;
import com.obvevex.xdfoode.bean.AreaInfoList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取地区列表解析类
 * 
 */
public class AreaInfosParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// getInt throws on a missing or non-numeric code. The catch only logs it, so mCode is
			// left unset and parsing carries on.
			int resultCode = jsonObject.getInt("code");
			resultInfo.setmCode(resultCode);
			Log.e("Fly", ">>>>resultcode:" + resultCode);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONObject dataObject = jsonObject.optJSONObject("data");
		AreaInfoList areaInfoList = new AreaInfoList();
		if (dataObject != null) {
			JSONArray areaInfoArray = dataObject.optJSONArray("area_list");
			// When data or area_list is absent or empty, the three setters below are never called,
			// so the AreaInfoList comes back as freshly built.
			if (areaInfoArray != null && areaInfoArray.length() > 0) {
				ArrayList<AreaInfo> prinvences = new ArrayList<AreaInfo>();
				ArrayList<AreaInfo> cities = new ArrayList<AreaInfo>();
				ArrayList<AreaInfo> areas = new ArrayList<AreaInfo>();
				for (int i = 0; i < areaInfoArray.length(); i++) {
					try {
						// getJSONObject throws for an element that is not an object; the catch
						// skips just that element and the loop moves on.
						JSONObject jsonInfo = areaInfoArray.getJSONObject(i);
						AreaInfo areaInfo = new AreaInfo();
						areaInfo.setSelfId(jsonInfo.optString("area_id"));
						areaInfo.setParentId(jsonInfo.optString("area_parent_id"));
						areaInfo.setArea_deep(jsonInfo.optString("area_deep"));
						areaInfo.setArea_sort(jsonInfo.optString("area_sort"));
						areaInfo.setAreaDesc(jsonInfo.optString("area_name"));
						// area_deep: 1 = province, 2 = city, 3 = district
						if ("1".equalsIgnoreCase(areaInfo.getArea_deep())) {
							prinvences.add(areaInfo);
						} else if ("2".equalsIgnoreCase(areaInfo.getArea_deep())) {
							cities.add(areaInfo);
						} else if ("3".equalsIgnoreCase(areaInfo.getArea_deep())) {
							areas.add(areaInfo);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Entries whose area_deep is not 1, 2 or 3 land in none of the lists. All three
				// lists are set even when some are empty, so a reply with only deep-1 entries
				// gives empty cities and areas.
				areaInfoList.setPrinvences(prinvences);
				areaInfoList.setCities(cities);
				areaInfoList.setAreas(areas);
			}

		}
		resultInfo.setObject(areaInfoList);
		// optString gives the data object back as JSON text, or an empty string when data is
		// absent.
		resultInfo.setmData(jsonObject.optString("data"));
		resultInfo.setmMessage(dataObject != null ? dataObject.optString("message") : "");
		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {
		AppLog.Logi("json==" + json);
		Object object = null;
		try {
			// Returns null, not a ResultInfo, when the text is not a JSON object, so callers must
			// check.
			object = fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return object;
	}

}
