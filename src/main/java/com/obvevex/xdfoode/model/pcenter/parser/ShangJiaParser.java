/*
 * Turns a server reply into a ResultInfo whose object is a list of Product entries, one for each
 * store in the data array. The string entry point parses the text and passes the object on; the
 * object entry point reads the status code, maps the data elements, then keeps the raw data text
 * and tries to read a message from it.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析我的收藏 
 * 
 */
public class ShangJiaParser implements IParser {

	@SuppressWarnings("unused")
	public Object fromJson(JSONObject jsonObj) {
		ResultInfo resultInfo = new ResultInfo();
		List<Product> itemsList = new ArrayList<Product>();
		try {
			// getInt throws when code is absent or not numeric; the exception is logged and
			// parsing of the data continues without a code being set.
			int code = jsonObj.getInt("code");
			resultInfo.setmCode(code);
			Log.e("Fly", ">>>>resultcode:" + code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONArray jsonArray = jsonObj.optJSONArray("data");
		if(null != jsonArray && 0 != jsonArray.length())
		{
			for(int i = 0; i < jsonArray.length(); i++){
				Product store = new Product();
				JSONObject item = jsonArray.optJSONObject(i);
				// optString and optInt fall back to library defaults for missing keys, so an
				// absent field is left blank rather than failing the parse.
				store.setmId(item.optString("store_id"));
				store.setName(item.optString("store_name"));
				store.setImage(item.optString("store_label"));
				store.setType(item.optString("collect_type"));
				store.setAdderss(item.optString("address"));
				store.setPingjia(item.optInt("evaluation_count"));
				store.setDistance(item.optString("store_juli"));
				store.setStar(item.optString("praise_rate"));
				itemsList.add(store);
			};
		}
		resultInfo.setObject(itemsList);
		resultInfo.setmData(jsonObj.optString("data"));
		try {
			// A message is read only when the data text parses as a JSON object; when data holds
			// an array, this parse throws and the message stays unset.
			resultInfo.setmMessage(new JSONObject(resultInfo.getmData()).optString("message"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {
		try {
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return null;
	}
}
