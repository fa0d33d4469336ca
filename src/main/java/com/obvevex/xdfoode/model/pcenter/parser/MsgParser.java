/*
 * Reads the message centre reply, turning data.newsystem and the data.message_array entries into a
 * Messages bean; each entry becomes a MsgList with id, sender, title, body and reader id.
 * fromJson(JSONObject) reads the code, hands the data object to parserMegList, then takes the raw
 * data text and re-parses it for message. The String overload parses and delegates, returning null
 * for malformed text.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.Messages;
import com.obvevex.xdfoode.model.pcenter.bean.MsgList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MsgParser implements IParser {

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
        JSONObject dataObj = jsonObject.optJSONObject("data");
        // Always set on the result; with no data object, its newsystem and list are never
        // assigned.
        Messages msgs = new Messages();
        if (dataObj != null) {
            msgs.setNewsystem(dataObj.optString("newsystem"));
            msgs.setMsgList(parserMegList(dataObj));
        }
        resultInfo.setObject(msgs);
        resultInfo.setmData(jsonObject.optString("data"));
        try {
            // Here data is an object, so this yields data.message. If data is absent, the empty
            // text fails to parse and the message is left unset.
            resultInfo.setmMessage(new JSONObject(resultInfo.getmData()).optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return resultInfo;
    }

    /**
     * Returns a non-null list, empty when message_array is absent, not an array or empty. Elements
     * that are not objects are skipped, so [{...}, 5] gives one entry.
     */
    private List<MsgList> parserMegList(JSONObject obj) {
        List<MsgList> list = new ArrayList<MsgList>();
        JSONArray array = obj.optJSONArray("message_array");
        if (array != null && array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) {
                    MsgList l = new MsgList();
                    l.setMsgId(o.optString("message_id"));
                    l.setMsgName(o.optString("from_member_name"));
                    l.setMsgTitle(o.optString("message_title"));
                    l.setMsgBody(o.optString("message_body"));
                    // read_member_id is kept as raw text.
                    l.setReadmsgId(o.optString("read_member_id"));
                    list.add(l);
                }
            }
        }
        return list;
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
