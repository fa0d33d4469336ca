/*
 * Turns a store-review JSON response into a ResultInfo. The String overload parses the text and
 * passes the JSONObject to the second overload. That overload copies code, hasmore and
 * total_score, and on code 200 builds a list of Comment objects from the data array. Malformed
 * text is only logged, and the String overload then returns null instead of a ResultInfo.
 */
package com.obvevex.xdfoode.model.mall.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.mall.bean.Comment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * ClassName: StoreCommentParser
 * Function: 店铺评论解析
 *
 */
public class StoreCommentParser implements IParser{

	@Override
	public Object fromJson(String json) {
		Object obj = null;
		try {
			JSONObject jsonObject = new JSONObject(json);
			obj = fromJson(jsonObject);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException"+e.getMessage());
		}
		return obj;
	}

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo ri = new ResultInfo();
		// optInt gives 0 when "code" is absent, so such a response skips the list branch.
		int resucltCode = jsonObject.optInt("code");
		ri.setmCode(resucltCode);
		// The message and data slots carry the hasmore flag and the total score as strings.
		ri.setmMessage(jsonObject.optString("hasmore"));
		ri.setmData(jsonObject.optString("total_score"));
		if (200 == resucltCode) {
			List<Comment> list = new ArrayList<Comment>();
			JSONArray jsonArray = jsonObject.optJSONArray("data");
			// setObject is not called for a missing or empty data array.
			if (null != jsonArray && jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					try {
						JSONObject subJson = jsonArray.getJSONObject(i);
						Comment c = new Comment();
						c.setContent(subJson.optString("seval_content"));
						c.setTime(subJson.optString("seval_addtime"));
						// A missing seval_total becomes a score of 0.
						c.setScore((float) subJson.optDouble("seval_total", 0));
						c.setName(subJson.optString("seval_membername"));
						c.setStoreContent(subJson.optString("seval_storecontent"));
						list.add(c);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				ri.setObject(list);
			}
		}
		return ri;
	}

}
