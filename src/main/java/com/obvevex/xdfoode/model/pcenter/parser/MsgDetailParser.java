/*
 * Reads a message-detail reply whose data is an array, turning each element into a MsgList with
 * time, body, title and sender name. The String overload parses and delegates. The ResultInfo gets
 * the code, the list, the raw data text and a message.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.MsgList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgDetailParser implements IParser {

    @Override
    public Object fromJson(JSONObject jsonObject) {
        ResultInfo resultInfo = new ResultInfo();
        try {
            int resultCode = jsonObject.getInt("code");
            resultInfo.setmCode(resultCode);
            Log.e("Fly", ">>>>resultcode:" + resultCode);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        // An object-shaped data, as in error replies, makes this null and leaves the list empty.
        JSONArray dataArray = jsonObject.optJSONArray("data");
        List<MsgList> lMsgsList = new ArrayList<MsgList>();
        if (dataArray != null && dataArray.length() != 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject obj = dataArray.optJSONObject(i);
                MsgList msgs = new MsgList();
                msgs.setMsgTime(obj.optString("message_time"));
                msgs.setMsgBody(obj.optString("message_body"));
                msgs.setMsgTitle(obj.optString("message_title"));
                msgs.setMsgName(obj.optString("from_member_name"));
                // Elements keep the order they have in the array.
                lMsgsList.add(msgs);
            }
        }
        resultInfo.setObject(lMsgsList);
        resultInfo.setmData(jsonObject.optString("data"));
        try {
            // Re-parsing the data text succeeds only when data is an object. For the usual array,
            // the parse throws, the catch prints it and setmMessage is skipped.
            resultInfo.setmMessage(new JSONObject(resultInfo.getmData()).optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultInfo;
    }

    @Override
    public Object fromJson(String json) {
        Object o = null;
        try {
            // Null on malformed text.
            o = fromJson(new JSONObject(json));
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        return o;
    }

}
