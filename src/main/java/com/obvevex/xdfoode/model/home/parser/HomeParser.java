/*
 * Builds a HomeInfo from the "data" object of the home response: two banner lists, stores,
 * activity modes, activities, goods, news titles, and two single entries. Each section is read
 * only when its key is present. Every section follows the same pattern: check the key, take the
 * array or object, and copy named fields into ImageEntity or Product instances through
 * getJsonValues. The result is wrapped in a ResultInfo with the response code, and the message is
 * copied only for codes other than 200. The String overload parses the text first and returns null
 * on a JSON syntax error.
 */
package com.obvevex.xdfoode.model.home.parser;

import com.renrezo.base.utils.AppLog;
import com.renrezo.bean.ResultInfo;
import com.obvevex.xdfoode.bean.HomeInfo;
import com.obvevex.xdfoode.bean.ImageEntity;
import com.obvevex.xdfoode.bizz.parser.CommonParser;
import com.obvevex.xdfoode.model.pcenter.bean.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeParser extends CommonParser {

	/**
	 * Returns null, not an empty string, when the object or name is null, the name is blank, or
	 * the key is absent, so setters receive null for missing fields. A present key goes through
	 * optString, so a numeric value such as 5 becomes "5".
	 */
	private String getJsonValues(JSONObject jsonObj, String name) {
		String value = null;
		if (jsonObj == null || name == null || name.trim().length() <= 0)
			return value;

		if (jsonObj.has(name)) {
			value = jsonObj.optString(name);
		}
		return value;
	}

	@Override
	public Object fromJson(JSONObject root) {
		ResultInfo resultInfo = new ResultInfo();
		HomeInfo homeInfo = new HomeInfo();
		int resucltCode = root.optInt("code");
		resultInfo.setmCode(resucltCode);
		if (resucltCode == 200) {
			JSONObject mdata = root.optJSONObject("data");
			// "gbanners" and "pbanners" fill the two banner lists. An entry that is not an object
			// makes getJSONObject throw, and the catch skips only that entry instead of the whole
			// section.
			if (mdata.has("gbanners")) {
				JSONArray gBannerArray = mdata.optJSONArray("gbanners");
				if (gBannerArray != null && gBannerArray.length() > 0) {
					List<ImageEntity> gBanners = new ArrayList<ImageEntity>();
					for (int i = 0; i < gBannerArray.length(); i++) {
						JSONObject item;
						try {
							item = gBannerArray.getJSONObject(i);
							if (item != null) {
								ImageEntity bannerInfo = new ImageEntity();
								bannerInfo.setId(getJsonValues(item, "id"));
								bannerInfo.setThumb(getJsonValues(item, "img"));
								bannerInfo.setTitle(getJsonValues(item, "title"));
								gBanners.add(bannerInfo);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					// Each list setter is called only when its array has at least one entry, so an
					// empty array leaves that HomeInfo field as it was.
					homeInfo.setBannerInfo1(gBanners);
				}
			}
			if (mdata.has("pbanners")) {
				JSONArray pBannerArray = mdata.optJSONArray("pbanners");
				if (pBannerArray != null && pBannerArray.length() > 0) {
					List<ImageEntity> pBanners = new ArrayList<ImageEntity>();
					for (int i = 0; i < pBannerArray.length(); i++) {
						JSONObject item;
						try {
							item = pBannerArray.getJSONObject(i);
							if (item != null) {
								ImageEntity bannerInfo = new ImageEntity();
								bannerInfo.setId(getJsonValues(item, "id"));
								bannerInfo.setThumb(getJsonValues(item, "img"));
								bannerInfo.setTitle(getJsonValues(item, "title"));
								pBanners.add(bannerInfo);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					homeInfo.setBannerInfo2(pBanners);
				}
			}
			// Store entries reuse ImageEntity, with store id, cover image and name placed in the
			// id, thumb and title fields.
			if (mdata.has("stores")) {
				JSONArray storeArray = mdata.optJSONArray("stores");
				if (storeArray != null && storeArray.length() > 0) {
					List<ImageEntity> stores = new ArrayList<ImageEntity>();
					for (int i = 0; i < storeArray.length(); i++) {
						JSONObject item;
						try {
							item = storeArray.getJSONObject(i);
							ImageEntity store = new ImageEntity();
							store.setId(getJsonValues(item, "store_id"));
							store.setThumb(getJsonValues(item, "store_cover"));
							store.setTitle(getJsonValues(item, "store_name"));
							stores.add(store);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					homeInfo.setStoreInfo(stores);
				}
			}

			// Activity modes put the name in the id field and the colour in the thumb field, and
			// leave title unset.
			if (mdata.has("actmode")) {
				JSONArray actModeArray = mdata.optJSONArray("actmode");
				if (actModeArray != null && actModeArray.length() > 0) {
					List<ImageEntity> actModes = new ArrayList<ImageEntity>();
					for (int i = 0; i < actModeArray.length(); i++) {
						JSONObject item;
						try {
							item = actModeArray.getJSONObject(i);
							ImageEntity actMode = new ImageEntity();
							actMode.setId(getJsonValues(item, "act_name"));
							actMode.setThumb(getJsonValues(item, "act_color"));
							actModes.add(actMode);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					homeInfo.setAct_name(actModes);
				}
			}

			if (mdata.has("acts")) {
				JSONArray actArray = mdata.optJSONArray("acts");
				if (actArray != null && actArray.length() > 0) {
					List<ImageEntity> acts = new ArrayList<ImageEntity>();
					for (int i = 0; i < actArray.length(); i++) {
						JSONObject item;
						try {
							item = actArray.getJSONObject(i);
							ImageEntity act = new ImageEntity();
							// For acts, the id field holds the "url" value rather than an
							// identifier.
							act.setId(getJsonValues(item, "url"));
							act.setThumb(getJsonValues(item, "img"));
							act.setTitle(getJsonValues(item, "title"));
							acts.add(act);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					homeInfo.setActs(acts);
				}
			}
			if (mdata.has("goods")) {
				JSONArray goodsArray = mdata.optJSONArray("goods");
				if (goodsArray != null && goodsArray.length() > 0) {
					List<Product> goods = new ArrayList<Product>();
					for (int i = 0; i < goodsArray.length(); i++) {
						JSONObject item;
						try {
							item = goodsArray.getJSONObject(i);
							Product product = new Product();
							product.setmId(getJsonValues(item, "goods_id"));
							// Sale count and evaluation count are set only when their keys exist,
							// so a missing key leaves that Product field untouched instead of
							// writing the 0 that optInt would return.
							if(item.has("goods_salenum"))
							product.setSellNum(item.optInt("goods_salenum"));
							product.setImage(getJsonValues(item, "goods_image"));
							product.setName(getJsonValues(item, "goods_name"));
							product.setNewPrice(getJsonValues(item, "goods_price"));
							product.setOldPrice(getJsonValues(item, "goods_marketprice"));
							product.setStar(getJsonValues(item, "evaluation_good_star"));
							if(item.has("evaluation_count"))
							product.setPingjia(item.optInt("evaluation_count"));
							goods.add(product);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					homeInfo.setGoodsInfo(goods);
				}
			}
			if (mdata.has("news")) {
				JSONArray newsArray = mdata.optJSONArray("news");
				if (newsArray != null && newsArray.length() > 0) {
					List<String> newsTitles = new ArrayList<String>();
					for (int i = 0; i < newsArray.length(); i++) {
						try {
							JSONObject newsItem = newsArray.getJSONObject(i);
							// Only items with a "news_title" key contribute, so the title list can
							// be shorter than the news array.
							if (newsItem.has("news_title")) {
								newsTitles.add(newsItem.getString("news_title"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					homeInfo.setNews(newsTitles);
				}
			}

			// "special_act" is a single object rather than an array, and its "activity_date" is
			// stored in the bigImage field.
			if (mdata.has("special_act")) {
				JSONObject specialAct = mdata.optJSONObject("special_act");
				if (specialAct != null) {
					ImageEntity specialInfo = new ImageEntity();
					specialInfo.setId(getJsonValues(specialAct, "goods_id"));
					specialInfo.setThumb(getJsonValues(specialAct, "img"));
					specialInfo.setTitle(getJsonValues(specialAct, "title"));
					specialInfo.setBigImage(getJsonValues(specialAct, "activity_date"));
					homeInfo.setSpecial(specialInfo);
				}
			}

			if (mdata.has("street")) {
				JSONObject street = mdata.optJSONObject("street");
				if (street != null) {
					ImageEntity bannerInfo = new ImageEntity();
					bannerInfo.setId(getJsonValues(street, "id"));
					bannerInfo.setThumb(getJsonValues(street, "img"));
					bannerInfo.setTitle(getJsonValues(street, "title"));
					homeInfo.setStreet(bannerInfo);
				}
			}

		} else {
			// On a code other than 200 only the message is filled in, and the still-empty HomeInfo
			// is attached below.
			resultInfo.setmMessage(root.optString("message"));
		}
		// homeInfo is attached on both branches, so the result object is a HomeInfo holding
		// whichever sections were found, and none when the code is not 200.
		resultInfo.setObject(homeInfo);
		return resultInfo;
	}

	@Override
	public Object fromJson(String json) {
		Object resultInfo;
		try {
			JSONObject cRoot = new JSONObject(json);
			resultInfo = fromJson(cRoot);
		} catch (JSONException e) {
			AppLog.Logd("Fly", "JSONException" + e.getMessage());
			resultInfo = null;
		}
		return resultInfo;
	}

}
