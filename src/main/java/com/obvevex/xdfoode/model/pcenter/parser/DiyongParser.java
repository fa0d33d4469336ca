/*
 * Reads a voucher list reply, turning each element of the data array into an Info bean that
 * carries the store, owner, template id, price, limit, dates, state and image. The String overload
 * parses the text and delegates. The result is a ResultInfo holding the List<Info>, the raw data
 * text and a message.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.Info;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiyongParser implements IParser {

    @Override
    public Object fromJson(JSONObject jsonObject) {
        ResultInfo resultInfo = new ResultInfo();
        // The list is always set on the result, so an empty or absent data array yields an empty
        // list rather than null.
        List<Info> listInfo = new ArrayList<Info>();
        try {

            int resultCode = jsonObject.getInt("code");
            resultInfo.setmCode(resultCode);
            Log.e("Fly", ">>>>resultcode:" + resultCode);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        JSONArray dataArray = jsonObject.optJSONArray("data");

        // optJSONArray yields null when data is an object, as in an error reply, and the loop is
        // then skipped.
        if (dataArray != null && dataArray.length() != 0) {
            for (int i = 0; i < dataArray.length(); i++) {
                Info info = new Info();
                JSONObject obj = dataArray.optJSONObject(i);
                info.setName(obj.optString("store_name"));
                info.setUserId(obj.optString("voucher_owner_id"));
                info.setmId(obj.optString("voucher_t_id"));
                info.setMoney(obj.optString("voucher_price"));
                // voucher_limit goes to totalMoney. Every value stays a string, with no number
                // conversion.
                info.setTotalMoney(obj.optString("voucher_limit"));
                info.setStartTime(obj.optString("voucher_start_date"));
                info.setEndTime(obj.optString("voucher_end_date"));
                info.setState(obj.optString("voucher_state"));
                info.setState_mean(obj.optString("voucher_state_mean"));
                info.setImg(obj.optString("voucher_t_img"));
                info.setSellerId(obj.optString("store_id"));
                listInfo.add(info);
            }
        }
        resultInfo.setObject(listInfo);
        resultInfo.setmData(jsonObject.optString("data"));
        try {
            // The message is found by re-parsing the data text as an object. When data is an array
            // or absent, that parse throws, the catch prints it and setmMessage is not called. So
            // only an object-shaped data, as in error replies, supplies a message.
            resultInfo.setmMessage(new JSONObject(resultInfo.getmData()).optString("message"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return resultInfo;
    }

    @Override
    public Object fromJson(String json) {
        Object objects = null;
        try {
            // Null is returned when the text is not a JSON object.
            objects = fromJson(new JSONObject(json));
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        return objects;
    }

}
