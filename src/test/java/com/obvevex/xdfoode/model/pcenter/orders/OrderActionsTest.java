/*
 * Acts on the seed user's orders through the order list and both order-detail screens, and checks
 * each outcome twice: on screen, and by asking the shop server for the order directly over HTTP.
 * It borrows OrderListTest's key and list helpers, logs in before each test and clears the login
 * after. confirm holds the step every action shares: a tap opens a confirm dialog that must be
 * answered. The tall screen qualifier leaves room for the rows that row looks for. Orders stay
 * changed for the rest of the class, so each test works on different orders: 2 and 3, then 4, then
 * 6 and 7, then 1.
 */
package com.obvevex.xdfoode.model.pcenter.orders;

import static com.obvevex.xdfoode.model.pcenter.orders.OrderListTest.KEY;
import static com.obvevex.xdfoode.model.pcenter.orders.OrderListTest.orders;
import static com.obvevex.xdfoode.model.pcenter.orders.OrderListTest.row;
import static com.obvevex.xdfoode.model.pcenter.orders.OrderListTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.model.mall.activities.CommentListActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderDetailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderDetailActivity2;
import com.obvevex.xdfoode.model.pcenter.activities.PingjiaActivity;
import com.obvevex.xdfoode.util.IntentBundleKey;

