/*
 * Drives the mall's goods screens end to end under Robolectric against the shop server process,
 * which the class starts once and stops at the end and which single tests also stop and restart to
 * force a failed page load. Each test opens screens through Ui, taps views, and waits on
 * Ui.waitUntil for answers before asserting on texts, toasts, drawables or the next started
 * intent. The helpers at the end read private popups and the loaded product by reflection from a
 * screen's content fragment, so the field names used here must match that fragment's declared
 * fields. The stored user is cleared around every test, so each starts logged out and logs in only
 * where it needs to.
 */
package com.obvevex.xdfoode.model.mall.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;
import android.webkit.WebView;
import android.view.ViewGroup;

import com.obvevex.xdfoode.MainActivity;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.bizz.shopcar.ShopCar;
import com.obvevex.xdfoode.model.mall.activities.ConfimOrderActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductListActivity;
import com.obvevex.xdfoode.model.mall.activities.RuleSelectActivity;
import com.obvevex.xdfoode.model.mall.activities.SearchActivity;
import com.obvevex.xdfoode.model.pcenter.bean.Product;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

/** The mall's goods: list, detail, stepper, collect, cart, buy, specs, reviews, description, share. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	/**
	 * Runs once before any test; every screen here loads its data from this server, and a test
	 * that stops it to force a failure starts it again itself.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	@Before
	@After
	public void logOut() {
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearUser();
	}

	@Test
	public void goodsListPagesFiltersSortsAndOpensTheGoods() throws Exception {
		MainActivity main = Ui.open(MainActivity.class, new Intent());
		// The first item of the main screen's function grid leads to the goods list; the grid
		// fills asynchronously, hence the wait before the click.
		final AdapterView<?> functions = (AdapterView<?>) main.findViewById(R.id.function_gridview);
		Ui.waitUntil(() -> functions.getCount() > 0);
		functions.performItemClick(null, 0, 0);
		Activity list = Ui.next(main);
		assertEquals(ProductListActivity.class, list.getClass());
		final ListView goods = (ListView) list.findViewById(R.id.listview);
		// The first page holds 10 goods; pick later reads mSortPop1 and mSortPop2 by reflection,
		// so the wait also covers the fragment having built mSortPop2.
		Ui.waitUntil(() -> names(goods).size() == 10 && field(list, "mSortPop2") != null);
		ShopServerProcess.stop(); // a further page that fails is asked for again
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitUntil(() -> "服务器连接失败，请稍后重试".equals(Ui.toast()));
		ShopServerProcess.start();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// 12 rather than 10 or 14 shows that the page which failed while the server was down is
		// asked for again on the next footer tap and is added only once.
		Ui.waitUntil(() -> names(goods).size() == 12);

		pick(list, "mSortPop1", R.id.listview, 1); // 水产
		Ui.waitUntil(() -> names(goods).equals(list("阳澄湖大闸蟹", "松鼠桂鱼", "太湖白虾", "太湖银鱼")));
		// listview2 is the second column of the same class popup, so this narrows the four 水产
		// goods to the two 鱼类 ones.
		pick(list, "mSortPop1", R.id.listview2, 2); // 鱼类
		Ui.waitUntil(() -> names(goods).equals(list("松鼠桂鱼", "太湖银鱼")));
		pick(list, "mSortPop1", R.id.listview, 2); // 茶叶, all of it
		Ui.waitUntil(() -> names(goods).equals(list("洞庭碧螺春", "碧螺春礼盒", "茉莉花茶")));
		// Going back to every class restarts paging: the list drops to one page of 10, and the
		// footer brings it to 12 again.
		pick(list, "mSortPop1", R.id.listview, 0); // 全部分类
		Ui.waitUntil(() -> names(goods).size() == 10);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitUntil(() -> names(goods).size() == 12);

		// Row 3 of the sort popup sorts by price; tapping the same row a second time reverses the
		// direction, which the two waits check through the goods that comes first.
		pick(list, "mSortPop2", R.id.listview, 3); // 价格, highest first
		Ui.waitUntil(() -> names(goods).indexOf("碧螺春礼盒") == 0);
		pick(list, "mSortPop2", R.id.listview, 3); // 价格 again, lowest first
		Ui.waitUntil(() -> names(goods).indexOf("青团") == 0);

		// After the lowest-first sort, the row at position 1 must open the goods the server knows
		// as 111; the ID travels in the IntentBundleKey.ID extra.
		goods.performItemClick(null, 1, 0);
		Intent info = shadowOf(list).getNextStartedActivity();
		assertEquals(ProductInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("111", info.getStringExtra(IntentBundleKey.ID));
	}

	@Test
	public void detailShowsTheGoodsAndItsActivity() throws Exception {
		// Goods 102 has a 9折 activity: the member price 79.20 is 88.0 × 0.9, and the 直降 amount
		// 8.80 is 88.0 − 79.20.
		Activity detail = detail("102");
		List<String> texts = Ui.texts(detail);
		for (String text : list("会员价:79.20", "市场价:￥88.0", "已售31", "0评价", "东山茶庄", "5分", "9折",
				"新茶打折 直降￥8.80 最低1件起 限今日")) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		detail = detail("101");
		texts = Ui.texts(detail);
		// Goods 101 has no activity; its name and its second line share one view, joined by a
		// newline, and its spec shows as 4两 礼盒.
		assertTrue(texts.toString(), texts.contains("阳澄湖大闸蟹\n现捕现发 冷链到家") && texts.contains("4两 礼盒"));
		assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.vpWrapper)).getAdapter().getCount());
		// List.contains compares whole strings, so this checks that no view's entire text is 折.
		assertTrue(!Ui.texts(detail).contains("折"));

		// Opened with Ui.open rather than detail(), because detail() waits for mProduct to be set;
		// an unknown ID must end in the load-failure toast.
		Ui.open(ProductInfoActivity.class, new Intent().putExtra(IntentBundleKey.ID, "999"));
		Ui.waitUntil(() -> "加载失败".equals(Ui.toast()));
	}

	@Test
	public void stepperHoldsTheCountBetweenTheLimits() throws Exception {
		// Goods 103 starts at its minimum count of 2 and stops at 5: minus at 2 is refused, and of
		// four plus taps only three take effect (2→3→4→5).
		Activity detail = detail("103");
		View minus = detail.findViewById(R.id.imgbtn_product_minus), plus = detail.findViewById(R.id.imgbtn_product_add);
		assertEquals("2", count(detail));
		minus.performClick();
		assertEquals("2", count(detail));
		// The toast is read right after the tap without waiting, so the limit checks happen on the
		// tap itself.
		assertEquals("不能少于最低购买数量", Ui.toast());
		plus.performClick();
		plus.performClick();
		assertEquals("4", count(detail));
		plus.performClick();
		plus.performClick();
		assertEquals("5", count(detail));
		assertEquals("已达到购买上限", Ui.toast());
	}

	@Test
	public void collectingNeedsALoginThenCollectsAndUncollects() throws Exception {
		Activity detail = detail("105");
		detail.findViewById(R.id.header_right_icon).performClick();
		assertEquals("com.obvevex.xdfoode.model.pcenter.activities.LoginActivity",
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		Ui.logIn(detail);
		detail = detail("105");
		final ImageView icon = (ImageView) detail.findViewById(R.id.header_right_icon);
		assertEquals(R.drawable.ic_collected_not, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		Ui.waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_collected);
		assertEquals("收藏商品成功", Ui.toast());
		final ImageView again = (ImageView) detail("105").findViewById(R.id.header_right_icon);
		assertEquals(R.drawable.ic_collected, shadowOf(again.getDrawable()).getCreatedFromResId());
		again.performClick();
		Ui.waitUntil(() -> shadowOf(again.getDrawable()).getCreatedFromResId() == R.drawable.ic_collected_not);
		assertEquals("取消收藏成功", Ui.toast());
	}

	@Test
	public void addToCartAndBuyNow() throws Exception {
		Activity detail = detail("103");
		// Logged out, adding to the cart gives the login toast and starts the login screen.
		detail.findViewById(R.id.add_to_cart).performClick();
		assertEquals("请登录", Ui.toast());
		assertTrue(shadowOf(detail).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

		Ui.logIn(detail);
		// A second detail screen is built and torn down only to record its cart badge; the badge
		// view is kept after destroy so the end of the test can show that adding on another screen
		// leaves a destroyed screen's badge untouched.
		ActivityController<ProductInfoActivity> left = Robolectric.buildActivity(ProductInfoActivity.class,
				new Intent().putExtra(IntentBundleKey.ID, "102")).setup();
		TextView leftBadge = (TextView) left.get().findViewById(R.id.shop_car_num);
		String leftCount = leftBadge.getText().toString();
		left.pause().stop().destroy();
		detail = detail("103");
		// Three plus taps take 103 from its minimum 2 to 5, so each add below asks for 5.
		for (int i = 0; i < 3; i++) {
			detail.findViewById(R.id.imgbtn_product_add).performClick();
		}
		// The cart total after login is taken as the base, so the badge check does not depend on
		// what the server's cart already held.
		int before = ShopCar.getShopCar().getShopAmountSum();
		for (int i = 0; i < 3; i++) { // 5, 10, then 15 of the 12 in stock
			detail.findViewById(R.id.add_to_cart).performClick();
			final String expected = i < 2 ? "加入购物车成功" : "库存不足";
			Ui.waitUntil(() -> expected.equals(Ui.toast()));
			// The first two toasts are identical, so the shadow toast is cleared after each round;
			// otherwise the next wait could pass on the toast left by the round before.
			ShadowToast.reset();
		}
		View badge = detail.findViewById(R.id.shop_car_num);
		// Only the two accepted adds count: before + 5 + 5; the third, 15 against 12 in stock, is
		// refused.
		assertEquals(list(String.valueOf(before + 10)), Ui.texts(badge));
		assertEquals(leftCount, leftBadge.getText().toString()); // the detail left is told nothing

		detail.findViewById(R.id.buy).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals(ConfimOrderActivity.class.getName(), buy.getComponent().getClassName());
		// Buy now bypasses the cart: cart_id pairs goods ID and count as 103|5, and ifcart is 0.
		assertEquals("103|5", buy.getStringExtra("cart_id"));
		assertEquals("0", buy.getStringExtra("ifcart"));
	}

	@Test
	public void specChoiceShowsTheVariantBuysItAndTheDetailReloadsIt() throws Exception {
		Ui.logIn(RuntimeEnvironment.getApplication());
		Activity detail = detail("101");
		detail.findViewById(R.id.category).performClick();
		// The detail starts the spec screen for a result; the request intent is kept so
		// receiveResult below can return the spec screen's result to this same request.
		Intent request = shadowOf(detail).getNextStartedActivity();
		Activity rules = Ui.open(RuleSelectActivity.class, request);
		rules.findViewById(R.id.buy).performClick();
		assertEquals("请选择规格", Ui.toast());
		// Both buttons give the same toast, so it is cleared between them to prove the second tap
		// raised its own.
		ShadowToast.reset();
		rules.findViewById(R.id.add_to_cart).performClick();
		assertEquals("请选择规格", Ui.toast());
		// Each child of standard_item_linear is one spec with its own grid of values, so
		// choose(spec, value) addresses a value by those two indexes.
		ViewGroup specs = (ViewGroup) rules.findViewById(R.id.standard_item_linear);
		choose(specs, 0, 0); // 4两
		choose(specs, 1, 1); // 简装, none in stock
		// The pair 4两 and 简装 has nothing in stock, so the screen shows 剩余0 and both buy and add
		// are refused.
		assertTrue(Ui.texts(rules).contains("剩余0"));
		rules.findViewById(R.id.buy).performClick();
		assertEquals("库存不足", Ui.toast());
		ShadowToast.reset();
		rules.findViewById(R.id.add_to_cart).performClick(); // nor into the cart
		assertEquals("库存不足", Ui.toast());
		choose(specs, 0, 1); // 3两
		// Switching the first spec to 3两 with 简装 kept gives a variant priced 118.00 with 8 left,
		// its spec values shown joined as 3两简装.
		assertTrue(Ui.texts(rules).containsAll(list("￥118.00", "剩余8", "3两简装")));

		rules.findViewById(R.id.add_to_cart).performClick();
		Ui.waitUntil(() -> "加入购物车成功".equals(Ui.toast()));
		choose(specs, 0, 1); // 3两 again: no whole spec is chosen
		rules.findViewById(R.id.buy).performClick();
		assertEquals("请选择规格", Ui.toast());
		// A refused buy starts nothing, so no intent is queued.
		assertEquals(null, shadowOf(rules).getNextStartedActivity());
		choose(specs, 0, 1);
		rules.findViewById(R.id.buy).performClick();
		Intent buy = shadowOf(rules).getNextStartedActivity();
		assertEquals(ConfimOrderActivity.class.getName(), buy.getComponent().getClassName());
		// The variant is bought, not goods 101: cart_id carries its ID 115 and the count 1.
		assertEquals("115|1", buy.getStringExtra("cart_id"));
		assertEquals("0", buy.getStringExtra("ifcart"));

		rules.findViewById(R.id.standard_exit).performClick();
		// Closing the spec screen sets result code 200; handed that result, the detail reloads and
		// shows the chosen variant's price and spec.
		assertEquals(200, shadowOf(rules).getResultCode());
		shadowOf(detail).receiveResult(request, 200, shadowOf(rules).getResultIntent());
		final Activity reloaded = detail;
		Ui.waitUntil(() -> Ui.texts(reloaded).contains("会员价:118.00") && Ui.texts(reloaded).contains("3两 简装"));
	}

	@Test
	public void reviewsShowTheScoreAndTheList() throws Exception {
		Activity detail = detail("101");
		detail.findViewById(R.id.goComment).performClick();
		final Activity reviews = Ui.next(detail);
		// 4.5分 is the goods' review score; the rating bar shows the same 4.5 within 0.01.
		Ui.waitUntil(() -> Ui.texts(reviews).contains("4.5分"));
		assertTrue(Ui.texts(reviews).containsAll(list("个头略小", "匿名", "蟹很肥，黄多", "小苏", "谢谢惠顾")));
		assertEquals(4.5f, ((RatingBar) reviews.findViewById(R.id.rate_bar)).getRating(), 0.01);
	}

	@Test
	public void descriptionPageAndShare() throws Exception {
		Activity detail = detail("101");
		detail.findViewById(R.id.pic_text_detail).performClick();
		// The description page is a WebView loading the server's goods_body page for this goods
		// ID.
		WebView page = (WebView) Ui.next(detail).findViewById(R.id.pic_text_webview);
		assertEquals("http://www.shop.example/mobile/index.php?act=goods&op=goods_body&goods_id=101",
				shadowOf(page).getLastLoadedUrl());

		detail.findViewById(R.id.header_right_more).performClick();
		Activity share = Ui.next(detail);
		// The share screen hands off to the system chooser and finishes itself; the wrapped send
		// intent carries the goods name and its page link as text and the goods image as the
		// stream.
		Intent chooser = shadowOf(share).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("阳澄湖大闸蟹 http://www.shop.example/wap/tmpl/product_detail.html?goods_id=101",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("http://www.shop.example/data/upload/goods_101.png",
				send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
		assertTrue(share.isFinishing());
	}

	@Test
	public void searchFromTheMallTabFindsGoodsAndKeepsTheKeyword() throws Exception {
		MainActivity main = Ui.open(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_bottom).findViewWithTag("mall").performClick();
		// The mall tab is found by its tag; idling the main looper lets the pending fragment
		// transaction run, so findFragmentByTag("mall") finds the fragment.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		main.getSupportFragmentManager().findFragmentByTag("mall").getView().findViewById(R.id.header_right_icon)
				.performClick();
		Activity search = Ui.next(main);
		assertEquals(SearchActivity.class, search.getClass());
		View tab = searchTab(search);
		tab.findViewById(R.id.search_btn).performClick();
		// An empty keyword is refused with a toast read at once, without waiting.
		assertEquals("请输入商品名称", Ui.toast());
		((TextView) tab.findViewById(R.id.search_edit)).setText("月饼");
		tab.findViewById(R.id.search_btn).performClick();
		final ListView found = (ListView) tab.findViewById(R.id.search_data_list);
		Ui.waitUntil(() -> names(found).equals(list("苏式月饼", "鲜肉月饼")));
		// Position 2 in the results must open goods 110.
		found.performItemClick(null, 2, 0);
		assertEquals("110", shadowOf(search).getNextStartedActivity().getStringExtra(IntentBundleKey.ID));

		// A fresh search screen lists the last keyword first in its history, so history outlives
		// the screen; tapping it runs the same search again.
		tab = searchTab(Ui.open(SearchActivity.class, new Intent()));
		ListView history = (ListView) tab.findViewById(R.id.search_history_list);
		assertEquals("月饼", history.getItemAtPosition(0));
		history.performItemClick(null, 0, 0);
		final ListView again = (ListView) tab.findViewById(R.id.search_data_list);
		Ui.waitUntil(() -> names(again).size() == 2);
	}

	// ---- helpers ----

	static View searchTab(Activity search) {
		// FragmentPagerAdapter tags each page fragment android:switcher:<pager id>:<position>, so
		// this finds the goods search page at position 0 and returns its view.
		return ((FragmentActivity) search).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
	}

	/** Taps a value of a spec on the spec choice screen. */
	static void choose(ViewGroup specs, int spec, int value) {
		// spec counts rows from the top and value counts visible grid cells; getChildAt returns
		// null for an index past the last child.
		AdapterView<?> grid = (AdapterView<?>) specs.getChildAt(spec).findViewById(R.id.standard_item_grid);
		grid.performItemClick(grid.getChildAt(value), value, value);
	}

	static Activity detail(String id) throws Exception {
		// A detail counts as loaded once its content fragment's mProduct is set; the detail tests
		// read texts only after this wait.
		Activity detail = Ui.open(ProductInfoActivity.class,
				new Intent().putExtra(IntentBundleKey.ID, id));
		final Fragment info = fragment(detail);
		Ui.waitUntil(() -> field(info, "mProduct") != null);
		return detail;
	}

	static String count(Activity detail) {
		// Returns the count shown between minus and plus as text, for example "2".
		return Ui.texts(detail.findViewById(R.id.txt_product_num)).get(0);
	}

	static Fragment fragment(Activity activity) {
		// The screens keep their content in a support fragment placed in android.R.id.content;
		// field() and detail() read private state from it.
		return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// Items that are not Product are skipped, so the list holds the goods' names alone, in
			// list order.
			if (list.getItemAtPosition(i) instanceof Product) {
				names.add(((Product) list.getItemAtPosition(i)).getName());
			}
		}
		return names;
	}

	/** Taps the row of a list in the named popup of the list screen. */
	static void pick(Activity list, String popup, int listId, int position) throws Exception {
		// The popup is a private field of the list screen's fragment; its content view holds
		// listview and listview2, and the row index is passed as both position and id.
		ListView rows = (ListView) ((PopupWindow) field(list, popup)).getContentView().findViewById(listId);
		rows.performItemClick(null, position, position);
	}

	static Object field(Object of, String name) throws Exception {
		// For an Activity the field is read from its content fragment; getDeclaredField finds only
		// fields declared on that exact class, not inherited ones, and throws NoSuchFieldException
		// otherwise.
		if (of instanceof Activity) {
			of = fragment((Activity) of);
		}
		Field field = of.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(of);
	}

	@SafeVarargs
	static <T> List<T> list(T... items) {
		// Arrays.asList gives a fixed-size list; List.equals compares elements in order, so it
		// compares equal with the ArrayList from names() when both hold the same names.
		return java.util.Arrays.asList(items);
	}
}
