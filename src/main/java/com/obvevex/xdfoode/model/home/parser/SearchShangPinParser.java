/*
 * Parses a goods search response into a List of Product placed in the ResultInfo object slot. On
 * success the "hasmore" value is stored as the message, while a code other than 200 puts the
 * server "message" there instead. The String overload returns null when the text is not valid
 * JSON.
 */
package com.obvevex.xdfoode.model.home.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchShangPinParser implements IParser {

	@Override
	public Object fromJson(JSONObject root) {
		ResultInfo resultInfo = new ResultInfo();
		int resucltCode = root.optInt("code");
		resultInfo.setmCode(resucltCode);
		if (resucltCode == 200) {
			// On success the message slot holds "hasmore", not a server message, so callers read
			// the paging flag from there.
			resultInfo.setmMessage(root.optString("hasmore"));
			// Goods come from data.goods_list, and the image is taken from "goods_image_url".
			JSONArray goodsArray = root.optJSONObject("data").optJSONArray("goods_list");
			if (goodsArray != null && goodsArray.length() > 0) {
				List<Product> goods = new ArrayList<Product>();
				for (int i = 0; i < goodsArray.length(); i++) {
					JSONObject item;
					try {
						item = goodsArray.getJSONObject(i);
						Product product = new Product();
						product.setmId(item.optString("goods_id"));
						// optInt gives 0 when the sale or evaluation count is missing or not
						// numeric, so the item is still kept.
						product.setSellNum(item.optInt("goods_salenum"));
						product.setImage(item.optString("goods_image_url"));
						product.setName(item.optString("goods_name"));
						product.setNewPrice(item.optString("goods_price"));
						product.setOldPrice(item.optString("goods_marketprice"));
						product.setStar(item.optString("evaluation_good_star"));
						product.setPingjia(item.optInt("evaluation_count"));
						goods.add(product);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				resultInfo.setObject(goods);
			}
		} else {
			resultInfo.setmMessage(root.optString("message"));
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
