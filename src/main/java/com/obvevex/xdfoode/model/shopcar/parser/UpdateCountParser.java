/*
 * Parses the response to a cart quantity change into a ResultInfo whose object is a Product
 * carrying the new quantity, unit price and total price from data. The string overload parses the
 * text first and returns null when it is malformed.
 */
package com.obvevex.xdfoode.model.shopcar.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.mall.bean.Product;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCountParser implements IParser {
	@Override
	public Object fromJson(JSONObject object) {

		ResultInfo result = new ResultInfo();
		try {
			int resultCode = object.getInt("code");
			result.setmCode(resultCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject obj = object.optJSONObject("data");
		Product pro = new Product();

		// When data is missing the Product is still attached, but its quantity, price and total
		// stay unset.
		if (obj != null) {
			pro.setmAmount(obj.optInt("quantity"));
			pro.setmPrice(obj.optString("goods_price")); //商品单价
			pro.setTotalPrice(obj.optString("total_price")); //总价格
		}
		result.setObject(pro);
		result.setmData(object.optString("data"));
		result.setmMessage(obj != null ? obj.optString("message") : "");
		return result;
	}

	@Override
	public Object fromJson(String json) {
		Object result = null;

		try {
			JSONObject object = new JSONObject(json);
			result = fromJson(object);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}

		return result;
	}
}
