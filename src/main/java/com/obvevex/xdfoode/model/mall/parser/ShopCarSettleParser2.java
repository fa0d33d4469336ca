/*
 * Turns a cart-settlement reply into a ResultInfo whose object is a News bean carrying payment
 * fields: pay_state in the image slot, store_name in the info slot, pay_sn in the id slot and
 * order_amount in the time slot. The message also comes from data. The object and message are set
 * whatever the code.
 */
package com.obvevex.xdfoode.model.mall.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.home.bean.News;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarSettleParser2 implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {

		// Prints the whole reply to standard output before anything is read.
		System.out.println(jsonObject.toString());
		// Stays -1 when code is missing or not an integer, and is still stored.
		int resultCode = -1;
		ResultInfo result = new ResultInfo();
		try {
			resultCode = jsonObject.getInt("code");
		} catch (JSONException e) {

			e.printStackTrace();
		}
		result.setmCode(resultCode);
		// data is read whatever the code; a reply without it reads as empty.
		JSONObject jsonobj = jsonObject.optJSONObject("data");
		if (jsonobj == null) {
			jsonobj = new JSONObject();
		}

		News n = new News();
		n.setNewsImg(jsonobj.optString("pay_state"));
		n.setNewsInfo(jsonobj.optString("store_name"));
		n.setNewsId(jsonobj.optString("pay_sn"));
		n.setNewsTime(jsonobj.optString("order_amount"));
		result.setObject(n);
		result.setmMessage(jsonobj.optString("message"));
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
