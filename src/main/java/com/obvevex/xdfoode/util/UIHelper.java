/*
 * Starts the app's screens through static methods, each building an explicit Intent for one target
 * Activity class, attaching the extras that screen reads, and launching it. Most methods take a
 * support Fragment: they use its host Activity as the Intent's context but launch through the
 * Fragment itself. Others take a Context, an Activity or a FragmentActivity. A few launch for a
 * result with a request code, so the answer comes back to the calling Fragment's onActivityResult.
 * The class keeps no state, and extras are keyed by IntentBundleKey constants or by string
 * literals, which the target screens must read with the same spelling.
 */
package com.obvevex.xdfoode.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.obvevex.xdfoode.MainActivity;
import com.obvevex.xdfoode.model.home.activities.ActListActivity;
import com.obvevex.xdfoode.model.home.activities.AdActivity;
import com.obvevex.xdfoode.model.home.activities.NewsActivity;
import com.obvevex.xdfoode.model.mall.activities.CommentListActivity;
import com.obvevex.xdfoode.model.mall.activities.ConfimOrderActivity;
import com.obvevex.xdfoode.model.mall.activities.PicAndTextDetailActivity;
import com.obvevex.xdfoode.model.mall.activities.PitchAddressActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.SearchActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerGoodsActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerListActivity2;
import com.obvevex.xdfoode.model.mall.activities.ShareActivity;
import com.obvevex.xdfoode.model.mall.activities.StoreCommentListActivity;
import com.obvevex.xdfoode.model.pcenter.activities.DiyongActivity;
import com.obvevex.xdfoode.model.pcenter.activities.FeedbackActivity;
import com.obvevex.xdfoode.model.pcenter.activities.ForgetPassUpdateActivity;
import com.obvevex.xdfoode.model.pcenter.activities.LoginActivity;
import com.obvevex.xdfoode.model.pcenter.activities.ModifyPasswordActivity;
import com.obvevex.xdfoode.model.pcenter.activities.ModifyPhoneActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyAboutActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyAddressActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyCollectionActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyMessageActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyMessageDetailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderDetailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderDetailActivity2;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointRuleActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopConFailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopConFinishActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopDetailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopDetailConfirmActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointsActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyYuCunActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyYuCunDetailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyYuCunDetailInfoActivity;
import com.obvevex.xdfoode.model.pcenter.activities.PCenterHomeActivity;
import com.obvevex.xdfoode.model.pcenter.activities.PCenterInfoActivity;
import com.obvevex.xdfoode.model.pcenter.activities.SettingActivity;
import com.obvevex.xdfoode.model.pcenter.activities.UNLoginActivity;
import com.obvevex.xdfoode.model.shopcar.activities.EmptyShopCarActivity;
import com.obvevex.xdfoode.model.shopcar.activities.ShopCarListActivity;

import java.io.Serializable;
import java.util.List;

