/*
 * Converts a data.address_list array into a list of AddressInfo entries wrapped in a ResultInfo,
 * alongside the result code, the serialised data text and a message from inside data. The string
 * overload parses the text and delegates, returning null on malformed JSON.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.AddressInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PitchAddParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo info = new ResultInfo();
		try {
			int code = jsonObject.getInt("code");
			info.setmCode(code);
			Log.e("Fly", ">>>>resultcode:" + code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONObject valObject = jsonObject.optJSONObject("data");
		List<AddressInfo> list=new ArrayList<AddressInfo>();
		if (valObject != null) {
			// getJSONArray and getJSONObject throw instead of returning null. A missing or
			// non-array address_list therefore leaves the list empty, and a non-object element
			// ends the loop while keeping the entries already added.
			try {
				JSONArray array=valObject.getJSONArray("address_list");
				if(array!=null && array.length()>0){
					for(int i=0;i<array.length();i++){
						AddressInfo info2=new AddressInfo();
						JSONObject object=array.getJSONObject(i);
						info2.setMember_id(object.optString("member_id"));
						info2.setAddress_id(object.optString("address_id"));
						info2.setTrue_name(object.optString("true_name"));
						info2.setArea_id(object.optString("area_id"));
						info2.setCity_id(object.optString("city_id"));
						info2.setArea_info(object.optString("area_info"));
						info2.setAddress(object.optString("address"));
						info2.setTel_phone(object.optString("tel_phone"));
						info2.setMob_phone(object.optString("mob_phone"));
						// is_default is kept as the server's string rather than converted to a
						// boolean.
						info2.setIs_default(object.optString("is_default"));
						list.add(info2);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		info.setObject(list);
		info.setmData(jsonObject.optString("data"));
		if (valObject != null) {
			info.setmMessage(valObject.optString("message"));
		}
		return info;
	}

	@Override
	public Object fromJson(String jsonStr) {
		try {
			return fromJson(new JSONObject(jsonStr));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return null;
	}

}
