/*
 * Parses an update-check reply into UpdateResultInfo, reading code and states as integers and
 * keeping data only when states is 1. A missing or non-integer field stops parsing, is logged, and
 * the partly filled result is still returned. Malformed text makes fromJson(String) return null.
 */
package com.renrezo.update;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateParser implements IParser
{
    @Override
    public Object fromJson(JSONObject jsonObject)
    {
        UpdateResultInfo resultInfo = new UpdateResultInfo();
        try
        {
            int code = jsonObject.getInt("code");
            resultInfo.setmCode(code);
            int states = jsonObject.getInt("states");
            resultInfo.setmStates(states);
            // Any other states value leaves data unset. For example, states 0 yields only code and
            // states.
            if (states == 1)
            {
                String data = jsonObject.optString("data");
                resultInfo.setmData(data);
            }
        }
        catch (JSONException e)
        {
            AppLog.Logd("UpdateParser", "UpdateParser fromJson 1 JSONException" + e.getMessage());
        }
        return resultInfo;
    }


    @Override
    public Object fromJson(String json)
    {
        Object object = null;
        AppLog.Logi("version===" + json);
        try
        {
            JSONObject jsonObject = new JSONObject(json);
            object = fromJson(jsonObject);
        }
        catch (JSONException e)
        {
            AppLog.Logd("UpdateParser", "UpdateParser fromJson 2 JSONException" + e.getMessage());
        }

        return object;
    }
}
