/*
 * Turns a cart-list server response into a ResultInfo whose object is a ShopCarList. The string
 * overload parses the text and delegates to the JSONObject overload. That overload reads the
 * top-level code, then the data object's sum and cart_list, and parserCarList maps each cart entry
 * to a Product.
 */
package com.obvevex.xdfoode.model.shopcar.parser;

import com.renrezo.base.parser.inferface.IParser;
import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.shopcar.bean.ShopCarList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopCarListParser implements IParser{
	@Override
	public Object fromJson(JSONObject object) {

		ResultInfo result = new ResultInfo();
		try {
			// A missing or non-integer code throws here and is only printed, so the code stays
			// whatever ResultInfo starts with and parsing still continues into data.
			int resultCode = object.getInt("code");
			result.setmCode(resultCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		JSONObject obj = object.optJSONObject("data");
		ShopCarList list = new ShopCarList();

		// Without a data object the ShopCarList is still attached, but its count and cart list are
		// left unset.
		if(obj != null){
			list.setNum(obj.optString("sum")); // 商品总数
			list.setCarList(parserCarList(obj));  //获取购物车商品列表
		}
		result.setObject(list);
		result.setmData(object.optString("data"));
		// The message is read from inside data, not from the top level; with no data it becomes an
		// empty string.
		result.setmMessage(obj != null ? obj.optString("message") : "");
		return result;
	}
	
	
	// 购物车商品
	private List<Product> parserCarList(JSONObject jsonObject){
		JSONArray array = jsonObject.optJSONArray("cart_list");
		List<Product> proList = new ArrayList<>();
		if(array != null && array.length() > 0){
			for(int i = 0; i < array.length(); i++){
				JSONObject object = array.optJSONObject(i);
				Product product = new Product();
				// Non-object entries are skipped, so the returned list can be shorter than
				// cart_list.
				if(object != null){
					product.setCarId(object.optString("cart_id")); // 购物车id
					product.setBuyer_id(object.optString("buyer_id"));  //购买者id
					product.setStore_id(object.optString("store_id")); //商家id
					product.setStore_name(object.optString("store_name")); // 商家名称
					product.setmBelongStoreId(object.optString("store_id"));
					product.setmBelongStore(object.optString("store_name"));
					product.setmId(object.optString("goods_id")); // 商品id
					product.setmName(object.optString("goods_name")); // 商品名称
					product.setmPrice(object.optString("goods_price")); // 商品单价
					product.setmAmount(object.optInt("goods_num")); // 商品数量
					product.setStorage(object.optString("goods_storage")); // 库存
					product.setmImg(object.optString("goods_image")); // 商品图片
					product.setTotalPrice(object.optString("goods_sum"));   //总价
					product.setGoods_spec(object.optString("spec_value"));  //商品规格ID
					product.setSpec_name(object.optString("spec_name"));    //商品规格 名称
					// The limits are only set when the key exists, so an absent key leaves
					// whatever Product already holds instead of an empty string.
					if(object.has("upper_limit")){
						product.setUpperLimit(object.optString("upper_limit"));
					}
					if(object.has("lower_limit")){
						product.setLowerLimit(object.optString("lower_limit"));
					}
					proList.add(product);
				}
			}
		}
		
		return proList;
	}


	@Override
	public Object fromJson(String json) {
		Object result = null;

		try {
			JSONObject object = new JSONObject(json);
			result = fromJson(object);
		} catch (JSONException e) {
			// Malformed text is logged and null is returned, so callers of this overload must
			// handle a null result.
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
		}

		return result;
	}

}
