/*
 * Parses a store search response into a StoreList holding three lists: matching sellers, store
 * classes, and "store_quan" entries, with the last two both stored as Sort. Each list is built
 * only when its array is present and non-empty. For code 200 the StoreList is attached even when
 * all three arrays are missing. For other codes only the message is copied. The String overload
 * parses the text and returns null when it is not valid JSON.
 */
package com.obvevex.xdfoode.model.home.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.home.bean.StoreList;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.model.mall.bean.Sort;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchShangHuParser implements IParser {

	@Override
	public Object fromJson(JSONObject root) {
		ResultInfo resultInfo = new ResultInfo();
		int resucltCode = root.optInt("code");
		StoreList list = new StoreList();
		resultInfo.setmCode(resucltCode);
		// "hasmore" is kept as a string in the data slot for every code.
		resultInfo.setmData(root.optString("hasmore"));
		if (resucltCode == 200) {
			JSONObject data = root.optJSONObject("data");
			JSONArray sellerArray = data.optJSONArray("list");
			if (sellerArray != null && sellerArray.length() > 0) {
				List<Seller> sellers = new ArrayList<Seller>();
				for (int i = 0; i < sellerArray.length(); i++) {
					JSONObject jsonObject;
					try {
						jsonObject = sellerArray.getJSONObject(i);
						Seller seller = new Seller();
						seller.setmId(jsonObject.optString("store_id"));
						seller.setmName(jsonObject.optString("store_name"));
						// Fields use optString, so absent keys become empty strings. A non-object
						// entry is skipped by the catch and the loop continues.
						seller.setmComment(jsonObject.optString("seval_num"));
						seller.setmAddress(jsonObject.optString("store_address"));
						seller.setmIcon(jsonObject.optString("store_cover"));
						seller.setmRatingBar(jsonObject.optString("seval_total"));
						seller.setmMiles(jsonObject.optString("juli"));
						sellers.add(seller);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				list.setSeller_list(sellers);
			}

			// Store classes are read from "store_class", independently of whether the seller list
			// was present.
			JSONArray classArray = data.optJSONArray("store_class");

			if (classArray != null && classArray.length() > 0) {
				List<Sort> classes = new ArrayList<Sort>();
				for (int i = 0; i < classArray.length(); i++) {
					JSONObject jsonObject;
					try {
						jsonObject = classArray.getJSONObject(i);
						Sort sort = new Sort();
						sort.setId(jsonObject.optString("sc_id"));
						// Newlines are removed from class names before storing, so "Food\nShop"
						// becomes "FoodShop".
						sort.setName(jsonObject.optString("sc_name").replace("\n", ""));
						sort.setParent_id(jsonObject.optString("sc_parent_id"));
						classes.add(sort);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				list.setClass_list(classes);
			}

			// Entries of "store_quan" are mapped to Sort using the ring id, name and parent id,
			// and are set as the StoreList's store list.
			JSONArray storeArray = data.optJSONArray("store_quan");
			if (storeArray != null && storeArray.length() > 0) {
				List<Sort> stores = new ArrayList<Sort>();
				for (int i = 0; i < storeArray.length(); i++) {
					JSONObject jsonObject;
					try {
						jsonObject = storeArray.getJSONObject(i);
						Sort sort = new Sort();
						sort.setId(jsonObject.optString("ring_id"));
						sort.setName(jsonObject.optString("ring_name"));
						sort.setParent_id(jsonObject.optString("ring_parent_id"));
						stores.add(sort);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				list.setStore_list(stores);
			}
			// The StoreList is attached even if none of the three lists was filled.
			resultInfo.setObject(list);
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
