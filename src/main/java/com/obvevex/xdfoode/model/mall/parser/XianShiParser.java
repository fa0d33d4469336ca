/*
 * Parses a limited-time-sale JSON response into a ResultInfo holding a list of Product objects.
 * The String overload parses the text and delegates to the JSONObject overload; on bad text it
 * logs and returns null. On code 200 with an object under "data", each entry of data.list becomes
 * a Product.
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

/**
 * 
 * ClassName: XianShiParser
 * Function: 限时抢购
 *
 */
public class XianShiParser implements IParser{

	@Override
	public Object fromJson(String json) {
		Object obj = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			obj = fromJson(jsonObject);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException"+e.getMessage());
		}
		return obj;
	}

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo ri = new ResultInfo();
		int resucltCode = jsonObject.optInt("code");
		ri.setmCode(resucltCode);
		if (200 == resucltCode) {
			JSONObject mdata = jsonObject.optJSONObject("data");
			// If data is missing or not an object, setObject is never called.
			if(null!=mdata){
				JSONArray jsonArray = mdata.optJSONArray("list");
				// Unlike the store-comment parser, a missing or empty list still yields an empty
				// list as the result object.
				List<Product> list = new ArrayList<Product>();
				if (null != jsonArray && jsonArray.length() > 0) {
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject subJson = jsonArray.getJSONObject(i);
							Product p = new Product();
							p.setmId(subJson.optString("goods_id"));
							p.setmName(subJson.optString("goods_name"));
							// The current price stays a string, while goods_price is stored as a
							// float that defaults to 0.
							p.setmPrice(subJson.optString("cur_price"));
							p.setmMarketPrice((float) subJson.optDouble("goods_price", 0));
							p.setmImg(subJson.optString("goods_image"));
							// The discount value goes into the category field.
							p.setmCategory(subJson.optString("discount"));
							p.setEvaluation_good_star(subJson.optString("star"));
							list.add(p);
						} catch (JSONException e) {
							// A non-object entry is skipped without stopping the loop.
							e.printStackTrace();
						}
					}
				}
				ri.setObject(list);
			}
		}
		return ri;
	}

}
