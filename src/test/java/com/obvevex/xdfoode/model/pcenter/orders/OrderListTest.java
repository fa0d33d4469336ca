/*
 * Exercises the seed user's order list, the payment popup, the order detail, the logistics screens
 * and the voucher list under Robolectric against a local shop server. It also supplies the helpers
 * OrderActionsTest reuses: the shared KEY, opening the list and waiting for rows, counting groups,
 * finding a shown row by its texts, and tapping a view by its text. The tall screen qualifier
 * gives the list room to lay out every row of a page, which row needs since it searches only
 * laid-out children. Server state persists across the class's tests, and the stored login is
 * cleared after each one.
 */
package com.obvevex.xdfoode.model.pcenter.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.model.pcenter.activities.DiyongActivity;
import com.obvevex.xdfoode.model.pcenter.activities.LogisticsActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderDetailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.WebLogisticsActivity;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

/** My orders as the seed user sees them: the list, paying, the detail, logistics and vouchers. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class OrderListTest {
	/**
	 * Sent as the key with every list, detail and voucher request in these tests and with
	 * OrderActionsTest's direct server queries.
	 */
	static final String KEY = "a3f1c2d4e5b60718293a4b5c6d7e8f90";

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	/** The stored login outlives the test (SharePreferenceUtils keeps one instance): remove it. */
	@After
	public void logOut() {
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearUser();
		Constant.LOGIN_KEY = null;
	}

	/** The order list opened as the personal centre opens it, once its rows have arrived. */
	static Activity orders(String key) throws Exception {
		Activity activity = Ui.open(MyOrderActivity.class,
				new Intent().putExtra("key", key));
		// Waits until at least one group has arrived, so callers find bound rows; a refused key
		// never yields rows, which is why the refusal test opens the screen itself.
		Ui.waitUntil(() -> rows(activity) > 0);
		return activity;
	}

	static ListView list(Activity activity) {
		return (ListView) activity.findViewById(R.id.order_listView);
	}

	/** The number of groups the list holds. */
	static int rows(Activity activity) {
		// The list's adapter is a HeaderViewListAdapter because of its header and footer, so
		// counting the wrapped adapter gives the groups alone, without those extra items.
		return ((HeaderViewListAdapter) list(activity).getAdapter()).getWrappedAdapter().getCount();
	}

	/** The first shown row (a payment group) that holds all the texts. */
	static View row(Activity activity, String... texts) {
		ListView list = list(activity);
		// Only the children are searched, the rows currently laid out, so a group outside the
		// screen is not found and the AssertionError names the texts asked for.
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Ui.texts(list.getChildAt(i)).containsAll(java.util.Arrays.asList(texts))) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row with " + java.util.Arrays.asList(texts));
	}

	/** Taps the shown view under root whose text is the text. */
	static void tap(View root, String text) {
		View view = find(root, text);
		if (view == null) {
			throw new AssertionError("no " + text);
		}
		view.performClick();
	}

	static View find(View root, String text) {
		// Depth first, returning the first shown TextView whose whole text equals the text; since
		// isShown also checks the ancestors, nothing inside a hidden container ever matches.
		if (root.isShown() && root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void listGroupsOrdersByPaymentAndStoreAndPagesRefreshes() throws Exception {
		Ui.logIn(RuntimeEnvironment.getApplication());
		Activity activity = orders(KEY);
		// The first page holds ten groups.
		assertEquals(10, rows(activity));
		View unpaid = row(activity, "阳澄湖大闸蟹", "洞庭碧螺春");
		List<String> texts = Ui.texts(unpaid);
		// A group pays several stores' orders together: it lists both stores with their own totals
		// and goods, plus the group's order count and overall total of 208.0.
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("平江路水产行", "东山茶庄", "待付款",
				"订单总数：2", "合计：￥208.0", "合计：￥88.00", "付款", "取消订单", "￥88.00", "x1", "无规格  ")));
		assertTrue(Ui.texts(row(activity, "松鼠桂鱼")).containsAll(java.util.Arrays.asList("退款申请", "订单总数：1")));
		// The frequency check makes sure the refund label appears once in the row, not twice.
		assertEquals(1, java.util.Collections.frequency(Ui.texts(row(activity, "松鼠桂鱼")), "退款申请"));
		assertTrue(Ui.texts(row(activity, "洞庭碧螺春", "x2")).contains("查看物流"));
		assertTrue(Ui.texts(row(activity, "苏式月饼")).containsAll(java.util.Arrays.asList("查看物流", "评价")));
		assertFalse(Ui.texts(row(activity, "松鼠桂鱼")).contains("查看物流"));

		// Tapping the footer loads the next page; it brings one more group, 11 in all, and as the
		// last page it hides the footer.
		activity.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitUntil(() -> rows(activity) == 11);
		assertEquals(View.GONE, activity.findViewById(R.id.xlistview_footer_content).getVisibility());

		// Pulling the list down reloads the first page.
		ListView list = list(activity);
		long now = SystemClock.uptimeMillis();
		// A drag from y 100 down to 900, all sharing one down time and ending with ACTION_UP,
		// pulls the list past its top; the refresh brings back only the first page of ten groups.
		list.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 100, 900, 0));
		list.onTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 100, 900, 0));
		Ui.waitUntil(() -> rows(activity) == 10);

		// One store's order cancelled: the group still waits for the other one, and its amount only.
		OrderActionsTest.confirm(((ListView) row(activity, "阳澄湖大闸蟹", "洞庭碧螺春").findViewById(R.id.goods_listView))
				.getChildAt(0).findViewById(R.id.operate_order_right), true);
		Ui.waitUntil(() -> Ui.texts(row(activity, "阳澄湖大闸蟹", "洞庭碧螺春")).containsAll(java.util.Arrays.asList("已取消",
				"付款", "合计：￥120.0")));
		// and cancelling the group then cancels the rest
		OrderActionsTest.confirm(row(activity, "阳澄湖大闸蟹", "洞庭碧螺春").findViewById(R.id.operate_order_left), true);
		Ui.waitUntil(() -> "取消订单成功".equals(Ui.toast()));
	}

	@Test
	public void listRefusedForAWrongKeyShowsNoOrdersAndAClosedListStopsListening() throws Exception {
		Activity activity = Ui.open(MyOrderActivity.class, new Intent().putExtra("key", "nobody"));
		// A refused key shows the empty view and leaves the adapter with no groups.
		Ui.waitUntil(() -> activity.findViewById(R.id.order_empty).isShown());
		assertEquals(0, rows(activity));

		// A list closed no longer hears the refresh broadcast; the one still open does.
		Robolectric.buildActivity(MyOrderActivity.class, new Intent().putExtra("key", KEY)).setup().destroy();
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication())
				.getReceiversForIntent(new Intent(Constant.ACTION_NAME_FRESH)).size());
	}

	@Test
	public void payingAGroupThroughAlipayOrWeChatLeavesItUnpaid() throws Exception {
		Activity activity = orders(KEY);
		tap(row(activity, "阳澄湖大闸蟹", "洞庭碧螺春"), "付款");
		PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(pay.isShowing());
		// The first payment choice is made and given time to end without paying; the second choice
		// then reports the payment cancelled, and neither starts a screen.
		tap(pay.getContentView(), "支付宝支付");
		Thread.sleep(300);
		Ui.waitUntil(() -> true);
		tap(row(activity, "阳澄湖大闸蟹", "洞庭碧螺春"), "付款");
		tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "微信支付");
		Ui.waitUntil(() -> "支付已取消".equals(Ui.toast()));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// A freshly opened list reads the group from the server again and must still offer pay.
		Activity again = orders(KEY);
		assertTrue(Ui.texts(row(again, "阳澄湖大闸蟹", "洞庭碧螺春")).contains("付款"));
	}

	@Test
	public void detailShowsTheOrderAndItsLogisticsOpenTheCourierPage() throws Exception {
		Ui.logIn(RuntimeEnvironment.getApplication());
		Activity activity = orders(KEY);
		View row = row(activity, "洞庭碧螺春", "x2");
		ListView list = list(activity);
		list.performItemClick(row, list.getPositionForView(row), 0);
		// Robolectric only records the detail the row click starts, so the detail is opened here
		// from that intent.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity.class.getName(), intent.getComponent().getClassName());
		Activity detail = Ui.open(MyOrderDetailActivity.class, intent);
		Ui.waitUntil(() -> Ui.texts(detail).contains("8000000000000105"));
		assertTrue(Ui.texts(detail).toString(), Ui.texts(detail).containsAll(java.util.Arrays.asList("订单详情",
				"2025-12-16 18:13:20", "小苏", "13800000001", "东山茶庄", "地址：江苏 苏州市 姑苏区 平江路100号",
				"订单编号: YT2000000005", "洞庭碧螺春", "￥120.00", "x2")));

		// Tapping the order-number text opens the logistics screen.
		tap(detail.getWindow().getDecorView(), "订单编号: YT2000000005");
		Activity logistics = Ui.next(detail);
		assertEquals(LogisticsActivity.class, logistics.getClass());
		Ui.waitUntil(() -> Ui.texts(logistics).contains("苏州转运中心 运输中"));
		List<String> texts = Ui.texts(logistics);
		assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("查询物流", "YT2000000005",
				"2025-12-16 10:00", "苏州市吴中区东山镇 已揽件")));
		tap(logistics.getWindow().getDecorView(), "官网查询");
		Activity web = Ui.next(logistics);
		assertEquals(WebLogisticsActivity.class, web.getClass());
		ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.guangweb));
		// The web query page must load an address whose last parameter value is the tracking
		// number.
		assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().endsWith("=YT2000000005"));
	}

	@Test
	public void detailOfAnUnknownOrderAndLogisticsWithoutTrackingTellSo() throws Exception {
		Ui.logIn(RuntimeEnvironment.getApplication());
		Activity detail = Ui.open(MyOrderDetailActivity.class,
				new Intent().putExtra("key", KEY).putExtra("orderId", "999"));
		Ui.waitUntil(() -> "订单不存在".equals(Ui.toast()));
		Activity logistics = Ui.open(LogisticsActivity.class, new Intent().putExtra("shipping_code", "SF1000000007"));
		Ui.waitUntil(() -> "暂无物流信息".equals(Ui.toast()));
		// Without tracking data the tip text replaces the list.
		assertTrue(logistics.findViewById(R.id.tipTxt).isShown());
		assertFalse(logistics.findViewById(R.id.list_view).isShown());
	}

	@Test
	public void vouchersShowUsableOnesBrightAndTheOthersDimmed() throws Exception {
		Activity activity = Ui.open(DiyongActivity.class, new Intent().putExtra("key", KEY));
		ListView list = (ListView) activity.findViewById(R.id.diyong_listView);
		// Four vouchers must be laid out as children, which the tall screen allows.
		Ui.waitUntil(() -> list.getChildCount() == 4);
		assertTrue(Ui.texts(activity).containsAll(java.util.Arrays.asList("我的抵用券", "平江路水产行", "100", "10",
				"活动时间：2026-01-01-2027-12-31", "东山茶庄", "观前街糕团店")));
		// Usable vouchers stay at full alpha and the others are dimmed to 0.5; a delta of 0
		// demands exactly these values.
		assertEquals(1.0f, list.getChildAt(0).findViewById(R.id.diyong_name).getAlpha(), 0);
		assertEquals(0.5f, list.getChildAt(1).findViewById(R.id.diyong_name).getAlpha(), 0);
		assertEquals(0.5f, list.getChildAt(2).findViewById(R.id.diyong_ms).getAlpha(), 0);

		Ui.open(DiyongActivity.class, new Intent().putExtra("key", "nobody"));
		// A refused key brings up the log-in prompt instead of a list.
		Ui.waitUntil(() -> "请先登录".equals(Ui.toast()));
	}
}
