/*
 * Turns a JSON reply into a ResultInfo holding the integer code, the message from a data object
 * when there is one, and the raw data text. The String overload parses the text first and then
 * delegates.
 */
package com.obvevex.xdfoode.bizz.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonParser implements IParser
{

    @Override
    public Object fromJson(JSONObject jsonObject)
    {
        ResultInfo resultInfo = new ResultInfo();
        try
        {
            // A missing or non-integer code is only logged, so parsing goes on with no code set.
            int code = jsonObject.getInt("code");
            resultInfo.setmCode(code);
        }
        catch (JSONException e)
        {
            AppLog.Logd("CommonParser", "CommonParser fromJson 1 JSONException" + e.getMessage());
        }
        // "data" is not always an object
        JSONObject data = jsonObject.optJSONObject("data");
        if (data != null)
        {
            String message = data.optString("message");
            resultInfo.setmMessage(message);
        }
        // Stored whatever its JSON type. An object or array becomes its JSON text, and a missing
        // key gives an empty string.
        resultInfo.setmData(jsonObject.optString("data"));
        return resultInfo;
    }

    @Override
    public Object fromJson(String json)
    {
        Object object = null;
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            // Malformed text is logged and null is returned, so callers must handle null.
            object = fromJson(jsonObject);
        }
        catch (JSONException e)
        {
            AppLog.Logd("CommonParser", "CommonParser fromJson 2 JSONException" + e.getMessage());
        }
        return object;
    }

}
