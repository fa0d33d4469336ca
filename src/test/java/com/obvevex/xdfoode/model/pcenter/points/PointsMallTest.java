/*
 * Exercises the points mall from the gift list through the gift detail, the exchange confirmation
 * and the result screens, then the my-points screen, all against one shop server started for the
 * class. The exchange in job3 spends points and stock on the server, and job4 reads the lowered
 * balance, so the job1 to job4 names fix the order under NAME_ASCENDING. The helpers read rows
 * through the wrapped adapter, wait for loading dialogs to close, and build the intent extras each
 * screen expects. A login is stored before each test and cleared after it.
 */
package com.obvevex.xdfoode.model.pcenter.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointRuleActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopConFailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopConFinishActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopDetailActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopDetailConfirmActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointsActivity;

/** Points mall, gift detail, exchange and my points; the tests run in name order (the exchange spends points). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PointsMallTest {
	/**
	 * This member key is shared by other test classes in this package, which pass it as the key
	 * extra.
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

	@Before
	public void logIn() {
		Ui.logIn(RuntimeEnvironment.getApplication());
	}

	/** The stored user outlives the test (SharePreferenceUtils is a singleton): log out for the next classes. */
	@After
	public void logOut() {
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearUser();
		Constant.LOGIN_KEY = null;
	}

	/** The row the list's own adapter makes for the item at position. */
	static View row(ListView list, int position) {
		// The list's adapter is a HeaderViewListAdapter because the list has a header or footer;
		// the wrapped adapter counts positions without those views, and any other adapter type
		// fails the cast.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static int rows(ListView list) {
		// Returns 0 while no adapter is set, so a wait can poll it from the moment the screen
		// opens.
		return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** The screen's answers have arrived: its loading dialog is closed. */
	static void waitLoaded() throws Exception {
		// Returns at once if no dialog has been shown yet, and otherwise only after the latest
		// dialog is no longer showing.
		Ui.waitUntil(() -> {
			Dialog dialog = ShadowDialog.getLatestDialog();
			return dialog == null || !dialog.isShowing();
		});
	}

	static Intent detail(String id, String points) {
		// The points extra is the member's balance as the list passes it on, and the detail screen
		// shows it as "my points".
		return new Intent().putExtra("id", id).putExtra("points", points);
	}

	static Intent confirm(String count, String point, String name, String id) {
		// Everything but the count, point total, name and gift id is fixed: the pickup address,
		// the shared key and a balance of 500.
		return new Intent().putExtra("count", count).putExtra("point", point).putExtra("name", name)
				.putExtra("addr", "苏州市姑苏区人民路100号服务台").putExtra("id", id).putExtra("key", KEY).putExtra("points", "500");
	}

	@Test
	public void job1MallListsGiftsPageByPageAndDimsThoseOutOfReach() throws Exception {
		Activity shop = Ui.open(MyPointShopActivity.class, new Intent());
		final ListView list = (ListView) shop.findViewById(R.id.jfstore_listView);
		// The first page holds 10 gifts.
		Ui.waitUntil(() -> rows(list) == 10);
		assertEquals("保温杯", text(row(list, 0), R.id.jfstore_name));
		assertEquals("市场价：￥59.00", text(row(list, 0), R.id.jfstore_price));
		assertEquals("积分：200积分", text(row(list, 0), R.id.jfstore_score));
		// Tapping the footer loads the next page; its single gift makes 11 rows.
		shop.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitUntil(() -> rows(list) == 11);
		assertEquals("抱枕", text(row(list, 10), R.id.jfstore_name));
		// Pulling down refreshes from the first page.
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			// Down at y 0 and then move and up at y 600 is a pull-down, which reloads page one, so
			// the count goes back from 11 to 10.
			list.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 0, touch[1], 0));
		}
		Ui.waitUntil(() -> rows(list) == 10);

		View tooDear = row(list, 2).findViewById(R.id.jfstore_buy);
		// Buy buttons that cannot be used are drawn at alpha 0.4; the toasts tell them apart, one
		// for too few points and one for empty stock.
		assertEquals(0.4f, tooDear.getAlpha(), 0.01);
		tooDear.performClick();
		assertEquals("积分不足", Ui.toast());
		View soldOut = row(list, 3).findViewById(R.id.jfstore_buy);
		assertEquals(0.4f, soldOut.getAlpha(), 0.01);
		soldOut.performClick();
		assertEquals("库存不足", Ui.toast());
		// Neither dimmed button started a screen; they only showed toasts.
		assertEquals(null, shadowOf(shop).getNextStartedActivity());

		View cup = row(list, 0).findViewById(R.id.jfstore_buy);
		assertEquals(1f, cup.getAlpha(), 0.01);
		cup.performClick();
		Intent next = shadowOf(shop).getNextStartedActivity();
		assertEquals(MyPointShopDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("id"));
		// The balance of 500 travels with the gift id into the detail screen.
		assertEquals("500", next.getStringExtra("points"));
	}

	@Test
	public void job2DetailHoldsTheQuantityToLimitAndStockAndChecksThePoints() throws Exception {
		Activity cup = Ui.open(MyPointShopDetailActivity.class, detail("1", "500"));
		Ui.waitUntil(() -> Ui.texts(cup).contains("剩余数量：20个"));
		assertTrue(Ui.texts(cup).containsAll(java.util.Arrays.asList("我的积分：500积分", "兑换所需：200积分", "*此礼品每单限兑2个")));
		cup.findViewById(R.id.detail_exchange).performClick();
		// An empty quantity blocks the exchange with a toast.
		assertEquals("请输入要兑换的数量", Ui.toast());
		EditText number = (EditText) cup.findViewById(R.id.input_number);
		number.setText("5");
		// Typing 5 is cut back at once to the per-order limit of 2 and the limit note is shown;
		// the stock of 20 never comes into it.
		assertEquals("2", number.getText().toString());
		assertTrue(cup.findViewById(R.id.promptInfo).isShown());
		cup.findViewById(R.id.detail_exchange).performClick();
		Intent next = shadowOf(cup).getNextStartedActivity();
		assertEquals(MyPointShopDetailConfirmActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("count"));
		// The point total is the quantity times the unit price: 2 x 200 = 400.
		assertEquals("400", next.getStringExtra("point"));
		assertEquals("保温杯", next.getStringExtra("name"));

		// No limit: held to the stock of 3; 3 x 450 points is more than 500.
		Activity teaSet = Ui.open(MyPointShopDetailActivity.class, detail("5", "500"));
		Ui.waitUntil(() -> Ui.texts(teaSet).contains("剩余数量：3个"));
		number = (EditText) teaSet.findViewById(R.id.input_number);
		number.setText("8");
		assertEquals("3", number.getText().toString());
		// The text is cut to the stock of 3 and a stock toast explains why.
		assertEquals("库存不足", Ui.toast());
		teaSet.findViewById(R.id.detail_exchange).performClick();
		assertEquals("您的积分不足,请选择其他礼品", Ui.toast());
		// Besides the toast, the refusal opens the mall so another gift can be chosen.
		assertEquals(MyPointShopActivity.class.getName(), shadowOf(teaSet).getNextStartedActivity().getComponent().getClassName());

		// An unknown gift is refused with the server's word; with no detail, typing holds nothing
		// and the exchange tells of the network.
		Activity unknown = Ui.open(MyPointShopDetailActivity.class, detail("999", "500"));
		// Id 999 is unknown to the server, whose message is shown as a toast.
		Ui.waitUntil(() -> "礼品不存在".equals(Ui.toast()));
		((EditText) unknown.findViewById(R.id.input_number)).setText("1");
		unknown.findViewById(R.id.detail_exchange).performClick();
		// With no detail loaded, the exchange cannot go ahead and reports a network error.
		assertEquals("网络连接错误，请重试！", Ui.toast());
	}

	@Test
	public void job3ExchangeCompletesOnTheServerOrIsRefused() throws Exception {
		// The order number was refused: confirming asks for it again and exchanges nothing.
		Activity tooMany = Ui.open(MyPointShopDetailConfirmActivity.class, confirm("5", "1000", "保温杯", "1"));
		// A count of 5 costing 1000 points is sent as it is, and the server refuses it at
		// confirmation.
		waitLoaded();
		((EditText) tooMany.findViewById(R.id.duihuan_edit)).setText("13800000001");
		// Clearing old toasts makes the wait below end only on the toast from this tap.
		ShadowToast.reset();
		tooMany.findViewById(R.id.duihuan_confirm).performClick();
		Ui.waitUntil(() -> Ui.toast() != null);
		assertEquals("兑换数量不正确", Ui.toast());
		// A refused confirmation starts no result screen.
		assertNull(shadowOf(tooMany).getNextStartedActivity());

		Activity first = Ui.open(MyPointShopDetailConfirmActivity.class, confirm("2", "400", "保温杯", "1"));
		waitLoaded();
		Activity second = Ui.open(MyPointShopDetailConfirmActivity.class, confirm("2", "400", "保温杯", "1"));
		// Both screens are loaded before either exchanges, so the second can later try the same
		// gift after the points are spent.
		waitLoaded();
		assertTrue(Ui.texts(first).contains("您将要使用【400】积分兑换【保温杯】"));

		EditText phone = (EditText) first.findViewById(R.id.duihuan_edit);
		phone.setText("12345");
		first.findViewById(R.id.duihuan_confirm).performClick();
		assertEquals("您输入的手机号不正确", Ui.toast());
		// A phone number of the wrong form is refused with a toast and the field is cleared.
		assertEquals("", phone.getText().toString());
		phone.setText("13800000001");
		// a second quick tap sends nothing more
		first.findViewById(R.id.duihuan_confirm).performClick();
		first.findViewById(R.id.duihuan_confirm).performClick();
		// The exchange answers asynchronously, so the wait peeks without taking the intent.
		Ui.waitUntil(() -> shadowOf(first).peekNextStartedActivity() != null);
		Activity done = Ui.next(first);
		assertEquals(MyPointShopConFinishActivity.class, done.getClass());
		backToMall(done, R.id.back_home);

		// The points are gone now: the second exchange of the same gift is refused.
		((EditText) second.findViewById(R.id.duihuan_edit)).setText("13800000001");
		second.findViewById(R.id.duihuan_confirm).performClick();
		Ui.waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
		Activity refused = Ui.next(second);
		assertEquals(MyPointShopConFailActivity.class, refused.getClass());
		backToMall(refused, R.id.back_home2);
		// The refusal screen sends the member back to the mall, and the server's reason is left as
		// the toast.
		assertEquals("积分不足", Ui.toast());

		Activity cup = Ui.open(MyPointShopDetailActivity.class, detail("1", "100"));
		// The stock fell from 20 to 18, so the double tap exchanged only once; two exchanges would
		// have left 16.
		Ui.waitUntil(() -> Ui.texts(cup).contains("剩余数量：18个"));
		// The balance shown is the points extra passed in, 500 - 400 = 100.
		assertTrue(Ui.texts(cup).contains("我的积分：100积分"));
		// The first screen started nothing beyond the finish screen taken earlier.
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	/** The result screen's button goes back to the points mall, clearing the screens above it. */
	private static void backToMall(Activity result, int button) {
		result.findViewById(button).performClick();
		Intent intent = shadowOf(result).getNextStartedActivity();
		assertEquals(MyPointShopActivity.class.getName(), intent.getComponent().getClassName());
		// FLAG_ACTIVITY_CLEAR_TOP drops the screens above the mall, and the result screen finishes
		// itself.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && result.isFinishing());
	}

	@Test
	public void job4MyPointsShowsTheBalanceAndLinksToMallAndRules() throws Exception {
		Activity points = Ui.open(MyPointsActivity.class, new Intent().putExtra("key", KEY));
		// 100 is what job3's exchange left of 500, so this test depends on running after it.
		Ui.waitUntil(() -> Ui.texts(points).contains("我的积分：100"));
		assertTrue(Ui.texts(points).contains("今日未签到"));
		points.findViewById(R.id.mypointsMall).performClick();
		assertEquals(MyPointShopActivity.class.getName(), shadowOf(points).getNextStartedActivity().getComponent().getClassName());
		points.findViewById(R.id.mypointsRule).performClick();
		Activity rules = Ui.next(points);
		assertTrue(rules instanceof MyPointRuleActivity);
		WebView page = (WebView) rules.findViewById(R.id.rule_webview);
		// The rules page is loaded with loadDataWithBaseURL once its text arrives, so the wait is
		// for that call.
		Ui.waitUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("积分可在积分商城兑换礼品"));
	}
}
