/*
 * Reads an activity page response into a HuoDong with a banner list and four image strings,
 * wrapped in a ResultInfo together with the code and the message. The String overload parses the
 * text first and returns null when it is not valid JSON.
 */
package com.obvevex.xdfoode.model.home.parser;

import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.ImageEntity;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.home.bean.HuoDong;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HuoDongParser extends CommonParser {

	@Override
	public Object fromJson(JSONObject root) {
		ResultInfo resultInfo = new ResultInfo();
		HuoDong huoDong = new HuoDong();
		int resultCode = root.optInt("code");
		resultInfo.setmCode(resultCode);
		if (resultCode == 200) {
			JSONObject data = root.optJSONObject("data");
			JSONArray array = data.optJSONArray("banners");
			if (array != null && array.length() > 0) {
				List<ImageEntity> list = new ArrayList<ImageEntity>();
				for (int i = 0; i < array.length(); i++) {
					ImageEntity entity = new ImageEntity();
					JSONObject item;
					try {
						item = array.getJSONObject(i);
						// getString makes img, id and title required, so an entry lacking any of
						// them throws and is dropped while the loop goes on to the next one.
						entity.setThumb(item.getString("img"));
						entity.setId(item.getString("id"));
						entity.setTitle(item.getString("title"));
						list.add(entity);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					huoDong.setList(list);
				}
			}
			// The four image fields use optString, so a missing key gives an empty string rather
			// than an exception.
			huoDong.setDazhe(data.optString("dazhe_img"));
			huoDong.setMansong(data.optString("mansong_img"));
			huoDong.setXianshi(data.optString("xianshi_img"));
			huoDong.setPoint(data.optString("point_img"));
			resultInfo.setObject(huoDong);
		}
		// The message is copied for every code, including 200.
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
