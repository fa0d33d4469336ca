/*
 * Builds a ResultInfo from a store-search reply whose data is a top-level array of stores, each
 * mapped to a Seller with juli, address, total score and total count. The hasmore flag is copied
 * into the data slot as a string before the code is checked, so it is present even on failure
 * replies. The string overload parses the text and delegates.
 */
package com.obvevex.xdfoode.model.mall.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.mall.bean.Seller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JianManParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo result = new ResultInfo();
		int resultCode = jsonObject.optInt("code");
		result.setmCode(resultCode);
		result.setmData(jsonObject.optString("hasmore"));
		if (resultCode == 200) {
			JSONArray jsonA = jsonObject.optJSONArray("data");
			// An empty or absent array leaves the object unset rather than setting an empty list.
			if (jsonA != null && jsonA.length() > 0) {
				List<Seller> list = new ArrayList<Seller>();
				for (int i = 0; i < jsonA.length(); i++) {
					try {
						// A non-object entry is printed and skipped.
						JSONObject object = jsonA.getJSONObject(i);
						Seller f = new Seller();
						f.setmIcon(object.optString("store_cover"));
						f.setmId(object.optString("store_id"));
						f.setmMiles(object.optString("juli"));
						f.setmName(object.optString("store_name"));
						f.setSale(object.optString("store_sales"));
						f.setmAddress(object.optString("store_address"));
						f.setmRatingBar(object.optString("total_score"));
						f.setmComment(object.optString("total_num"));
						list.add(f);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				result.setObject(list);
			}
		}
		return result;

	}

	/**
	 * Null after logging when the text does not parse.
	 */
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
