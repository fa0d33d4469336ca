/*
 * Builds a single Order from an order-detail response. fromJson(String) parses the text and
 * delegates to fromJson(JSONObject), which fills the order fields from the data object and then
 * attaches buyer and receiver details through parserBuyerInfo and the goods list through
 * parserProList. An Order is stored even when data is missing, and its fields then stay at their
 * defaults. The raw data text and a message read from inside data are also copied onto the
 * ResultInfo.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.pcenter.bean.Order;
import com.obvevex.xdfoode.model.pcenter.bean.OrderItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderDetailParser implements IParser {

	@Override
	public Object fromJson(JSONObject object) {
		ResultInfo info = new ResultInfo();
		try {
			int code = object.getInt("code");
			info.setmCode(code);
			Log.e("Fly", ">>>>resultcode:" + code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		// optJSONObject returns null when data is missing or not an object; the Order is still
		// created and returned empty.
		JSONObject valObject = object.optJSONObject("data");
		Order order = new Order();
		if (valObject != null) {
			order.setoId(valObject.optString("order_id"));
			order.setoSn(valObject.optString("order_sn"));
			order.setBuyTime(valObject.optString("add_time"));
			order.setsName(valObject.optString("store_name"));
			order.setOrder_state(valObject.optString("order_state"));
			order.setPingjia_state(valObject.optString("evaluation_state"));
			order.setRefund_state(valObject.optString("lock_state"));
			order.setOrderPrice(valObject.optString("order_amount"));
			order.setBeizhu(valObject.optString("pay_message"));
			order.setShipping_code(valObject.optString("shipping_code"));
			order.setBuyerNameInfo(parserBuyerInfo(valObject));
			order.setProList(parserProList(valObject));
		}
		info.setObject(order);
		// optString on an object value returns its JSON text, so mData holds the whole data object
		// serialised, or an empty string when data is absent.
		info.setmData(object.optString("data"));
		if (valObject != null) {
			// The message is taken from inside data, not from the top level, and is left unset
			// when data is not an object.
			info.setmMessage(valObject.optString("message"));
		}
		return info;
	}

	/**
	 * Receiver and buyer contact fields live in the nested extend_order_common object; when it is
	 * missing an empty OrderItem is returned rather than null.
	 */
	private OrderItem parserBuyerInfo(JSONObject jsonObject) {
		JSONObject valObject = jsonObject.optJSONObject("extend_order_common");
		OrderItem order = new OrderItem();
		if (valObject != null) {
			order.setBuyName(valObject.optString("buyer_nickname"));
			order.setBuyPhone(valObject.optString("buyer_phone"));
			order.setReciver_address(valObject.optString("reciver_address"));
			order.setReciver_name(valObject.optString("reciver_name"));
			order.setReciver_phone(valObject.optString("reciver_phone"));
		}
		return order;
	}

	private List<Product> parserProList(JSONObject jsonObject) {
		JSONArray jsonArray = jsonObject.optJSONArray("extend_order_goods");
		List<Product> infoList = new ArrayList<Product>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject valObject = jsonArray.optJSONObject(i);
				Product product = new Product();
				if (valObject != null) {
					product.setmId(valObject.optString("goods_id"));
					product.setmName(valObject.optString("goods_name"));
					product.setmPrice(valObject.optString("goods_price"));
					product.setmAmount(valObject.optInt("goods_num"));
					// The image key here is goods_image, unlike goods_image_url in the order list
					// parser.
					product.setmImg(valObject.optString("goods_image"));
					product.setTotalPrice(valObject
							.optString("goods_pay_price"));
					product.setType(valObject.optInt("goods_type"));
					product.setPromotionsId(valObject
							.optString("promotions_id"));
					product.setBuyer_id(valObject.optString("buyer_id"));
					product.setGoods_spec(valObject.optString("goods_spec"));
					product.setSpec_name(valObject.optString("spec_name"));
					product.setCarId(valObject.optString("color_id"));
					infoList.add(product);
				}
			}
		}
		return infoList;
	}

	/**
	 * Malformed text yields null rather than a ResultInfo.
	 */
	@Override
	public Object fromJson(String jsonStr) {
		try {
			return fromJson(new JSONObject(jsonStr));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return null;
	}

}
