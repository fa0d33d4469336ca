/*
 * Parses the forgotten-password reply into a ResultInfo whose object is a User holding only
 * member_id from data. The String overload parses and delegates, returning null on malformed text.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.User;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPassParser implements IParser {

    @Override
    public Object fromJson(JSONObject jsonObject) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            int resultCode = jsonObject.getInt("code");
            resultInfo.setmCode(resultCode);
            Log.e("Fly", ">>>>" + resultCode);

        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        // When data is absent or not an object, the User is still set on the result, with
        // member_id never assigned.
        JSONObject dataObject = jsonObject.optJSONObject("data");
        User user = new User();
        if (dataObject != null) {
            user.setMember_id(dataObject.optString("member_id"));
        }
        resultInfo.setObject(user);
        resultInfo.setmData(jsonObject.optString("data"));
        // Unlike the other parsers here, the message is read from the top level of the reply, not
        // from data.
        resultInfo.setmMessage(jsonObject.optString("message"));
        return resultInfo;
    }

    @Override
    public Object fromJson(String json) {
        Object objects = null;
        try {
            objects = fromJson(new JSONObject(json));
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        return objects;
    }

}
