/*
 * Turns a paginated order-list response into a ResultInfo whose object is a list of MyOrder
 * payment groups. Each group holds Order entries, each Order holds Product lines, and each Product
 * holds ticket ProItems. fromJson(String) parses the text and hands the JSONObject to
 * fromJson(JSONObject), which walks the data array and descends through parserOrderList,
 * parserProList and parserOrderTicket in that nesting order. An absent or non-array level yields
 * an empty list rather than null, so callers can iterate every level without checks. The hasmore
 * flag is passed through as a raw string in object2.
 */
package com.obvevex.xdfoode.model.pcenter.parser;

import android.util.Log;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.pcenter.bean.MyOrder;
import com.obvevex.xdfoode.model.pcenter.bean.Order;
import com.obvevex.xdfoode.model.pcenter.bean.ProItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAllOrderParser implements IParser {

	@Override
	public Object fromJson(JSONObject object) {
		ResultInfo info = new ResultInfo();
		// getInt throws when code is missing or not numeric; the exception is only logged, so
		// mCode keeps its prior value and parsing of the payload still goes on.
		try {
			int code = object.getInt("code");
			info.setmCode(code);
			Log.e("Fly", ">>>>resultcode:" + code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		JSONObject valObject = null;
		List<MyOrder> infolist = new ArrayList<MyOrder>();
		// optJSONArray gives null when data is absent or is not an array, for example an object
		// sent with an error code; the loop is then skipped and an empty list is stored.
		JSONArray jsonArray = object.optJSONArray("data");
		MyOrder myOrder = new MyOrder();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				valObject = jsonArray.optJSONObject(i);
				// Entries that are not JSON objects are skipped, so the result may hold fewer
				// items than the array length.
				if (valObject != null) {
					myOrder = new MyOrder();
					myOrder.setPay_sn(valObject.optString("pay_sn"));
					// optDouble yields NaN, not zero, when pay_amount is missing or not numeric,
					// while total_num below falls back to 0.
					myOrder.setPay_amount(valObject.optDouble("pay_amount"));
					myOrder.setAdd_time(valObject.optString("add_time"));
					myOrder.setTotal_num(valObject.optInt("total_num"));
					myOrder.setmState(valObject.optString("order_state"));
					myOrder.setmExitState(valObject.optString("lock_state"));
					myOrder.setmPingjiaState(valObject
							.optString("evaluation_state"));
					myOrder.setOrder(parserOrderList(valObject));
					infolist.add(myOrder);
				}
			}
		}
		info.setObject(infolist);
		// optString returns an empty string when hasmore is absent, so paging code should compare
		// the text rather than expect null.
		info.setObject2(object.optString("hasmore"));
		return info;
	}

	/**
	 * Reads the order_list array of one payment group; order_state, lock_state and
	 * evaluation_state are read again here at the order level.
	 */
	private List<Order> parserOrderList(JSONObject jsonObject) {
		JSONArray jsonArray = jsonObject.optJSONArray("order_list");
		List<Order> infoList = new ArrayList<Order>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject valObject = jsonArray.optJSONObject(i);
				Order order = new Order();
				if (valObject != null) {
					order.setoId(valObject.optString("order_id"));
					order.setoSn(valObject.optString("order_sn"));
					order.setoPay_sn(valObject.optString("pay_sn"));
					order.setsId(valObject.optString("store_id"));
					order.setsName(valObject.optString("store_name"));
					order.setBuyId(valObject.optString("buyer_id"));
					order.setBuyName(valObject.optString("buyer_name"));
					order.setBuyTime(valObject.optString("add_time"));
					order.setGoodsPrice(valObject.optString("goods_amount"));
					order.setOrderPrice(valObject.optString("order_amount"));
					order.setProNum(valObject.optString("total_num"));
					order.setPingjia_state(valObject
							.optString("evaluation_state"));
					order.setRefund_state(valObject.optString("lock_state"));
					order.setOrder_state(valObject.optString("order_state"));
					order.setDelivery_fee(valObject.optString("shipping_fee"));
					order.setState_desc(valObject.optString("state_desc"));
					order.setShipping_code(valObject.optString("shipping_code"));
					// Each order's goods come from that order's own extend_order_goods array.
					order.setProList(parserProList(valObject));
					infoList.add(order);
				}
			}
		}
		return infoList;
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
					// The image key here is goods_image_url, unlike goods_image in the order
					// detail parser.
					product.setmImg(valObject.optString("goods_image_url"));
					product.setTotalPrice(valObject.optString("goods_pay_price"));
					product.setType(valObject.optInt("goods_type"));
					product.setPromotionsId(valObject.optString("promotions_id"));
					// Tickets are nested per product and read from the product object's
					// order_ticket array.
					product.setOrder_ticket(parserOrderTicket(valObject));
					product.setGoods_spec(valObject.optString("goods_spec"));
					product.setSpec_name(valObject.optString("spec_name"));
					infoList.add(product);
				}
			}
		}
		return infoList;
	}

	private List<ProItem> parserOrderTicket(JSONObject jsonObject) {
		JSONArray jsonArray = jsonObject.optJSONArray("order_ticket");
		List<ProItem> infoList = new ArrayList<ProItem>();
		if (jsonArray != null && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject valObject = jsonArray.optJSONObject(i);
				ProItem proItem = new ProItem();
				if (valObject != null) {
					proItem.setTicket(valObject.optString("ticket"));
					proItem.setTicket_state(valObject.optString("state"));
					infoList.add(proItem);
				}
			}
		}
		return infoList;
	}

	/**
	 * Returns null, not an empty ResultInfo, when the text is not a JSON object, so callers must
	 * check before casting.
	 */
	@Override
	public Object fromJson(String jsonStr) {
		AppLog.Logi("json:" + jsonStr);
		try {
			return fromJson(new JSONObject(jsonStr));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return null;
	}

}
