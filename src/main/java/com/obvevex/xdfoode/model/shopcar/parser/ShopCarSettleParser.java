/*
 * Turns an order-settlement response into a ResultInfo holding a ConfirmOrder, with one SettleInfo
 * per store plus the delivery address. fromJson reads the code, then walks data.store_cart_list.
 * For each store object it calls parserProdute for its goods, parserManSong for its full-amount
 * gift rule and parserVoucher for its vouchers. The address block is read afterwards, and a
 * finally block attaches the collected stores and address, the available_predeposit value and the
 * message to the result. The string overload parses text and delegates, returning null on
 * malformed JSON.
 */
package com.obvevex.xdfoode.model.shopcar.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.AddressInfo;
import com.obvevex.xdfoode.bean.ConfirmOrder;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.shopcar.bean.ManSongList;
import com.obvevex.xdfoode.model.shopcar.bean.SettleInfo;
import com.obvevex.xdfoode.model.shopcar.bean.VoucherList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarSettleParser implements IParser {

	@Override
	public Object fromJson(JSONObject object) {
		System.out.println(object.toString());
		ResultInfo result = new ResultInfo();
		// Starting at -1 means a missing or non-integer code still leaves a distinct failure
		// value, because setmCode runs after the try either way.
		int resultCode = -1;
		ConfirmOrder confirmOrder = new ConfirmOrder();

		try {
			resultCode = object.getInt("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		result.setmCode(resultCode);
		List<SettleInfo> listInfo = new ArrayList<SettleInfo>();
		JSONObject obj = object.optJSONObject("data");
		// Replacing a missing data object with an empty one lets the store loop, the address check
		// and the finally block run without null checks. They then yield an empty store list, an
		// empty AddressInfo and empty strings.
		if (obj == null) {
			obj = new JSONObject();
		}
		JSONArray array = obj.optJSONArray("store_cart_list");
		if (array != null && array.length() > 0) {
			for (int i = 0; i < array.length(); i++) {
				SettleInfo settleInfo = new SettleInfo();
				JSONObject o = array.optJSONObject(i);
				// Non-object store entries are skipped, so listInfo can hold fewer stores than the
				// array.
				if (o != null) {
					settleInfo.setList(parserProdute(o));  // 商品信息节点
					settleInfo.setManSongList(parserManSong(o));
					settleInfo.setStore_name(o.optString("store_name"));
					settleInfo.setStore_id(o.optString("store_id"));
					settleInfo.setTotal_price(o.optString("store_goods_total"));
					// The cast holds only because parserVoucher always builds an ArrayList;
					// returning another List type there would throw ClassCastException here.
					settleInfo.setvList((ArrayList<VoucherList>) parserVoucher(o));
					listInfo.add(settleInfo);
				}
			}
		}
		AddressInfo addressInfo = new AddressInfo();
		try{
			if (obj.has("address_info")) {
				JSONObject address = obj.optJSONObject("address_info");
				if (address != null) {
					addressInfo.setMember_id(address.optString("member_id"));
					addressInfo.setAddress_id(address.optString("address_id"));
					addressInfo.setTrue_name(address.optString("true_name"));
					addressInfo.setArea_id(address.optString("area_id"));
					addressInfo.setCity_id(address.optString("city_id"));
					addressInfo.setArea_info(address.optString("area_info"));
					addressInfo.setAddress(address.optString("address"));
					addressInfo.setTel_phone(address.optString("tel_phone"));
					addressInfo.setMob_phone(address.optString("mob_phone"));
					addressInfo.setIs_default(address.optString("is_default"));
				}
			}
		}catch(Exception e){
			AppLog.Loge(e.getMessage());
			// Returning here does not skip the finally block, which runs before the method exits.
			// The result still carries the stores already parsed, the partly filled address and
			// the data and message values.
			return result;
		}finally{
			// This block runs on both the normal and the exception path, so the ConfirmOrder is
			// attached whatever happens while reading the address.
			confirmOrder.setAddressInfo(addressInfo);
			confirmOrder.setSettleInfos(listInfo);
			result.setObject(confirmOrder);
			// The data slot carries available_predeposit rather than the raw data text, unlike the
			// cart list and quantity parsers.
			result.setmData(obj.optString("available_predeposit"));
			result.setmMessage(obj.optString("message"));
		}

		return result;
	}

	// 产品信息
	private List<Product> parserProdute(JSONObject obj) {
		List<Product> pList = new ArrayList<Product>();
		JSONArray array = obj.optJSONArray("goods_list");

		// An empty goods_list simply skips the loop, and a non-object entry is skipped too, so
		// pList may be shorter than the array.
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				Product pro = new Product();
				if (o != null) {
					pro.setCarId(o.optString("cart_id"));   
					pro.setBuyer_id(o.optString("buyer_id"));
					pro.setStore_id(o.optString("store_id"));
					pro.setStore_name(o.optString("store_name"));
					pro.setmId(o.optString("goods_id"));
					pro.setmName(o.optString("goods_name"));
					pro.setmPrice(o.optString("goods_price"));
					pro.setmAmount(o.optInt("goods_num"));
					pro.setValidate_state(o.optString("state"));
					pro.setStorage_state(o.optString("storage_state"));
					pro.setCategoryId(o.optString("gc_id"));
					pro.setStorage(o.optString("goods_storage"));// 库存
					pro.setTotalPrice(o.optString("goods_total")); //总价格
					// Images here come from goods_image_url, whereas the cart list parser reads
					// goods_image.
					pro.setmImg(o.optString("goods_image_url"));  //商品展示URL地址
					pro.setGoods_spec(o.optString("spec_value"));  //规格id
					pro.setSpec_name(o.optString("spec_name"));  //规格名称
					pList.add(pro);
				}
			}
		}

		return pList;
	}

	// 满就送 信息
	private ManSongList parserManSong(JSONObject obj) {
		JSONObject o = obj.optJSONObject("store_mansong_rule_list");
		ManSongList mList = new ManSongList();
		// store_mansong_rule_list is read as a single object, not an array. When it is absent or
		// not an object, an empty ManSongList is returned, never null.
		if (o != null) {
			mList.setRuleId(o.optString("rule_id"));
			mList.setMansongId(o.optString("mansong_id"));
			mList.setMsPrice(o.optString("price"));
			mList.setDiscount(o.optString("discount"));
			mList.setMansong_Name(o.optString("mansong_goods_name"));
			mList.setGoodsId(o.optString("goods_id"));
			mList.setMsName(o.optString("mansong_name"));
			mList.setStartTime(o.optString("start_time"));
			mList.setEndTime(o.optString("end_time"));
			mList.setDesc(o.optString("desc"));
		}
		return mList;
	}

	// 优惠券信息
	private List<VoucherList> parserVoucher(JSONObject obj) {
		List<VoucherList> vList = new ArrayList<VoucherList>();
		JSONArray array = obj.optJSONArray("store_voucher_list");
		if (array != null) {
			for (int i = 0; i < array.length(); i++) {
				JSONObject o = array.optJSONObject(i);
				// Entries that are not objects produce no voucher, and a store without
				// store_voucher_list gets an empty list.
				if (o != null) {
					VoucherList voucher = new VoucherList();
					voucher.setImg(o.optString("voucher_t_customimg"));
					voucher.setvId(o.optString("voucher_id"));
					voucher.setvCode(o.optString("voucher_code"));
					voucher.setVtId(o.optString("voucher_t_id"));
					voucher.setvTitle(o.optString("voucher_title"));
					voucher.setvDesc(o.optString("voucher_desc"));
					voucher.setvStart(o.optString("voucher_start_date"));
					voucher.setvEnd(o.optString("voucher_end_date"));
					voucher.setvPrice(o.optString("voucher_price"));
					voucher.setvLimit(o.optString("voucher_limit"));
					voucher.setvStroeId(o.optString("voucher_store_id"));
					voucher.setvState(o.optString("voucher_state"));
					voucher.setvActiveDate(o.optString("voucher_active_date"));
					voucher.setvType(o.optString("voucher_type"));
					voucher.setvOwnerId(o.optString("voucher_owner_id"));
					voucher.setvOwnerName(o.optString("voucher_owner_name"));
					voucher.setvOrderId(o.optString("voucher_order_id"));
					voucher.setDesc(o.optString("desc"));
					vList.add(voucher);
				}
			}
		}
		return vList;
	}

	@Override
	public Object fromJson(String json) {
		Object result = null;

		try {
			JSONObject object = new JSONObject(json);
			result = fromJson(object);
		} catch (JSONException e) {
			// Malformed text is only logged, and the caller receives null instead of a ResultInfo.
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}

		return result;
	}

}
