/*
 * Reads a points-store order reply into a StoreOrder with the order id, order number, total points
 * and freight. It is wrapped in a ResultInfo along with the code, the raw data text and
 * data.message. The String overload parses and delegates.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.StoreOrder;

import org.json.JSONException;
import org.json.JSONObject;

public class JFStoreDetailInfoParser implements IParser {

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
        // The order is built before data is checked, so the result object is never null; with no
        // data object its fields stay unset.
        StoreOrder order = new StoreOrder();
        JSONObject dataobj = jsonObject.optJSONObject("data");
        if (dataobj != null) {
            order.setsId(dataobj.optString("order_id"));
            order.setsSn(dataobj.optString("order_sn"));
            // pgoods_pointall goes to all and pgoods_freightall to deliveryfee, both kept as
            // strings.
            order.setAll(dataobj.optString("pgoods_pointall"));
            order.setDeliveryfee(dataobj.optString("pgoods_freightall"));
        }
        resultInfo.setObject(order);
        resultInfo.setmData(jsonObject.optString("data"));
        // A missing data object gives an empty message rather than throwing.
        resultInfo.setmMessage(dataobj != null ? dataobj.optString("message") : "");
        return resultInfo;
    }

    @Override
    public Object fromJson(String json) {
        Object o = null;
        try {
            // Malformed text returns null.
            o = fromJson(new JSONObject(json));
        } catch (JSONException e) {
            AppLog.Logd("Fly", "JSONException" + e.getMessage());
        }
        return o;
    }

}
