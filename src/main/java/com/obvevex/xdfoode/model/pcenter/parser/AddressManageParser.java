/*
 * Turns the server's area-list reply into a ResultInfo. fromJson(String) parses the text and hands
 * the object to fromJson(JSONObject). That method sets the code, the list of areas, the raw data
 * text and the message.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.Address;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 子地区列表解析类: the areas under one parent, data.area_list[] {"area_id","area_name"}, as a
 * List of Address (mId, mName). The list is empty, never null, when area_list is missing.
 */
public class AddressManageParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// A missing or non-integer code is only logged; parsing goes on and the code is left
			// as the new ResultInfo holds it.
			resultInfo.setmCode(jsonObject.getInt("code"));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		List<Address> list = new ArrayList<Address>();
		JSONObject dataObject = jsonObject.optJSONObject("data");
		JSONArray array = dataObject != null ? dataObject.optJSONArray("area_list") : null;
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject item = array.optJSONObject(i);
				// Entries that are not objects are skipped, so the list can be shorter than
				// area_list.
				if (item != null) {
					Address address = new Address();
					address.setmId(item.optString("area_id"));
					address.setmName(item.optString("area_name"));
					list.add(address);
				}
			}
		}
		resultInfo.setObject(list);
		resultInfo.setmData(jsonObject.optString("data"));
		// The message is read from data, not the top level; without data it is the empty string.
		resultInfo.setmMessage(dataObject != null ? dataObject.optString("message") : "");
		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {
		try {
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		// Text that is not a JSON object gives null rather than a ResultInfo, so callers get null,
		// not an empty list.
		return null;
	}

}
