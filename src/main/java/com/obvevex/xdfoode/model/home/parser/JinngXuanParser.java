/*
 * Converts a store list response into a List of Seller, placed in the ResultInfo object slot next
 * to the code and the "hasmore" string. It implements IParser directly and never sets a message.
 * The String overload returns null when the text is not valid JSON.
 */
package com.obvevex.xdfoode.model.home.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.mall.bean.Seller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JinngXuanParser implements IParser {

	@Override
	public Object fromJson(JSONObject root) {
		ResultInfo resultInfo = new ResultInfo();
		int resucltCode = root.optInt("code");
		resultInfo.setmCode(resucltCode);
		resultInfo.setmData(root.optString("hasmore"));
		if (resucltCode == 200) {
			// Sellers come from data.list. When the code is 200 but the array is absent or empty,
			// setObject is never called.
			JSONArray sellerArray = root.optJSONObject("data").optJSONArray("list");
			if (sellerArray != null && sellerArray.length() > 0) {
				List<Seller> list = new ArrayList<Seller>();
				for (int j = 0; j < sellerArray.length(); j++) {
					JSONObject item;
					try {
						item = sellerArray.getJSONObject(j);
						Seller seller = new Seller();
						// Every field uses optString, so missing keys give empty strings, and the
						// catch only drops entries that are not objects.
						seller.setmIcon(item.optString("store_cover"));
						seller.setmId(item.optString("store_id"));
						seller.setmMiles(item.optString("juli"));
						seller.setmName(item.optString("store_name"));

						seller.setSale(item.optString("store_sales"));
						seller.setmAddress(item.optString("store_address"));
						// "seval_total" fills the rating field and "seval_num" fills the comment
						// field.
						seller.setmRatingBar(item.optString("seval_total"));
						seller.setmComment(item.optString("seval_num"));
						list.add(seller);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				resultInfo.setObject(list);
			}
		}
		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {
		Object resultInfo;
		try {
			JSONObject cRoot = new JSONObject(json);
			resultInfo = fromJson(cRoot);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
			resultInfo = null;
		}
		return resultInfo;
	}

}
