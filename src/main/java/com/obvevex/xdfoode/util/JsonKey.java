/*
 * String constants naming the fields of JSON objects, each constant's value being the exact key
 * text. Because they sit in an interface, every field is implicitly public static final, and a
 * class that implements JsonKey can use them unqualified, together with whatever JsonKeyBase adds.
 * Several constants share one key string, so they are interchangeable when reading a payload. The
 * nested UserKey keeps user fields apart, so its NAME and ID can coexist with the outer ones.
 */
package com.obvevex.xdfoode.util;

import com.renrezo.base.utils.JsonKeyBase;

public interface JsonKey extends JsonKeyBase {
	String TITLE = "title";
	String URl = "url";
	/**
	 * The Java name is plural but the key read or written is "data".
	 */
	String DATAS = "data";
	String VALUE = "value";
	String LIST = "list";
	String PAGE = "page";

	String SPECIAL = "special_act";
	String DISCOUNT = "discount";
	String AVILIBLE_MONEY = "available_predeposit";
	String ORDER_AMOUNT = "order_amount";
	String PAY_STATE = "pay_state";
	String PAY_SN = "pay_sn";
	String HASMORE = "hasmore";
	String CURPAGE = "curpage";
	String JULI = "juli";
	String MANSONG = "mansong_img";
	
	String IMG = "img";
	String XIANSHI_PRICE="xianshi_price";
	
	
	String ACTIVITY = "activity";
	String ACTS = "acts";
	String ACTIVITY_TITLE = "activity_title";

	String ACTIVITY_START_DATA = "activity_start_date";
	String ACTIVITY_DATE = "activity_date";
	String ACTIVITY_END_DATA = "activity_end_date";

	String CLASS_LIST = "class_list";
	String GC_ID = "gc_id";
	String GC_NAME = "gc_name";
	String PARENT_ID = "parent_id";
	String NAME = "name";

	String RING_ID = "ring_id";

	String RING_NAME = "ring_name";
	String RING_PARENT_ID = "ring_parent_id";
	String SC_ID = "sc_id";

	String SC_NAME = "sc_name";
	String SC_PARENT_ID = "sc_parent_id";
	String GOODS_LIST = "goods_list";

	String GOODS_NAME = "goods_name";

	String GOODS_ID = "goods_id";
	String GOODS_IMG = "goods_image";
	String GOODS_IMG_URL = "goods_image_url";

	String GOODS_PRICE = "goods_price";
	String GOODS_STORGE = "goods_storage";
	String GOODS_MARKETPRICE = "goods_marketprice";
	String GOODS_FAR = "goods_fav";

	String GOODS_DISCOUNT = "goods_discount";
	String GEVAL_SCORE = "geval_scores";
	String GEVAL_CONTENT = "geval_content";
	String GEVAL_NAME = "geval_frommembername";
	String GEVAL_TIME = "geval_addtime";

	String TOTAL = "total";
	String GOODS_INFO = "goods_info";
	String GOODS_SALES = "goods_salenum";
	String XIANSHI = "xianshi_img";
	/**
	 * GOODS_PINGJIA and GOODS_PINGJIA_NUM hold the same key, so editing one string does not update
	 * the other even though both address one field.
	 */
	String GOODS_PINGJIA = "evaluation_count";
	String GOODS_PINGJIA_NUM = "evaluation_count";
	/**
	 * GOODS_SCORE and GOODS_STARS are likewise two names for the single key
	 * "evaluation_good_star".
	 */
	String GOODS_SCORE = "evaluation_good_star";
	String GOODS_STARS = "evaluation_good_star";
	String PRICE_RATE = "praise_rate";

	String BANNERS = "banners";
	String NEWS = "news";
	String SPEC = "spec";
	String SPEC_NAME = "spec_name";
	String SPEC_IMAGE = "spec_image";
	String NEWS_ID = "news_id";
	String NEWS_TITLE = "news_title";
	String NEWS_CONTENT = "news_content";
	String GBANNERS = "gbanners";

	String PBANNERS = "pbanners";
	String TOTAL_NUM = "total_num";
	String GOODS= "goods";
	String NEWS_TIME = "news_addtime";

	String ID = "id";

	String STORES = "stores";

	String STORE_NAME = "store_name";
	String STORE_CLASS = "store_class";
	String STORE_ADDRESS = "store_address";
	String STORE_RATE = "store_rate";
	String STORE_COVER = "store_cover";
	String STREET = "street";

	String STORE_TEL = "store_tel";
	String STORE_LABLE = "store_label";
	String STORE_ID = "store_id";
	/**
	 * The key has no store prefix, so it matches any object's "goods_count" field, not only store
	 * objects.
	 */
	String STORE_GOODS_COUNT = "goods_count";
	String STORE_QUAN = "store_quan";
	String STORE_SALES = "store_sales";

	/**
	 * TOTAL_SCORE and TOTAL_SCORE1 differ only by the trailing "s" in their keys, "total_scores"
	 * versus "total_score", and address different fields.
	 */
	String TOTAL_SCORE = "total_scores";
	String TOTAL_SCORE1 = "total_score";
	String SEVAL_SCORE = "seval_desccredit";
	String SEVAL_CONTENT = "seval_content";
	String SEVAL_NAME = "seval_membername";
	String SEVAL_TIME = "seval_addtime";
	String SEVAL_NAM = "seval_num";
	String SPEC_SELF = "spec_self";
	String SEVAL_TOTAL = "seval_total";

	String LOWER_LIMIT = "lower_limit";
	/**
	 * Same key as GOODS_MARKETPRICE above; GOODS_SALESNUM below likewise repeats GOODS_SALES.
	 */
	String GOODS_MARKET_PRICE = "goods_marketprice";
	String GOODS_SALESNUM = "goods_salenum";
	String STROE_TOTAL_PRICE = "store_goods_total";
	String POINT_IMG = "point_img";
	String DAZHE = "dazhe_img";
	String DAZHE_PRICE = "cur_price";
	
	
	/**
	 * Qualified as JsonKey.UserKey, so its constants never clash with the outer NAME and ID, which
	 * hold the same strings.
	 */
	public interface UserKey {
		String NAME = "name";
		String USERNAME = "username";
		String PASS = "password";
		String PRINCIPAL = "principal";
		String EMAIL = "email";
		String ID = "id";
		String TOKEN = "token";
		String MOBILE = "mobile";
		String SMS = "smscode";
		String CODEURL = "codeUrl";
		String COMMENT = "commentjson";
	}

}
