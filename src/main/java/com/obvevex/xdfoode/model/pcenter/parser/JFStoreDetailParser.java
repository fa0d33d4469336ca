/*
 * Reads a points-store goods detail reply into a JFShopDetail that joins the member's points and
 * avatar with the goods' points, stock, per-member limit, image, address and name.
 * fromJson(JSONObject) reads the code, then passes data.member_info and data.prodinfo to the two
 * private helpers, and each helper returns an empty bean for a null object. The result also
 * carries the raw data text and data.message.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.pcenter.bean.JFShopDetail;
import com.obvevex.xdfoode.model.pcenter.bean.JFShopProInfo;
import com.obvevex.xdfoode.model.pcenter.bean.MemberInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class JFStoreDetailParser implements IParser {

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
        // Built up front so the result object is non-null even when data is missing.
        JFShopDetail jfShopDetail = new JFShopDetail();
        JSONObject dataObj = jsonObject.optJSONObject("data");
        if (dataObj != null) {
            // An error reply's data carries only its message: the helpers then give empty beans.
            jfShopDetail.setMemberInfo(meInfoParser(dataObj.optJSONObject("member_info")));
            jfShopDetail.setProInfo(jfProInfoParser(dataObj.optJSONObject("prodinfo")));
        }
        resultInfo.setObject(jfShopDetail);
        resultInfo.setmData(jsonObject.optString("data"));
        // Empty string when data is absent.
        resultInfo.setmMessage(dataObj != null ? dataObj.optString("message") : "");
        return resultInfo;
    }

    /**
     * Never returns null. A null input gives a MemberInfo with no fields set, so callers can read
     * it without a null check.
     */
    private MemberInfo meInfoParser(JSONObject obj) {
        MemberInfo info = new MemberInfo();
        if (obj == null) {
            return info;
        }
        info.setPoints(obj.optString("member_points"));
        info.setmImg(obj.optString("member_avatar"));
        return info;
    }

    /**
     * Follows the same rule as meInfoParser: a null prodinfo yields an empty JFShopProInfo. Note
     * that pgoods_limitnum goes to numLimit.
     */
    private JFShopProInfo jfProInfoParser(JSONObject obj) {
        JFShopProInfo info2 = new JFShopProInfo();
        if (obj == null) {
            return info2;
        }
        info2.setgPoints(obj.optString("pgoods_points"));
        info2.setStorage(obj.optString("pgoods_storage"));
        info2.setNumLimit(obj.optString("pgoods_limitnum"));
        info2.setgImg(obj.optString("pgoods_image"));
        info2.setgAddr(obj.optString("pgoods_address"));
        info2.setgName(obj.optString("pgoods_name"));
        return info2;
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
