/*
 * Maps a store-list reply into a ResultInfo holding the code, a list of Seller beans and, when
 * data carries an activity, its start date in the data slot and its end date in the message.
 * Besides id, cover, name, rate and sales, each Seller gets its review count and address. No
 * message is taken from data itself, so the message stays unset unless an activity is present.
 */
package com.obvevex.xdfoode.model.mall.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.HomeInfo;
import com.obvevex.xdfoode.model.mall.bean.Seller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerListParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo result = new ResultInfo();
		new HomeInfo();
		int resultCode=jsonObject.optInt("code");
		result.setmCode(resultCode);
		if (resultCode == 200) {
			JSONObject jsonData=jsonObject.optJSONObject("data");
			List<Seller> list = new ArrayList<Seller>();
			if (jsonData != null) {
				JSONArray jsonArray=jsonData.optJSONArray("list");
				// Only an array in data.list sets the object, even to an empty list; without it
				// the activity is not read.
				if(jsonArray!=null){
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							// Non-object entries are printed and skipped.
							JSONObject object = jsonArray.getJSONObject(i);
							Seller f=new Seller();
							f.setmId(object.optString("store_id"));
							f.setmIcon(object.optString("store_cover"));
							f.setmName(object.optString("store_name"));
							f.setmRatingBar(object.optString("store_rate"));
							f.setSale(object.optString("store_sales"));
							f.setmComment(object.optString("seval_num"));
							f.setmAddress(object.optString("store_address"));
							list.add(f);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					result.setObject(list);

					// Read only when the code is 200 and data.list exists.
					JSONObject jsonActivity = jsonData.optJSONObject("activity");
					if (jsonActivity != null) {
						result.setmData(jsonActivity.optString("activity_start_date"));
						result.setmMessage(jsonActivity.optString("activity_end_date"));
					}
				}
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
