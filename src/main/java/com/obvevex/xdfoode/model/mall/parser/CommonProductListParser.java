/*
 * Turns a store's product-list reply into a ResultInfo holding the reply code, the store name as
 * the message and a list of Product beans. The string overload parses the text and hands the
 * object to the JSONObject overload, which does all the field mapping. The list is attached only
 * when the code is 200 and data.list has at least one entry.
 */
package com.obvevex.xdfoode.model.mall.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.mall.bean.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonProductListParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {

		ResultInfo result = new ResultInfo();
		int resultCode=jsonObject.optInt("code");
		result.setmCode(resultCode);
		// Any code but 200 returns only the code, and the message and object stay unset.
		if (resultCode == 200) {
			JSONObject jsonData = jsonObject.optJSONObject("data");
			if (jsonData != null) {
				JSONObject store_info = jsonData.optJSONObject("store_info");
				if (store_info != null) {
					result.setmMessage(store_info.optString("store_name"));
				}
				JSONArray jsonArray = jsonData.optJSONArray("list");
				if (jsonArray != null && jsonArray.length() > 0) {
					List<Product> list = new ArrayList<Product>();
					// An entry that is not a JSON object throws, is printed and skipped, so the
					// list can be shorter than the array.
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject object = jsonArray.getJSONObject(i);

							Product f = new Product();
							f.setmId(object.optString("goods_id"));
							f.setmName(object.optString("goods_name"));
							f.setmPrice(object.optString("goods_price"));
							// A missing or non-numeric market price becomes 0 before the cast to
							// float.
							f.setmMarketPrice((float) object.optDouble("goods_marketprice", 0));
							f.setmSales(object.optString("goods_salenum"));
							f.setmImg(object.optString("goods_image"));
							f.setEvaluation_count(object.optString("evaluation_count"));
							f.setEvaluation_good_star(object.optString("evaluation_good_star"));
							list.add(f);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					result.setObject(list);
				}
			}
		}
		return result;
	}

	/**
	 * Returns null, after logging, when the text is not a JSON object; otherwise returns the
	 * result of the overload above.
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
