/*
 * Parses a news list response, whose "data" is itself an array, into a List of News. The list goes
 * in the ResultInfo object slot alongside the code, the "hasmore" string and the message. The
 * String overload returns null when the text is not valid JSON.
 */
package com.obvevex.xdfoode.model.home.parser;

import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.home.bean.News;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsParser extends CommonParser {

	@Override
	public Object fromJson(JSONObject root) {
		ResultInfo resultInfo = new ResultInfo();
		int resultCode = root.optInt("code");
		resultInfo.setmCode(resultCode);
		resultInfo.setmData(root.optString("hasmore"));
		if (resultCode == 200) {
			// optJSONArray returns null when "data" is missing or is not an array, and in that
			// case no list is attached.
			JSONArray newsArray = root.optJSONArray("data");
			if (newsArray != null && newsArray.length() > 0) {
				List<News> list = new ArrayList<News>();
				for (int i = 0; i < newsArray.length(); i++) {
					News entity = new News();
					JSONObject item;
					try {
						item = newsArray.getJSONObject(i);
						entity.setNewsId(item.optString("news_id"));
						// The title is stored as the news info text.
						entity.setNewsInfo(item.optString("news_title"));
						entity.setNewsTime(item.optString("news_addtime"));
						list.add(entity);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				resultInfo.setObject(list);
			}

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
