/*
 * Turns a server reply into a ResultInfo whose object is a list of Product entries, one for each
 * goods item in the data array. The string entry point parses the text and delegates; the object
 * entry point reads the code, fills one Product per element, then stores the raw data text and
 * tries to pull a message from it.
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

public class ShangPinParser implements IParser {

	@SuppressWarnings("unused")
	public Object fromJson(JSONObject jsonObj) {
		ResultInfo resultInfo = new ResultInfo();
		List<Product> itemsList = new ArrayList<Product>();
		try {
			// A missing or non-numeric code is only logged; the goods list is still built.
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
				Product goods = new Product();
				JSONObject item = jsonArray.optJSONObject(i);
				// goods_id goes to pId while store_id goes to mId, so the owning store can be
				// found from each goods entry.
				goods.setpId(item.optString("goods_id"));
				goods.setName(item.optString("goods_name"));
				goods.setImage(item.optString("goods_image"));
				goods.setNewPrice(item.optString("goods_price"));
				goods.setOldPrice(item.optString("goods_marketprice"));
				// Sale and evaluation counts come from optInt and become 0 when absent or not
				// convertible.
				goods.setSellNum(item.optInt("goods_salenum"));
				goods.setPingjia(item.optInt("evaluation_count"));
				goods.setmId(item.optString("store_id"));
				goods.setStar(item.optString("evaluation_good_star"));
				goods.setType(item.optString("collect_type"));
				itemsList.add(goods);
			};
		}
		resultInfo.setObject(itemsList);
		resultInfo.setmData(jsonObj.optString("data"));
		try {
			// This parse succeeds only when data is an object; for an array the exception is
			// printed and no message is set.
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
