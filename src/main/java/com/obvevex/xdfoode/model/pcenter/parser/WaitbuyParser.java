/*
 * Turns a paged order reply into a ResultInfo carrying a list of MyOrder groups and the hasmore
 * text. The data array gives MyOrder groups, each group's order_list gives Order entries, each
 * order's extend_order_goods gives Product entries, and each product's order_ticket gives ProItem
 * entries. Elements that are not objects are skipped at each level, and absent arrays yield empty
 * lists. The string entry point parses the text and delegates to the object entry point.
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

public class WaitbuyParser implements IParser {

	/**
	 * Sets the code, the order list and hasmore only; the message and mData are not filled.
	 */
	@SuppressWarnings("unused")
	@Override
	public Object fromJson(JSONObject jsonObj) {
		ResultInfo resultInfo = new ResultInfo();
		try {
			// Failure to read an int code is logged and the rest of the reply is still parsed.
			int code = jsonObj.getInt("code");
			resultInfo.setmCode(code);
			Log.e("Fly", ">>>>resultcode:" + code);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		List<MyOrder> myorderList = new ArrayList<MyOrder>();
		JSONArray jsonArray = jsonObj.optJSONArray("data");
		MyOrder mByorder = new MyOrder();
		if (null != jsonArray && jsonArray.length() > 0) {
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject itemObject = jsonArray.optJSONObject(i);
				if (null != itemObject) {
					MyOrder mO = new MyOrder();
					mO.setPay_sn(itemObject.optString("pay_sn"));
					// pay_amount becomes NaN through optDouble when absent or not numeric.
					mO.setPay_amount(itemObject.optDouble("pay_amount"));
					mO.setAdd_time(itemObject.optString("add_time"));
					mO.setTotal_num(itemObject.optInt("total_num"));
					mO.setmState(itemObject.optString("order_state"));
					mO.setmExitState(itemObject.optString("lock_state"));
					mO.setmPingjiaState(itemObject
							.optString("evaluation_state"));
					// Each group's orders are parsed from its own order_list.
					mO.setOrder(parserOrderList(itemObject));
					myorderList.add(mO);
				}
			}
		}
		resultInfo.setObject(myorderList);
		// hasmore is passed on as text for the caller to interpret.
		resultInfo.setObject2(jsonObj.optString("hasmore"));
		return resultInfo;
	}

	/**
	 * Builds Order entries without reading shipping_code; total_num is kept as a string here
	 * although MyOrder reads it as an int.
	 */
	private List<Order> parserOrderList(JSONObject jsonObject) {
		JSONArray jsonArray = jsonObject.optJSONArray("order_list");
		List<Order> orderList = new ArrayList<Order>();
		if (null != jsonArray && jsonArray.length() > 0) {
			for (int j = 0; j < jsonArray.length(); j++) {
				JSONObject object = jsonArray.optJSONObject(j);
				Order order = new Order();
				if (null != object) {
					order.setoId(object.optString("order_id"));
					order.setoSn(object.optString("order_sn"));
					order.setoPay_sn(object.optString("pay_sn"));
					order.setsId(object.optString("store_id"));
					order.setsName(object.optString("store_name"));
					order.setBuyId(object.optString("buyer_id"));
					order.setBuyName(object.optString("buyer_name"));
					order.setBuyTime(object.optString("add_time"));
					order.setGoodsPrice(object.optString("goods_amount"));
					order.setOrderPrice(object.optString("order_amount"));
					order.setProNum(object.optString("total_num"));
					order.setPingjia_state(object.optString("evaluation_state"));
					order.setRefund_state(object.optString("lock_state"));
					order.setOrder_state(object.optString("order_state"));
					order.setDelivery_fee(object.optString("shipping_fee"));
					order.setState_desc(object.optString("state_desc"));
					order.setProList(parserProList(object));
					orderList.add(order);
				}
			}
		}
		return orderList;
	}

	/**
	 * Fills the mall Product bean; goods_num and goods_type fall back to 0 through optInt.
	 */
	private List<Product> parserProList(JSONObject jsonObject) {
		JSONArray array = jsonObject.optJSONArray("extend_order_goods");
		List<Product> proList = new ArrayList<Product>();
		if (null != array && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.optJSONObject(i);
				Product pro = new Product();
				if (null != obj) {
					pro.setmId(obj.optString("goods_id"));
					pro.setmName(obj.optString("goods_name"));
					pro.setmPrice(obj.optString("goods_price"));
					pro.setmAmount(obj.optInt("goods_num"));
					pro.setmImg(obj.optString("goods_image_url"));
					pro.setTotalPrice(obj.optString("goods_pay_price"));
					pro.setType(obj.optInt("goods_type"));
					pro.setPromotionsId(obj.optString("promotions_id"));
					// Tickets are read per product, so a product without order_ticket gets an
					// empty list.
					pro.setOrder_ticket(parserOrderTicket(obj));
					pro.setGoods_spec(obj.optString("goods_spec"));
					pro.setSpec_name(obj.optString("spec_name"));
					proList.add(pro);
				}
			}
		}
		return proList;
	}

	/**
	 * Each ticket object becomes a ProItem with its ticket text and state.
	 */
	private List<ProItem> parserOrderTicket(JSONObject jsonObject) {
		JSONArray array = jsonObject.optJSONArray("order_ticket");
		List<ProItem> pList = new ArrayList<ProItem>();
		if (null != array && array.length() > 0) {
			for (int j = 0; j < array.length(); j++) {
				JSONObject object = array.optJSONObject(j);
				ProItem item = new ProItem();
				if (null != object) {
					item.setTicket(object.optString("ticket"));
					item.setTicket_state(object.optString("state"));
					pList.add(item);
				}
			}
		}
		return pList;
	}

	@Override
	public Object fromJson(String json) {
		try {
			return fromJson(new JSONObject(json));
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}
		return null;
	}
}
