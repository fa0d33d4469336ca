/*
 * Turns an activity goods response into a ResultInfo holding the code, the "hasmore" value, the
 * message, an ActBean with the activity title, dates and goods, and the raw "acts" string. The
 * String overload parses the text into a JSONObject and passes it to the JSONObject overload,
 * returning null when the text is not valid JSON.
 */
package com.obvevex.xdfoode.model.home.parser;

import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.home.bean.ActBean;
import com.obvevex.xdfoode.model.pcenter.bean.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActGoodsListParser extends CommonParser {

	@Override
	public Object fromJson(JSONObject root) {
		ResultInfo resultInfo = new ResultInfo();
		ActBean actBean = new ActBean();
		int resultCode = root.optInt("code");
		resultInfo.setmCode(resultCode);
		// "hasmore" goes into the data slot as a string for every code, and optString gives an
		// empty string when the key is absent.
		resultInfo.setmData(root.optString("hasmore"));
		if (resultCode == 200) {
			JSONObject data = root.optJSONObject("data");
			String acts = data.optString("acts");
			JSONObject activity = data.optJSONObject("activity");
			actBean.setTitle(activity.optString("activity_title"));
			actBean.setStart_time(activity.optString("activity_start_date"));
			actBean.setEnd_time(activity.optString("activity_end_date"));
			JSONArray goodsArray = data.optJSONArray("list");
			List<Product> list = new ArrayList<Product>();
			// Image, id and price are read with getString, so an item missing any of them throws,
			// and the catch drops only that item. For example, three items where the second lacks
			// "goods_id" give a list of two.
			if (goodsArray != null && goodsArray.length() > 0) {
				for (int i = 0; i < goodsArray.length(); i++) {
					Product entity = new Product();
					JSONObject goods;
					try {
						goods = goodsArray.getJSONObject(i);
						entity.setImage(goods.getString("goods_image"));
						entity.setmId(goods.getString("goods_id"));
						entity.setNewPrice(goods.getString("goods_price"));
						entity.setName(goods.optString("goods_name"));
						entity.setOldPrice(goods.optString("goods_marketprice"));
						entity.setSellNum(goods.optInt("goods_salenum"));
						entity.setStar(goods.optString("evaluation_good_star"));
						entity.setPingjia(goods.optInt("evaluation_count"));
						list.add(entity);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// The list is set only when the array has at least one entry, so an empty or
				// absent "list" leaves the bean's list unset.
				actBean.setList(list);
			}
			resultInfo.setObject(actBean);
			// The "acts" value is kept as a raw string in the second object slot.
			resultInfo.setObject2(acts);
		}
		resultInfo.setmMessage(root.optString("message"));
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
