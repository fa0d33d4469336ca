/*
 * Reads a shipment tracking reply in which data is expected to be an array of entries, each turned
 * into a LogisticsEntity; a non-200 code makes the parser pull data.message instead. The result
 * carries the code, the entity list, the raw data text and that message. The String overload logs
 * the text, parses it and delegates.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.LogisticsEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物流解析
 * 
 */
public class LogisticsParser implements IParser {

    @Override
    public Object fromJson(JSONObject jsonObject) {
        ResultInfo resultInfo = new ResultInfo();
        // -1 is kept when code is missing or non-numeric. Since it differs from 200, the message
        // branch runs, while mCode itself is left unset.
        int resultCode = -1;
        // Stays empty on success, so a 200 reply's message is always an empty string.
        String msg = "";
        try {
            resultCode = jsonObject.getInt("code");
            resultInfo.setmCode(resultCode);
            Log.e("Fly", ">>>>resultcode:" + resultCode);
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        // Only error replies carry a data object with a message; on success, data is the array
        // read below.
        if (resultCode != 200) {
            try {
                JSONObject jo = jsonObject.getJSONObject("data");
                // Both throw when data is no object or message is missing, and the catch then
                // leaves msg empty.
                msg = jo.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ArrayList<LogisticsEntity> jsonInfos = new ArrayList<LogisticsEntity>();
        // has is true even for a null data. optJSONArray then returns null for anything that is
        // not an array, such as the error object, and the list stays empty.
        if (jsonObject.has("data")) {
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        // getJSONObject throws for an element that is not an object, and the catch
                        // skips only that element.
                        JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                        if (jsonObject1 != null) {
                            LogisticsEntity logisticsEntity = new LogisticsEntity();
                            // Each field becomes an empty string when its key is missing. For
                            // example, an entry with only order_sn gets an empty shipping_id,
                            // time, remark, addr and opcode.
                            logisticsEntity.setShipping_id(jsonObject1.has("shipping_id") ? jsonObject1.optString("shipping_id")
                                    : "");
                            logisticsEntity.setOrder_sn(jsonObject1.has("order_sn") ? jsonObject1.optString("order_sn") : "");
                            logisticsEntity.setShipping_time(jsonObject1.has("shipping_time") ? jsonObject1
                                    .optString("shipping_time") : "");
                            logisticsEntity.setShipping_remark(jsonObject1.has("shipping_remark") ? jsonObject1
                                    .optString("shipping_remark") : "");
                            logisticsEntity.setShipping_addr(jsonObject1.has("shipping_addr") ? jsonObject1
                                    .optString("shipping_addr") : "");
                            logisticsEntity.setShipping_opcode(jsonObject1.has("shipping_opcode") ? jsonObject1
                                    .optString("shipping_opcode") : "");
                            jsonInfos.add(logisticsEntity);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Set even when empty, so a parsed reply always gives callers a list, never null.
        resultInfo.setObject(jsonInfos);
        resultInfo.setmData(jsonObject.optString("data"));
        resultInfo.setmMessage(msg);
        return resultInfo;
    }

    @Override
    public Object fromJson(String json) {
        AppLog.Logi("json==" + json);
        Object object = null;
        try {
            // Null on malformed text.
            object = fromJson(new JSONObject(json));
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        return object;
    }
}
