/*
 * Gathers the shop server's endpoint strings, an intent action and request codes as compile-time
 * constants, plus static fields filled at run time: the login key, and the screen size set by
 * init. Most endpoints are BASE_URL followed by an act and op query, so callers add further
 * parameters starting with an ampersand. UPDATE_VERSION and the shipping page end in a bare
 * parameter name and expect its value appended directly.
 */
package com.obvevex.xdfoode.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The server's addresses, the request and result codes and the values set at start.
 */
public class Constant {
	/**
	 * Private base of the endpoints below. Changing it moves every endpoint built from it, but not
	 * PRODUCT_INFO_URL, LOGISTICS or CartUpdateView's quantity address, which spell out their
	 * hosts in full.
	 */
	private static final String BASE_URL = "http://www.shop.example/mobile/index.php";

	/**
	 * LOGIN carries only an act and no op; REGISTER below reuses act=login and adds op=register.
	 */
	public static final String LOGIN = BASE_URL + "?act=login";
	public static final String OUT_LOGIN = BASE_URL + "?act=logout";
	public static final String ACCOUNT_INFO = BASE_URL + "?act=member_index&op=member_info";
	public static final String SHOPCAR = BASE_URL + "?act=member_cart&op=cart_list";
	/**
	 * Unlike the others, this one uses https and its own full address, so it does not follow
	 * BASE_URL.
	 */
	public static final String PRODUCT_INFO_URL = "https://www.shop.example/mobile/index.php?act=goods&op=goods_detail";
	/** Appended to index.php by the mall tab. */
	public static final String REQ_SELLER_URL = "?act=store&op=store_list";
	/**
	 * The four member_address endpoints share one act and differ only in op.
	 */
	public static final String PITCH_ADD = BASE_URL + "?act=member_address&op=address_list";
	public static final String ADD_PITCH_ADD = BASE_URL + "?act=member_address&op=address_add";
	public static final String SET_DEAFULT = BASE_URL + "?act=member_address&op=address_default";
	public static final String DELET_ADD = BASE_URL + "?act=member_address&op=address_del";
	/**
	 * GET_PRIVINCES and MYADDRESS both use act=area: the first asks for op=area_list, the second
	 * for op=area_children.
	 */
	public static final String GET_PRIVINCES = BASE_URL + "?act=area&op=area_list";
	public static final String MYADDRESS = BASE_URL + "?act=area&op=area_children";
	public static final String FEEDBACK = BASE_URL + "?act=member_feedback&op=feedback_add";
	public static final String REGISTER = BASE_URL + "?act=login&op=register";
	public static final String REGISTER_CODE2 = BASE_URL + "?act=connect&op=get_sms_captcha";
	public static final String FORGET_PASS = BASE_URL + "?act=member_password&op=forget_password";
	public static final String UPDATE_PASSWORD = BASE_URL + "?act=member_password&op=modify_password";
	public static final String UPDATE_PHONE = BASE_URL + "?act=member_account&op=modify_mobile";
	public static final String MYMESSAGE = BASE_URL + "?act=member_message&op=message_list";
	public static final String MYMESSAGEDELETE = BASE_URL + "?act=member_message&op=message_del";
	/**
	 * The member_order group runs from here to QRCODE; all six share act=member_order.
	 */
	public static final String MYORDER = BASE_URL + "?act=member_order&op=order_list";
	public static final String MYORDER_DETAIL = BASE_URL + "?act=member_order&op=order_info";
	public static final String DELETE_ORDER = BASE_URL + "?act=member_order&op=order_delete";
	public static final String CANCEL_ORDER = BASE_URL + "?act=member_order&op=order_cancel";
	public static final String EXITMONEY = BASE_URL + "?act=member_order&op=order_refund";
	public static final String QRCODE = BASE_URL + "?act=member_order&op=qrcode";
	/** The tracking timeline of one shipment (LogisticsFragment), GET shipping_code and key. */
	public static final String LOGISTICS = "http://shop.example/mobile/index.php?act=member_order&op=shipping";
	/** The courier's tracking page for a shipping code (WebLogisticsActivity). */
	public static final String LOGISTICS_WEB = BASE_URL + "?act=member_order&op=shipping_page&shipping_code=";
	/** Evaluate a finished order (PingjiaActivity), POST. */
	public static final String PINGJIA = BASE_URL + "?act=member_evaluate&op=save";
	/** The user's vouchers (DiyongActivity), GET key. */
	public static final String MYVOUCHER = BASE_URL + "?act=member_voucher&op=voucher_list";
	/**
	 * Points endpoints: pointprod with ops plist and pinfo, pointcart with step1 and step2, and
	 * member_points.
	 */
	public static final String JFSHOPLIST = BASE_URL + "?act=pointprod&op=plist";
	public static final String JFSHOPDETAIL = BASE_URL + "?act=pointprod&op=pinfo";
	public static final String JFSHOPDETAILFIRST = BASE_URL + "?act=pointcart&op=step1";
	public static final String JFSHOPDEYANZHENG = BASE_URL + "?act=pointcart&op=step2";
	public static final String MYPOINTS = BASE_URL + "?act=member_points&op=points_info";
	/** The points rules page, shown in a WebView. */
	public static final String POINT_RULE = BASE_URL + "?act=document&op=points_rule";
	/**
	 * The three member_predeposit endpoints differ only in op: predeposit_info, pd_log_list and
	 * pd_log_info.
	 */
	public static final String MYYUCUN = BASE_URL + "?act=member_predeposit&op=predeposit_info";
	public static final String MYYUCUN_DETAIL = BASE_URL + "?act=member_predeposit&op=pd_log_list";
	public static final String MYYUCUN_DETAIL_INFO = BASE_URL + "?act=member_predeposit&op=pd_log_info";
	public static final String MYCOLLECT_STORE = BASE_URL + "?act=member_favorites&op=favorites_store_list";
	public static final String MYCOLLECT_GOODS = BASE_URL + "?act=member_favorites&op=favorites_list";
	/** Removes a collected store or goods: collect_id, key, fav_type store|goods. */
	public static final String RM_COLLECT = BASE_URL + "?act=member_centre&op=rmstorecollect";
	public static final String MYMESSAGE_DETAIL = BASE_URL + "?act=member_message&op=message_info";
	/** The version check; the logged-in user's key is appended. */
	public static final String UPDATE_VERSION = BASE_URL + "?act=version&op=check&key=";
	/**
	 * Same act=version as UPDATE_VERSION, but with op=index and no key.
	 */
	public static final String UPDATE_VERSION_INDEX = BASE_URL + "?act=version&op=index";

