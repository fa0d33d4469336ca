/*
 * Turns a JSON response into a ResultInfo. The string overload parses the text and hands the
 * object to the JSONObject overload, which copies the integer code, the nested data object's
 * message and the raw data text. Parse failures are logged, not thrown.
 */
package com.renrezo.base.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParser implements IParser{

	@Override
	public Object fromJson(JSONObject json) {
		
        ResultInfo mResultInfo = new ResultInfo();
		
		try {
		    // A missing or non-integer code is logged and left unset; parsing continues.
		    int code = json.getInt("code");
            mResultInfo.setmCode(code);
		} catch( JSONException e ) {
		        AppLog.Logd("CommonParser","CommonParser fromJson 1 JSONException" + e.getMessage());
		}
		JSONObject jsonData = json.optJSONObject("data"); 
		if (jsonData != null) {
			mResultInfo.setmMessage(jsonData.optString("message"));
		}
		// optString gives data as text whether it is an object or a string, and an empty string if
		// absent.
		mResultInfo.setmData(json.optString("data"));
                    
		return mResultInfo;
	}
	public Object fromJson(String json) {
		Object result = null;
		try {
			AppLog.Logi("json=="+json);
			JSONObject jsonObject = new JSONObject(json);
			result = fromJson(jsonObject);
		} catch (JSONException e) {
		        AppLog.Logd("CommonParser","CommonParser fromJson 2 JSONException"+e.getMessage());
		}
		// Null when the text is not valid JSON.
		return result;
	
	}
	
}
