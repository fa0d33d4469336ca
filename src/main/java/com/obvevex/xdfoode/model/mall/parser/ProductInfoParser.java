/*
 * Turns a product-detail reply into a ResultInfo whose object is a Product, filled only when the
 * code is 200. Base fields come from data.goods_info; then xianshi_info and after it dazhe_info
 * can overwrite price, market price, promotion text and the discount label, so when both blocks
 * are present dazhe_info wins. Spec groups become Rule beans holding RuleClass options, and
 * data.goods_list becomes one GoodsSelect per entry. The string overload parses the text and
 * delegates.
 */
package com.obvevex.xdfoode.model.mall.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.mall.bean.GoodsSelect;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.mall.bean.Rule;
import com.obvevex.xdfoode.model.mall.bean.RuleClass;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductInfoParser implements IParser {

	@Override
	public Object fromJson(JSONObject jsonObject) {
		// Stays -1 if code is missing or not an integer; then setmCode is skipped and an empty
		// Product is returned.
		int resultCode = -1;
		ResultInfo result = new ResultInfo();
		Product ps=new Product();
		try {
			resultCode = jsonObject.getInt("code");
			result.setmCode(resultCode);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		if (resultCode == 200) {
			JSONObject jsonData = jsonObject.optJSONObject("data");
			// A goods_fav of 0, or none at all, means not collected; any other integer means
			// collected.
			if (jsonData.optInt("goods_fav")==0) {
				ps.setmIsCollect(false);
			}else {
				ps.setmIsCollect(true);
			}
			String img=jsonData.optString("goods_image");
			if(img!=null){
                List<String> list =new ArrayList<String>();
				// Comma-separated image paths become list entries, e.g. "a.jpg,b.jpg" gives two;
				// an absent field gives one empty entry.
				for(String s:img.split(",")){
					list.add(s);
				}
				ps.setmImgArray(list);
			}
			ps.setShare_url(jsonData.optString("share_url"));

			JSONObject jsonD = jsonData.optJSONObject("goods_info");
			ps.setmId(jsonD.optString("goods_id"));
			ps.setSpec_name(jsonD.optString("spec_self"));
			ps.setmName(jsonD.optString("goods_name"));
			ps.setmPrice(jsonD.optString("goods_price"));
			// optDouble without a default yields NaN for a missing or non-numeric field, and the
			// cast keeps it as Float.NaN.
			ps.setmMarketPrice((float)jsonD.optDouble("goods_marketprice"));
			ps.setmSales(jsonD.optString("goods_salenum"));
			ps.setEvaluation_good_star(jsonD.optString("evaluation_good_star"));
			ps.setEvaluation_count(jsonD.optString("evaluation_count"));
			ps.setmStoreCount(jsonD.optInt("goods_storage"));
			ps.setmBelongStore(jsonD.optString("store_name"));
			ps.setmBelongStoreId(jsonD.optString("store_id"));

            // The suffix is added only to a non-empty discount, e.g. "8.5" becomes "8.5折";
            // otherwise dazhe stays unset here.
            if (!jsonD.optString("goods_discount").isEmpty()) {
                ps.setDazhe(jsonD.optString("goods_discount")+ "折");
            }

			ps.setmImg(jsonData.optString("spec_image"));

			// Must be set before the two promotion blocks below, because their text reads it back
			// through getZhiJiang.
			ps.setZhiJiang(jsonD.optString("down_price"));
			ps.setGoods_jingle(jsonD.optString("goods_jingle"));
			// has() leaves a limit unset when its field is absent; lower_limit is stored both as
			// text and as an int, which is 0 if not numeric.
			if (jsonD.has("lower_limit")) {
				ps.setLowerLimit(jsonD.optString("lower_limit"));
				ps.setLimit_low(jsonD.optInt("lower_limit"));
			}
			if (jsonD.has("upper_limit")) {
				ps.setUpperLimit(jsonD.optString("upper_limit"));
			}

			JSONObject jsonXsff = jsonData.optJSONObject("xianshi_info");
			// 促销
			if (jsonXsff != null) {
				// The promotion price replaces goods_price, and this block's goods_price becomes
				// the market price.
				ps.setmPrice(jsonXsff.optString("xianshi_price"));
				ps.setmMarketPrice((float)jsonXsff.optDouble("goods_price"));
				ps.setXianshiInfo(jsonXsff.optString("xianshi_name") + " 直降￥"
						+ ps.getZhiJiang() + " 最低" + jsonXsff.optString("lower_limit")
						+ "件起 " + jsonXsff.optString("xianshi_explain") + "\n活动时间:"
						+ jsonXsff.optString("start_time") + "~"
						+ jsonXsff.optString("end_time")
				);
				ps.setDazhe(jsonXsff.optString("xianshi_discount")+ "折");
			}

			JSONObject jsonDz = jsonData.optJSONObject("dazhe_info");
			if (jsonDz != null) {
				ps.setmPrice(jsonDz.optString("dazhe_price"));
				ps.setmMarketPrice((float)jsonDz.optDouble("goods_price"));
				ps.setXianshiInfo(jsonDz.optString("dazhe_name") + " 直降￥"
						+ ps.getZhiJiang() + " 最低" + jsonDz.optString("lower_limit")
						+ "件起 " + jsonDz.optString("dazhe_explain")
				);
				// Unlike the xianshi block, this discount is stored without the suffix.
				ps.setDazhe(jsonDz.optString("dazhe_discount"));
			}

			JSONArray jsonSpec = jsonD.optJSONArray("spec");
			List<Rule> listR = new ArrayList<Rule>();
			if (jsonSpec != null && jsonSpec.length() > 0) {
				for (int i = 0; i < jsonSpec.length(); i++) {
					// The Rule is added even when its entry fails to parse, so listR has one Rule
					// per spec element; a Rule whose value array is missing keeps its name but
					// gets no options.
					Rule r = new Rule();
					try {
						JSONObject ruleObj = jsonSpec.getJSONObject(i);
						r.setName(ruleObj.optString("spec_name"));
						JSONArray jsonArray = ruleObj.getJSONArray("value");
						List<RuleClass> list = new ArrayList<RuleClass>();
						for (int j = 0; j < jsonArray.length(); j++) {
							JSONObject jsonObj = jsonArray.getJSONObject(j);
							RuleClass rc = new RuleClass();
							rc.setId(jsonObj.optString("id"));
							rc.setName(jsonObj.optString("value"));
							list.add(rc);
						}
						r.setValue(list);
					} catch (JSONException e) {
						e.printStackTrace();
					}
                    listR.add(r);
				}
			}
			// Set on every code-200 path, as an empty list when there are no specs.
			ps.setmRule(listR);

			// 各个规格产品的详情
			try {
				JSONArray listArray = jsonData
						.optJSONArray("goods_list");
				List<GoodsSelect> list = new ArrayList<GoodsSelect>();
				for (int i = 0; listArray != null && i < listArray.length(); i++) {
					JSONObject jsonobj = listArray.getJSONObject(i);
					GoodsSelect gs = new GoodsSelect();
					gs.setId(jsonobj.optString("goods_id"));
					gs.setNum(jsonobj.optString("goods_storage"));
					gs.setPrice(jsonobj.optString("goods_price"));
					JSONArray jsonarray = jsonobj.getJSONArray("value");
					String value = "";
					// Each option is followed by a slash, e.g. ["red","XL"] gives "red/XL/".
					for (int j = 0; j < jsonarray.length(); j++) {
						value += jsonarray.optString(j) + "/";
					}
					gs.setValue(value);
					list.add(gs);
				}
				ps.setList(list);
			} catch (JSONException e) {

				e.printStackTrace();
			}
		}

		// Set whatever the code, so callers get a Product even on failure replies.
		result.setObject(ps);
		return result;
	}

	@Override
	public Object fromJson(String jsonString) {
		Object object = null;
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			object = fromJson(jsonObject);
		} catch (JSONException e) {

            AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
        return object;
    }

}