public class UIHelper {
	/**
	 * Fragment-based methods use getActivity() as the Intent's context, so they must run while the
	 * fragment is attached, because a detached fragment returns null there.
	 */
	public static void toNewsActivity(Fragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), NewsActivity.class);
		fragment.startActivity(intent);
	}

	public static void toProductInfoActivity(Fragment context, String proId) {
		Intent intent = new Intent(context.getActivity(), ProductInfoActivity.class);
		// IntentBundleKey.ID is reused in this class for product, seller, store, ad and
		// seller-list ids, so only the target class gives the value its meaning.
		intent.putExtra(IntentBundleKey.ID, proId);
		context.startActivity(intent);
	}

	/**
	 * Context-based methods call startActivity on the given Context without
	 * FLAG_ACTIVITY_NEW_TASK, so callers should pass an Activity; on most Android versions the
	 * platform rejects a non-Activity Context here.
	 */
	public static void toHomeActivity(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		context.startActivity(intent);
	}

	public static void toShopCarListActivity(Context mContext) {
		Intent intent = new Intent(mContext, ShopCarListActivity.class);
		// The false value is written explicitly, so the cart screen finds the extra present
		// instead of falling back to the default it passes when reading it.
		intent.putExtra(IntentBundleKey.IS_FROM_HOME_CART, false);
		mContext.startActivity(intent);
	}

	public static void toSellerInfoActivity(Fragment context, String sellerId) {
		Intent intent = new Intent(context.getActivity(), SellerInfoActivity.class);
		intent.putExtra(IntentBundleKey.ID, sellerId);
		context.startActivity(intent);
	}

	public static void toProPicTextActivity(Fragment context, String proId) {
		Intent intent = new Intent(context.getActivity(), PicAndTextDetailActivity.class);
		intent.putExtra(IntentBundleKey.ID, proId);
		context.startActivity(intent);
	}

	/**
	 * Resolves a fully qualified class name at run time. An unknown name is caught and its stack
	 * trace printed, which leaves intent null, so nothing is started and the caller gets no error.
	 */
	public static void toClassActivity(Fragment fragment, String className) {
		Intent intent = null;
		try {
			// Class.forName only checks that the name exists. The class must also be an Activity
			// declared in the manifest, otherwise startActivityForResult throws
			// ActivityNotFoundException, which this method does not catch.
			intent = new Intent(fragment.getActivity(), Class.forName(className));
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Launches for a result with the fixed request code 0, so whatever the opened screen
		// returns reaches this fragment's onActivityResult under code 0.
		if (null != intent)
			fragment.startActivityForResult(intent, 0);
	}

	public static void toProductCommentActivity(Fragment context, String proId) {
		Intent intent = new Intent(context.getActivity(), CommentListActivity.class);
		intent.putExtra(IntentBundleKey.ID, proId);
		context.startActivity(intent);
	}

	/**
	 * 登陆activity
	 * 
	 * @param fragment
	 */
	public static void toLoginActivity(Fragment fragment) {
		// Launches for a result under Constant.LOGIN_REQUEST_CODE, so the calling fragment can
		// react in onActivityResult when the login screen returns.
		Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
		fragment.startActivityForResult(intent, Constant.LOGIN_REQUEST_CODE);
	}

	/**
	 * Plain launch of the same login screen with no request code, so the caller gets no callback
	 * when it closes.
	 */
	public static void toLoginActivity2(Fragment fragment) {
		Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
		fragment.startActivity(intent);

	}

	public static void toSearchActivity(Fragment fragment, int flag) {
		Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
		// The int flag goes under the literal key "flag", so the search screen must read it with
		// getIntExtra and exactly that key.
		intent.putExtra("flag", flag);
		fragment.startActivity(intent);
	}

	/**
	 * Three methods open this same info screen: this one sends "key", toPCenterInfoActivity2 sends
	 * "phone" and toPCenterInfoActivity3 sends nothing, so the screen reads null for whichever
	 * extra was not sent.
	 */
	public static void toPCenterInfoActivity(Fragment context, String key) {
		Intent intent = new Intent(context.getActivity(), PCenterInfoActivity.class);
		intent.putExtra("key", key);
		context.startActivity(intent);
	}

	public static void toEmptyShopCarActivity(Fragment context) {
		Intent intent = new Intent(context.getActivity(), EmptyShopCarActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 订单详情页---单商品订单
	 * 
	 * @param context
	 * @param key
	 * @param orderId
	 * @param num
	 *            商品总数量
	 * @param price
	 */
	public static void toMyOrderDetailActivity(Fragment context, String key, String orderId, int num, double price) {
		// Sends the same four extras as toMyOrderDetailActivity2 but no product lists. num and
		// totalPrice are stored as int and double, so the screen must read them with getIntExtra
		// and getDoubleExtra.
		Intent intent = new Intent(context.getActivity(), MyOrderDetailActivity.class);
		intent.putExtra("key", key);
		intent.putExtra("orderId", orderId);
		intent.putExtra("num", num);
		intent.putExtra("totalPrice", price);
		context.startActivity(intent);
	}

	/**
	 * 订单详情页---多商品订单
	 * 
	 * @param context
	 * @param key
	 * @param orderId
	 * @param num
	 *            商品总数量
	 * @param price
	 * @param mId
	 *            商品ID
	 * @param mNmae
	 *            商品名称
	 */
	public static void toMyOrderDetailActivity2(Fragment context, String key, String orderId, int num, double price, List<String> mId,
			List<String> mNmae) {
		Intent intent = new Intent(context.getActivity(), MyOrderDetailActivity2.class);
		intent.putExtra("key", key);
		intent.putExtra("orderId", orderId);
		intent.putExtra("num", num);
		intent.putExtra("totalPrice", price);
		// The casts let the lists travel as Serializable extras. They throw ClassCastException if
		// the List implementation passed in is not Serializable (an ArrayList is), and a null list
		// is stored as a null extra.
		intent.putExtra("pId", (Serializable) mId);
		intent.putExtra("pName", (Serializable) mNmae);
		context.startActivity(intent);
	}

	/**
	 * 订单确认页
	 * 
	 * @param context
	 * @param carId
	 * @param ifcart
	 */
	public static void toConfirmOrderActivity(Fragment context, String carId, String ifcart) {
		Intent intent = new Intent(context.getActivity(), ConfimOrderActivity.class);
		// Both values are strings under snake_case keys, unlike the camelCase "orderId" used by
		// the order detail launches.
		intent.putExtra("cart_id", carId);
		intent.putExtra("ifcart", ifcart);
		context.startActivity(intent);
	}

	/**
	 * 用户中心-个人信息页
	 * 
	 * @param context
	 * @param phone
	 */
	public static void toPCenterInfoActivity2(Fragment context, String phone) {
		Intent intent = new Intent(context.getActivity(), PCenterInfoActivity.class);
		intent.putExtra("phone", phone);
		context.startActivity(intent);
	}

	public static void toPCenterInfoActivity3(Fragment context) {
		Intent intent = new Intent(context.getActivity(), PCenterInfoActivity.class);
		context.startActivity(intent);
	}

	public static void toModifyPhoneActivity(Fragment context, String phone) {
		Intent intent = new Intent(context.getActivity(), ModifyPhoneActivity.class);
		intent.putExtra("phone", phone);
		// Uses Constant.ORDER_ADDRESS_INTENT as the request code, so the fragment's
		// onActivityResult must recognise this screen's return by that constant.
		context.startActivityForResult(intent, Constant.ORDER_ADDRESS_INTENT);
	}

	/**
	 * 我的收货地址列表页
	 * 
	 * @param context
	 */
	public static void toMyAddressActivity(Fragment context) {
		Intent intent = new Intent(context.getActivity(), MyAddressActivity.class);
		// The literal 2311 is the request code. Support-library fragments accept only codes that
		// fit in the lower 16 bits (0 to 65535), and 2311 fits.
		context.startActivityForResult(intent, 2311);
	}

	/**
	 * 修改密码页
	 * 
	 * @param context
	 * @param key
	 * @param phone
	 * @param pass
	 */
	public static void toModifyPasswordActivity(Fragment context, String key, String phone, String pass) {
		// The phone and password strings ride as plain string extras next to "key".
		Intent intent = new Intent(context.getActivity(), ModifyPasswordActivity.class);
		intent.putExtra("key", key);
		intent.putExtra("phone", phone);
		intent.putExtra("pass", pass);
		context.startActivity(intent);
	}

	/**
	 * 我的订单列表页
	 * 
	 * @param context
	 * @param key
	 */
	public static void toMyOrderActivity(Fragment context, String key) {
		Intent intent = new Intent(context.getActivity(), MyOrderActivity.class);
		intent.putExtra("key", key);
		context.startActivity(intent);
	}

	/**
	 * Activity version of the order list launch for callers that are not fragments. It sends the
	 * same "key" extra as the Fragment version.
	 */
	public static void toMyOrderActivity(Activity activity, String key) {
		Intent intent = new Intent(activity, MyOrderActivity.class);
		intent.putExtra("key", key);
		activity.startActivity(intent);
	}

	/**
	 * 积分规则页
	 * 
	 * @param context
	 */
	public static void toMyPointRuleActivity(Fragment context) {
		Intent intent = new Intent(context.getActivity(), MyPointRuleActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 积分商城
	 * 
	 * @param context
	 */
	public static void toMyPointShopActivity(Fragment context) {
		Intent intent = new Intent(context.getActivity(), MyPointShopActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 积分商城详情
	 * 
	 * @param context
	 */
	public static void toMyPointShopDetailActivity(Fragment context) {
		// Opens the detail screen with no extras, so nothing passed from here tells it which item
		// to show.
		Intent intent = new Intent(context.getActivity(), MyPointShopDetailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 积分商品兑换
	 * 
	 * @param context
	 * @param points
	 */
	public static void toMyPointShopDetailConfirmActivity(Fragment context, String count, String point, String name, String addr, String id,
			String key, String points) {
		// All seven values, count and point included, are passed as Strings, so the confirm screen
		// must read each one with getStringExtra.
		Intent intent = new Intent(context.getActivity(), MyPointShopDetailConfirmActivity.class);
		intent.putExtra("count", count);
		intent.putExtra("point", point);
		intent.putExtra("name", name);
		intent.putExtra("addr", addr);
		intent.putExtra("id", id);
		intent.putExtra("key", key);
		intent.putExtra("points", points);
		context.startActivity(intent);
	}

	/**
	 * 兑换成功
	 * 
	 * @param context
	 */
	public static void toMyPointShopConFinishActivity(Fragment context) {
		Intent intent = new Intent(context.getActivity(), MyPointShopConFinishActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 兑换失败
	 * 
	 * @param context
	 */
	public static void toMyPointShopConFailActivity(Fragment context) {
		Intent intent = new Intent(context.getActivity(), MyPointShopConFailActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 我的积分
	 * 
	 * @param context
	 * @param key
	 */
	public static void toMyPointActivity(Fragment context, String key) {
		Intent intent = new Intent(context.getActivity(), MyPointsActivity.class);
		intent.putExtra("key", key);
		context.startActivity(intent);
	}

	/**
	 * 我的预存列表页
	 * 
	 * @param context
	 * @param key
	 */
	public static void toMyYuCunActivity(Fragment context, String key) {
		Intent intent = new Intent(context.getActivity(), MyYuCunActivity.class);
		intent.putExtra("key", key);
		context.startActivity(intent);
	}

	/**
	 * 我的预存详情页
	 * 
	 * @param context
	 * @param key
	 */
	public static void toMyYuCunDetailActivity(Fragment context, String key) {
		// Sends only "key", like the pre-deposit list above; the detail-info variant below adds an
		// "id".
		Intent intent = new Intent(context.getActivity(), MyYuCunDetailActivity.class);
		intent.putExtra("key", key);
		context.startActivity(intent);
	}

	/**
	 * 充值明细详情页
	 * 
	 * @param context
	 * @param key
	 * @param id
	 */
	public static void toMyYuCunDetailInfoActivity(Fragment context, String key, String id) {
		Intent intent = new Intent(context.getActivity(), MyYuCunDetailInfoActivity.class);
		intent.putExtra("key", key);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	/**
	 * 关于我们
	 * 
	 * @param context
	 */
	public static void toAboutActivity(Fragment context) {
		Intent intent = new Intent(context.getActivity(), MyAboutActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Uses the same "key" and "id" pair as toMyYuCunDetailInfoActivity.
	 */
	public static void toMsgDetailActivity(Fragment context, String key, String id) {
		Intent intent = new Intent(context.getActivity(), MyMessageDetailActivity.class);
		intent.putExtra("key", key);
		intent.putExtra("id", id);
		context.startActivity(intent);
	}

	/**
	 * 我的收藏页
	 * 
	 * @param context
	 * @param key
	 */
	public static void toMyCollectionActivity(Fragment context, String key) {
		Intent intent = new Intent(context.getActivity(), MyCollectionActivity.class);
		intent.putExtra("key", key);
		context.startActivity(intent);
	}

	/**
	 * 抵用页
	 * 
	 * @param context
	 * @param key
	 */
	public static void toDiyongActivity(Fragment context, String key) {
		Intent intent = new Intent(context.getActivity(), DiyongActivity.class);
		intent.putExtra("key", key);
		context.startActivity(intent);
	}

	/**
	 * 设置页
	 * 
	 * @param context
	 */
	public static void toSettingActivity(Fragment context) {
		Intent intent = new Intent(context.getActivity(), SettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 忘记密码页
	 * 
	 * @param context
	 * @param mId
	 */
	public static void toForgetPassUpdateActivity(Fragment context, String mId) {
		Intent intent = new Intent(context.getActivity(), ForgetPassUpdateActivity.class);
		// The member id goes under "member_id", not under IntentBundleKey.ID like the other
		// id-carrying launches.
		intent.putExtra("member_id", mId);
		context.startActivity(intent);
	}

	/**
	 * 意见反馈
	 * 
	 * @param context
	 */
	public static void toFeedbackActivity(Fragment context) {
		Intent intent = new Intent(context.getActivity(), FeedbackActivity.class);

		context.startActivity(intent);
	}

	public static void toMyMessageActivity(Fragment context) {
		Intent intent = new Intent(context.getActivity(), MyMessageActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Context version of the product launch. It writes the id under the same IntentBundleKey.ID
	 * key as the Fragment version, so ProductInfoActivity reads both alike.
	 */
	public static void toProductInfoActivity(Context mContext, String id) {
		Intent intent = new Intent(mContext, ProductInfoActivity.class);
		intent.putExtra(IntentBundleKey.ID, id);
		mContext.startActivity(intent);
	}

	public static void toPCenterHomeActivity(Context mContext) {
		Intent intent = new Intent(mContext, PCenterHomeActivity.class);
		mContext.startActivity(intent);
	}

	public static void toUNLoginActivity(Context mContext) {
		Intent intent = new Intent(mContext, UNLoginActivity.class);
		mContext.startActivity(intent);
	}

	public static void toSellerListActivity2(Context mContext, String id) {
		Intent intent = new Intent(mContext, SellerListActivity2.class);
		intent.putExtra(IntentBundleKey.ID, id);
		mContext.startActivity(intent);
	}

	public static void toSellerGoodsActivity(Context mContext, String id) {
		Intent intent = new Intent(mContext, SellerGoodsActivity.class);
		intent.putExtra(IntentBundleKey.ID, id);
		mContext.startActivity(intent);
	}

	public static void toAdInfoActivity(Context mContext, String id) {
		Intent intent = new Intent(mContext, AdActivity.class);
		intent.putExtra(IntentBundleKey.ID, id);
		mContext.startActivity(intent);
	}

	/**
	 * The store id goes under IntentBundleKey.ID, the same key the product comment list uses for
	 * its product id.
	 */
	public static void toSellerCommentActivity(Fragment context, String storeId) {
		Intent intent = new Intent(context.getActivity(), StoreCommentListActivity.class);
		intent.putExtra(IntentBundleKey.ID, storeId);
		context.startActivity(intent);
	}

	/**
	 * 活动页
	 * 
	 * @param activity
	 * @param id
	 */
	public static void toActListActivity(FragmentActivity activity, String id) {
		// The application context is enough to name the target component. The launch still goes
		// through the activity, so no new-task flag is needed.
		Intent intent = new Intent(activity.getApplicationContext(), ActListActivity.class);
		// This key comes from the fully qualified IntentBundleKey in another package, not the one
		// used elsewhere in this class. The id parameter is stored under its URL constant, so the
		// list screen must read it with that same constant.
		intent.putExtra(com.renrezo.utils.IntentBundleKey.URL, id);
		activity.startActivity(intent);
	}

	/**
	 * Reads args by position: index 0 is the id, 1 the share image and 2 the share content. At
	 * least three values are needed, or an ArrayIndexOutOfBoundsException is thrown; any further
	 * values are ignored.
	 */
	public static void toShareActivity(Fragment context, String... args) {
		Intent intent = new Intent(context.getActivity(), ShareActivity.class);
		intent.putExtra(IntentBundleKey.ID, args[0]);
		intent.putExtra("shareImg", args[1]);
		intent.putExtra("shareContent", args[2]);
		context.startActivity(intent);
	}

	/**
	 * 收货点选择
	 * 
	 * @param context
	 * @param requsetCod
	 * @param id
	 */
	static public void toPitchAddressActivity(Fragment context, int requsetCod, String id) {
		Intent intent = new Intent(context.getActivity(), PitchAddressActivity.class);
		// TextUtils.isEmpty treats null and the empty string alike, so in either case the
		// "addresId" extra is left out and the picker finds it absent.
		if (!TextUtils.isEmpty(id))
			intent.putExtra("addresId", id);

		// The caller chooses the request code, so its own onActivityResult receives this screen's
		// result under that code.
		context.startActivityForResult(intent, requsetCod);
	}
}
