/*
 * Parses a store home-page reply into a ResultInfo whose object is a Seller with store details,
 * recommended goods and an optional mansong activity. The message comes from data whatever the
 * code; the Seller is attached only when the code is 200 and data exists. Recommended goods become
 * GoodsInfo beans, and each mansong rule becomes a SellerHuodong inside a Mansong that also holds
 * the activity's name and time range. The string overload parses the text and delegates.
 */
package com.obvevex.xdfoode.model.mall.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.GoodsInfo;
import com.obvevex.xdfoode.bean.HomeInfo;
import com.obvevex.xdfoode.model.mall.bean.Mansong;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.model.mall.bean.SellerHuodong;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerInfoParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo result = new ResultInfo();
		new HomeInfo();
		Seller s = new Seller();
		int resultCode=jsonObject.optInt("code");
		result.setmCode(resultCode);
		JSONObject jsonData=jsonObject.optJSONObject("data");
		if (jsonData != null) {
			result.setmMessage(jsonData.optString("message"));
		}
		if (resultCode == 200) {
			List<GoodsInfo> list = new ArrayList<GoodsInfo>();
			List<SellerHuodong> listMan = new ArrayList<SellerHuodong>();
			if (jsonData != null) {
				JSONArray jsonArray=jsonData.optJSONArray("recommended_goods_list");
				// The goods list is set on the Seller only when it is non-empty.
				if(jsonArray!=null&&jsonArray.length()>0){
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							// A non-object entry is printed and skipped.
							JSONObject object = jsonArray.getJSONObject(i);
							GoodsInfo f=new GoodsInfo();
							f.setGood_id(object.optString("goods_id"));
							f.setGood_img(object.optString("goods_image"));
							f.setGood_name(object.optString("goods_name"));
							f.setGood_price(object.optString("goods_price"));
							list.add(f);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					s.setList(list);
				}

				JSONObject jsonStore = jsonData.optJSONObject("store_info");
				s.setmIcon(jsonStore.optString("store_cover"));
				// store_fav is kept as the raw string.
				s.setIsFav(jsonStore.optString("store_fav"));
				s.setmMiles(jsonStore.optString("store_juli"));
				s.setmId(jsonStore.optString("store_id"));
				s.setPhone(jsonStore.optString("store_tel"));
				s.setmComment(jsonStore.optString("seval_num"));
				s.setmName(jsonStore.optString("store_name"));
				s.setmAddress(jsonStore.optString("store_address"));
				// store_x is the longitude and store_y the latitude, as AroundFragment reads them.
				s.setLng(jsonStore.optDouble("store_x"));
				s.setLat(jsonStore.optDouble("store_y"));
				s.setSale(jsonStore.optString("store_sales"));
				s.setmRatingBar(jsonStore.optString("seval_total"));
				s.setGoods_count(jsonStore.optString("goods_count"));
				JSONObject jsonActivity = jsonData.optJSONObject("mansong_info");
				// Without mansong_info the Seller gets no Mansong.
				if(jsonActivity!=null){
				Mansong m=new Mansong();
				JSONArray rulesArray = jsonActivity.optJSONArray("rules");
				if(rulesArray!=null&&rulesArray.length()>0){
	
					for (int i = 0; i < rulesArray.length(); i++) {
						try {
							JSONObject object = rulesArray.getJSONObject(i);
							SellerHuodong h=new SellerHuodong();
							h.setPrice(object.optString("price"));
							h.setDiscount(object.optString("discount"));
							h.setGoods_name(object.optString("mansong_goods_name"));
							listMan.add(h);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// The same listMan list is set on each pass, so after the loop the Mansong
						// holds every parsed rule; with no rules setList is never called.
						m.setList(listMan);
					}
				}
				// Name and times are set even when there are no rules.
				m.setMansong_name(jsonActivity.optString("mansong_name"));
				m.setEnd_time(jsonActivity.optString("end_time"));
				m.setStart_time(jsonActivity.optString("start_time"));
				s.setMansong(m);
				}
				// Set only here, so a non-200 reply or a missing data object returns no Seller.
				result.setObject(s);
			}
		}
		return result;
	}
	/**
	 * Null after logging when the text is not JSON.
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
