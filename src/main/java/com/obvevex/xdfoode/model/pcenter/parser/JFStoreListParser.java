/*
 * Reads the points-store goods list. data.member_info.member_points becomes a MyPoint stored as
 * the second object, and each entry of the nested data.data array becomes a JFShopProInfo in the
 * main list. The String overload parses and delegates, and the message is taken by re-parsing the
 * data text as an object.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.JFShopProInfo;
import com.obvevex.xdfoode.model.pcenter.bean.MyPoint;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JFStoreListParser implements IParser {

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
        // point stays null unless member_info is present, so getObject2 can be null while
        // getObject is always a list.
        MyPoint point = null;
        List<JFShopProInfo> PIList = new ArrayList<JFShopProInfo>();
        JSONObject obj = jsonObject.optJSONObject("data");
        if (obj != null) {
            JSONObject objSub = obj.optJSONObject("member_info");
            if (objSub != null) {
                point = new MyPoint();
                point.setPoint(objSub.optString("member_points"));
            }
            // The goods array sits under a second data key inside the outer data object.
            JSONArray array = obj.optJSONArray("data");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject o = array.optJSONObject(i);
                    JFShopProInfo info = new JFShopProInfo();
                    // Elements that are not objects are skipped, and the bean made for them is
                    // discarded.
                    if (o != null) {
                        info.setgID(o.optString("pgoods_id"));
                        info.setgName(o.optString("pgoods_name"));
                        info.setgPrice(o.optString("pgoods_price"));
                        info.setgPoints(o.optString("pgoods_points"));
                        info.setgImg(o.optString("pgoods_image"));
                        info.setProNumber(o.optString("pgoods_serial"));
                        info.setStorage(o.optString("pgoods_storage"));
                        // Sale count is the only numeric field here; optInt gives 0 when it is
                        // missing or not a number.
                        info.setgNum(o.optInt("pgoods_salenum"));
                        PIList.add(info);
                    }

                }
            }
        }
        resultInfo.setObject2(point);
        resultInfo.setObject(PIList);
        resultInfo.setmData(jsonObject.optString("data"));
        try {
            // Here data is an object, so this normally yields data.message. When data is absent,
            // the empty text fails to parse and setmMessage is skipped.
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
