/*
 * Parses a comment page into a ResultInfo whose message holds hasmore, whose data holds
 * total_scores and whose object is a list of Comment beans with content, time, score, author name
 * and store reply. hasmore and total_scores are copied whatever the code; the list is set only on
 * code 200 with a non-empty data array.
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

public class ProductCommentParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		ResultInfo result = new ResultInfo();
		int resultCode=jsonObject.optInt("code");
		result.setmCode(resultCode);
		result.setmMessage(jsonObject.optString("hasmore"));
		result.setmData(jsonObject.optString("total_scores"));
		if (resultCode == 200) {
			List<Comment> list = new ArrayList<Comment>();
			JSONArray jsonArray=jsonObject.optJSONArray("data");
			if(jsonArray!=null&&jsonArray.length()>0){
			// Entries that are not objects are printed and skipped.
			for (int i = 0; i < jsonArray.length(); i++) {
				try {
					JSONObject object = jsonArray.getJSONObject(i);
					Comment f=new Comment();
					f.setContent(object.optString("geval_content"));
					f.setTime(object.optString("geval_addtime"));
					// A missing or non-numeric score becomes 0, then is narrowed to float.
					f.setScore((float) object.optDouble("geval_scores", 0));
					f.setName(object.optString("geval_frommembername"));
					f.setStoreContent(object.optString("geval_storecontent"));
					list.add(f);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			result.setObject(list);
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
