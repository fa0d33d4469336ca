/*
 * Turns the categories reply into a ResultInfo that carries the code, the message from the data
 * object and, on code 200, the category list. fromJson(String) parses the text and passes the
 * object to fromJson(JSONObject).
 */
package com.obvevex.xdfoode.model.mall.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.mall.bean.Sort;
import com.obvevex.xdfoode.util.JsonKey;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the goods categories, data.class_list, into a List of Sort (gc_id, gc_name, parent_id;
 * parent_id "0" marks a first-level category). The list is set on code 200, even when empty.
 */
public class ProductSortParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo result = new ResultInfo();
		// A missing code reads as 0, which is not 200, so no list is set.
		int resultCode = jsonObject.optInt("code");
		result.setmCode(resultCode);
		JSONObject data = jsonObject.optJSONObject(JsonKey.DATAS);
		if (data != null) {
			result.setmMessage(data.optString("message"));
		}
		if (resultCode == 200) {
			List<Sort> list = new ArrayList<Sort>();
			// A missing data object or class_list still gives an empty list rather than none.
			JSONArray jsonA = data == null ? null : data.optJSONArray(JsonKey.CLASS_LIST);
			if (jsonA != null) {
				for (int i = 0; i < jsonA.length(); i++) {
					try {
						JSONObject object = jsonA.getJSONObject(i);
						Sort sort = new Sort();
						sort.setId(object.optString(JsonKey.GC_ID));
						sort.setName(object.optString(JsonKey.GC_NAME));
						sort.setParent_id(object.optString(JsonKey.PARENT_ID));
						list.add(sort);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			result.setObject(list);
		}
		return result;
	}

	@Override
	public Object fromJson(String jsonString) {
		Object object = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			object = fromJson(jsonObject);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return object;
	}
}
