/*
 * Turns a reply whose data is a single object into a ResultInfo carrying a JFShop: a points total
 * from pgoods_pointall plus a list of JFShopProInfo entries built from cart_array. The string
 * entry point parses the text and delegates. The object entry point reads the code, then fills the
 * JFShop and the message only when data is an object.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.JFShop;
import com.obvevex.xdfoode.model.pcenter.bean.JFShopProInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarPointParser implements IParser {

	
	@Override
	public Object fromJson(JSONObject jsonObj) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			int code = jsonObj.getInt("code");
			resultInfo.setmCode(code);
			Log.e("Fly", ">>>>resultcode:" + code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		// When data is missing or not an object, jb is null and an empty JFShop is still returned,
		// with no message set.
		JSONObject jb = jsonObj.optJSONObject("data");
		JFShop jfShop = new JFShop();
		if(null != jb)
		{
			jfShop.setPointAll(jb.optString("pgoods_pointall"));
			jfShop.setProInfoList(shopProInfoParser(jb));
		}
		resultInfo.setObject(jfShop);
		resultInfo.setmData(jsonObj.optString("data"));
		if(null != jb)
		{
			resultInfo.setmMessage(jb.optString("message"));
		}
		return resultInfo;
	}
	
	/**
	 * Builds one entry per object in cart_array; elements that are not objects are skipped, and a
	 * missing array gives an empty list.
	 */
	private List<JFShopProInfo> shopProInfoParser(JSONObject obj)
	{
		List<JFShopProInfo> PIList = new ArrayList<JFShopProInfo>();
		JSONArray array = obj.optJSONArray("cart_array");
		if(null != array)
		{
			for( int i = 0; i < array.length(); i++)
			{
				JSONObject o = array.optJSONObject(i);
				JFShopProInfo jps = new JFShopProInfo();
				if(null != o)
				{
					jps.setCarID(o.optString("pcart_id"));
					jps.setMemID(o.optString("pmember_id"));
					jps.setgID(o.optString("pgoods_id"));
					jps.setgName(o.optString("pgoods_name"));
					jps.setgPoints(o.optString("pgoods_points"));
					jps.setgImg(o.optString("pgoods_image"));
					jps.setgAddr(o.optString("pgoods_address"));
					// pgoods_choosenum is read with optInt, so it becomes 0 when absent or not
					// convertible.
					jps.setgNum(o.optInt("pgoods_choosenum"));
					jps.setgPiontone(o.optString("pgoods_pointone"));
					PIList.add(jps);
				}
				
			}
		}
		return PIList;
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