	/**
	 * Intent action string; senders and receivers must use this exact value to reach each other.
	 */
	public static final String ACTION_NAME_FRESH = "com.obvevex.xdfoode.action.FRESH";
	/** setLeftHeadIcon value that shows the header's back icon; -1 hides it. */
	public static final int HEADER_TITLE_LEFT_ICON_DISPLAY_FLAG = 0;
	/**
	 * Request codes 0x101 to 0x104 (257 to 260) are distinct, so one onActivityResult can tell
	 * which request returned.
	 */
	public static final int LOGIN_REQUEST_CODE = 0x101;
	public static final int ORDER_ADDRESS_INTENT = 0x102;
	public static final int PHONE_UPDATE = 0x103;
	public static final int ADDRESS_SUCCESS = 0x104;

	/** The logged-in user's id, sent as "key"; null when logged out. */
	public static String LOGIN_KEY;
	/**
	 * Screen size in pixels; both stay 0 until init runs.
	 */
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;

	/**
	 * Reads the display metrics of the context's resources once. The values hold the orientation
	 * at that moment and are never refreshed, so after a rotation they still give the old width
	 * and height.
	 */
	public static void init(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		SCREEN_WIDTH = metrics.widthPixels;
		SCREEN_HEIGHT = metrics.heightPixels;
	}
}