/** What the seed user does to orders: cancel, ask a refund, delete and evaluate; the server keeps it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class OrderActionsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	@Before
	public void logIn() {
		Ui.logIn(RuntimeEnvironment.getApplication());
	}

	@After
	public void logOut() {
		// OrderListTest.logOut is an instance method, so a throwaway instance runs it; it clears
		// both the stored user and LOGIN_KEY.
		new OrderListTest().logOut();
	}

	/** The order as the server now holds it (order_info), or its refusal. */
	static JSONObject order(String id) throws Exception {
		// The request is built here without the app, so the answer shows what the server itself
		// holds.
		URL url = new URL("http://www.shop.example/mobile/index.php?act=member_order&op=order_info&key=" + KEY
				+ "&order_id=" + id);
		// The stream is closed by try-with-resources, and the whole body is parsed as UTF-8 JSON
		// whether the server found the order or refused it.
		try (InputStream in = url.openStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	static String state(String id) throws Exception {
		// For a missing order data holds a message instead of order_state, so getString throws a
		// JSONException.
		return order(id).getJSONObject("data").getString("order_state");
	}

	/** Taps the view of the row (or screen) and answers the confirm dialog it opens with OK or cancel. */
	static void confirm(View button, boolean ok) {
		button.performClick();
		// The latest dialog must be the one this click opened; whichever button is pressed, it
		// must be dismissed afterwards.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(ok ? R.id.dialog_ok_btn : R.id.dialog_cancel_btn).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void cancellingAnUnpaidGroupCancelsAllItsOrders() throws Exception {
		Activity activity = orders(KEY);
		View group = row(activity, "阳澄湖大闸蟹", "洞庭碧螺春", "付款");
		// Answering cancel must leave the order untouched, so order 2 is still in state 10
		// afterwards.
		confirm(group.findViewById(R.id.operate_order_left), false);
		Ui.waitUntil(() -> true);
		assertEquals("10", state("2"));

		confirm(group.findViewById(R.id.operate_order_left), true);
		Ui.waitUntil(() -> "取消订单成功".equals(Ui.toast()));
		Ui.waitUntil(() -> Ui.texts(row(activity, "阳澄湖大闸蟹", "洞庭碧螺春")).contains("已取消"));
		assertFalse(Ui.texts(row(activity, "阳澄湖大闸蟹", "洞庭碧螺春")).contains("付款"));
		// The group cancel reaches every order in it: both 2 and 3 move to state 0.
		assertEquals("0", state("2"));
		assertEquals("0", state("3"));
	}

	@Test
	public void askingARefundShowsItRunningAndASecondAskIsRefused() throws Exception {
		// This detail of order 4 is opened while it still offers a refund, so after the list asks
		// the refund it is stale.
		Activity detail = Ui.open(MyOrderDetailActivity.class,
				new Intent().putExtra("key", KEY).putExtra("orderId", "4"));
		Ui.waitUntil(() -> Ui.texts(detail).contains("退款申请"));
		Activity activity = orders(KEY);
		confirm(row(activity, "松鼠桂鱼").findViewById(R.id.operate_order_right2), true);
		Ui.waitUntil(() -> "申请退款成功".equals(Ui.toast()));
		Ui.waitUntil(() -> Ui.texts(row(activity, "松鼠桂鱼")).contains("退款中..."));
		// The row's refund button is disabled, and the server marks the order with lock_state 1.
		assertFalse(row(activity, "松鼠桂鱼").findViewById(R.id.operate_order_right2).isEnabled());
		assertEquals("1", order("4").getJSONObject("data").getString("lock_state"));

		// The detail opened before still offers it; the server refuses.
		confirm(detail.findViewById(R.id.bottom_text3), true);
		Ui.waitUntil(() -> "订单状态已改变，无法操作".equals(Ui.toast()));
		// The refusal leaves the stale detail open instead of finishing it.
		assertFalse(detail.isFinishing());
	}

	@Test
	public void deletingACancelledOrderFromTheListAndAnEvaluatedOneFromItsDetail() throws Exception {
		Activity activity = orders(KEY);
		// A visible footer here means the list offers a next page before the delete.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.xlistview_footer_content).getVisibility());
		confirm(row(activity, "桂花糕").findViewById(R.id.operate_order_left), true);
		Ui.waitUntil(() -> "删除订单成功".equals(Ui.toast()));
		// The server now answers order 6 with a not-found message in data.
		assertEquals("订单不存在", order("6").getJSONObject("data").getString("message"));
		// Ten groups are left: the list reloads and offers no next page.
		Ui.waitUntil(() -> activity.findViewById(R.id.xlistview_footer_content).getVisibility() == View.GONE);
		assertEquals(10, rows(activity));

		// The delete button and a count of one tell the finished group from the unpaid group that
		// holds the same goods.
		View evaluated = row(activity, "阳澄湖大闸蟹", "删除订单", "订单总数：1");
		ListView list = OrderListTest.list(activity);
		list.performItemClick(evaluated, list.getPositionForView(evaluated), 0);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyOrderDetailActivity2.class.getName(), intent.getComponent().getClassName());
		// Two copies of the same detail are opened, so the second one goes stale once the first
		// deletes order 7.
		Activity first = Ui.open(MyOrderDetailActivity2.class, intent);
		Activity second = Ui.open(MyOrderDetailActivity2.class, intent);
		Ui.waitUntil(() -> Ui.texts(first).contains("交易完成") && Ui.texts(second).contains("删除订单"));
		confirm(first.findViewById(R.id.bottom_text2), true);
		Ui.waitUntil(() -> first.isFinishing());
		assertEquals("订单不存在", order("7").getJSONObject("data").getString("message"));
		// Deleting from a detail also makes the open list reload, down to nine groups.
		Ui.waitUntil(() -> rows(activity) == 9);

		// The stale copy still offers delete, and the server answers that the order does not
		// exist.
		confirm(second.findViewById(R.id.bottom_text2), true);
		Ui.waitUntil(() -> "订单不存在".equals(Ui.toast()));
	}

	@Test
	public void evaluatingAFinishedOrderKeepsItAndRefreshesTheListAndDetail() throws Exception {
		Activity activity = orders(KEY);
		Activity detail = Ui.open(MyOrderDetailActivity2.class, new Intent().putExtra("key", KEY)
				.putExtra("orderId", "1"));
		Ui.waitUntil(() -> Ui.texts(detail).contains("评价"));
		detail.findViewById(R.id.bottom_text3).performClick();
		// Both the detail's evaluate button and the row's must ask for the evaluation screen of
		// order 1, passed under the oId extra.
		assertEquals("1", shadowOf(detail).getNextStartedActivity().getStringExtra("oId"));
		row(activity, "苏式月饼").findViewById(R.id.operate_order_right).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals("1", intent.getStringExtra("oId"));
		// The intent from the list row is the one opened, and the screen must show the store and
		// its goods.
		Activity pingjia = Ui.open(PingjiaActivity.class, intent);
		assertTrue(Ui.texts(pingjia).containsAll(Arrays.asList("评价", "观前街糕团店", "苏式月饼")));
		// The first goods row of the evaluation list: its rating and text are set directly, and
		// its checkbox is clicked, which is why the review later shows the anonymous marker.
		View goods = ((ListView) pingjia.findViewById(R.id.spInfo)).getChildAt(0);
		((RatingBar) goods.findViewById(R.id.pingjia_rating)).setRating(4);
		((EditText) goods.findViewById(R.id.pingjia_content)).setText("很好吃");
		goods.findViewById(R.id.pingjia_checkBox).performClick();
		((RatingBar) pingjia.findViewById(R.id.pingjia_sj_rating2)).setRating(3);
		((EditText) pingjia.findViewById(R.id.pingjia_sj_content2)).setText("服务周到");
		assertTrue(((CheckBox) goods.findViewById(R.id.pingjia_checkBox)).isChecked());
		pingjia.findViewById(R.id.sendPingjia).performClick();
		Ui.waitUntil(() -> "评价成功".equals(Ui.toast()));
		assertTrue(pingjia.isFinishing());
		// The server records the order as evaluated with evaluation_state 1.
		assertEquals("1", order("1").getJSONObject("data").getString("evaluation_state"));
		// The review list for id 104 must show the text, the anonymous marker and the rating of 4
		// written as 4.0.
		Activity reviews = Ui.open(CommentListActivity.class, new Intent().putExtra(IntentBundleKey.ID, "104"));
		Ui.waitUntil(() -> Ui.texts(reviews).containsAll(Arrays.asList("很好吃", "匿名", "4.0分")));
		// After evaluation both the list row and the detail opened earlier refresh to offer delete
		// instead of evaluate.
		Ui.waitUntil(() -> Ui.texts(row(activity, "苏式月饼")).contains("删除订单")
				&& Ui.texts(detail).contains("删除订单"));
		assertFalse(Ui.texts(detail).contains("评价"));

		// Sent again, the server refuses and the screen stays.
		Activity again = Ui.open(PingjiaActivity.class, intent);
		again.findViewById(R.id.sendPingjia).performClick();
		Ui.waitUntil(() -> "订单已评价".equals(Ui.toast()));
		assertFalse(again.isFinishing());
		// The header still shows the evaluation title, proof the screen stayed as it was.
		assertEquals("评价", ((TextView) again.findViewById(R.id.header_title)).getText().toString());
	}
}
