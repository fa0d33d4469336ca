/*
 * Drives the store side of the mall under Robolectric against the shop server process: the store
 * list and its filters, the store detail and the screens it opens, a store's goods, store search,
 * collecting a store, and the mall and nearby tabs. Before each test the device gets location
 * permission and a fixed last-known GPS fix at store 3, so every distance-sorted result starts
 * with that store at 0米. Tests wait on Ui.waitUntil for answers, force one failed page through
 * failOnce, and check screens started through assertStarted. count() and goods() treat two list
 * rows as non-stores, so store rows are positions 1 to count.
 */
package com.obvevex.xdfoode.model.mall.stores;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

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
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServerProcess;
import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.obvevex.xdfoode.MainActivity;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.model.mall.activities.MapActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.SearchActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerGoodsActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerListActivity;
import com.obvevex.xdfoode.model.mall.activities.StoreCommentListActivity;
import com.obvevex.xdfoode.model.mall.bean.Product;
import com.obvevex.xdfoode.model.mall.bean.Seller;
import com.obvevex.xdfoode.model.pcenter.activities.LoginActivity;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

/** The store side of the mall: store list, store detail and what it opens, the mall and nearby tabs. */
@RunWith(RobolectricTestRunner.class)
public class StoresTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	/** The device stands at 观前街糕团店 (store 3). */
	@Before
	public void placeDevice() {
		// Permission must be granted before the app asks for the location; the fix set here is
		// what the location manager returns as last known.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(31.3100);
		here.setLongitude(120.6250);
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
	}

	/** The stored user outlives a test (SharePreferenceUtils is a singleton): each test starts logged out. */
	@Before
	@After
	public void logOut() {
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearUser();
		// Constant.LOGIN_KEY is cleared along with the stored user, since a login also sets that
		// key.
		Constant.LOGIN_KEY = null;
	}

	@Test
	public void storeListIsNearestFirstPagedAndFilteredByClassAndArea() throws Exception {
		final SellerListActivity screen = Ui.open(SellerListActivity.class, new Intent());
		final ListView list = (ListView) screen.findViewById(R.id.listview);
		// Ten stores fill the first page; position 1, the first store row, is the one at the
		// device's own spot, so its distance reads 0米.
		Ui.waitUntil(() -> count(list) == 10);
		assertEquals("观前街糕团店", ((Seller) list.getItemAtPosition(1)).getmName());
		assertTrue(Ui.texts(list).contains("0米"));
		failOnce(screen.findViewById(R.id.xlistview_footer_content));
		screen.findViewById(R.id.xlistview_footer_content).performClick();
		// After one failed page the next footer tap loads that page again: 11 stores in all.
		Ui.waitUntil(() -> count(list) == 11);

		// class 茶叶糕点 then 糕团点心: stores 3, 9 and 6
		screen.findViewById(R.id.pro_list_left).performClick();
		// pick reads the popup shown last, so each pick must come after the tap that opened its
		// popup.
		pick(R.id.listview, 2);
		pick(R.id.listview2, 2);
		Ui.waitUntil(() -> count(list) == 3);
		// area 姑苏区, all of it: store 6 (吴中区) goes
		screen.findViewById(R.id.pro_list_right).performClick();
		pick(R.id.listview, 1);
		pick(R.id.listview2, 0);
		Ui.waitUntil(() -> count(list) == 2 && Ui.texts(list).contains("黄天源糕团"));

		// With store 6 gone, row 1 is still store 3, the nearest.
		list.performItemClick(null, 1, 0);
		assertStarted(screen, SellerInfoActivity.class, "3");
	}

	@Test
	public void storeDetailShowsTheStoreItsActivityAndGoodsAndOpensThem() throws Exception {
		final Activity screen = store("1");
		Ui.waitUntil(() -> Ui.texts(screen).contains("平江路水产行"));
		// Store 1 at 31.32, 120.63 lies 0.01° of latitude (about 1.11 km) and 0.005° of longitude
		// (about 0.48 km at this latitude) from the device, √(1.11² + 0.48²) ≈ 1.21 km, shown as
		// 1.2千米.
		assertTrue(Ui.texts(screen).containsAll(java.util.Arrays.asList("苏州市姑苏区平江路88号", "1.2千米",
				"2人评价 ", "4.5分", "满百送礼", "2026-12-01~~2027-01-31", "100", "10", "并送:蟹醋", "阳澄湖大闸蟹",
				"松鼠桂鱼")));

		((android.widget.GridView) screen.findViewById(R.id.seller_info_gridview)).performItemClick(null, 0, 0);
		// The first cell of the store's goods grid opens goods 101.
		assertStarted(screen, ProductInfoActivity.class, "101");

		// the map: one marker at the store, longitude store_x and latitude store_y
		screen.findViewById(R.id.seller_address).performClick();
		Activity map = Ui.next(screen);
		assertEquals(MapActivity.class, map.getClass());
		// The map gets the store's coordinates as lat and lng extras and places exactly one child,
		// the marker, in select_map2.
		assertEquals(31.32, map.getIntent().getDoubleExtra("lat", 0), 1e-9);
		assertEquals(120.63, map.getIntent().getDoubleExtra("lng", 0), 1e-9);
		assertEquals(1, ((ViewGroup) map.findViewById(R.id.select_map2)).getChildCount());

		screen.findViewById(R.id.seller_info_phone).performClick();
		Intent dial = shadowOf(screen).getNextStartedActivity();
		// The phone row opens the dialler with the store's number as a tel: URI.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:051265001111", dial.getDataString());

		screen.findViewById(R.id.goComment).performClick();
		final Activity reviews = Ui.next(screen);
		assertEquals(StoreCommentListActivity.class, reviews.getClass());
		Ui.waitUntil(() -> Ui.texts(reviews).containsAll(java.util.Arrays.asList("商户评价", "小苏", "蟹很新鲜",
				"谢谢惠顾", "匿名", "送货快", "4.5分")));
	}

	@Test
	public void unknownStoreSaysSo() throws Exception {
		store("99");
		// An unknown store ID is answered with the no-such-store toast.
		Ui.waitUntil(() -> "店铺不存在".equals(Ui.toast()));
	}

	@Test
	public void storeGoodsAreSortedAsChosenAndOpenTheGoods() throws Exception {
		final Activity screen = Ui.open(SellerGoodsActivity.class, new Intent().putExtra(IntentBundleKey.ID, "1"));
		final ListView list = (ListView) screen.findViewById(R.id.seller_goods_listview);
		Ui.waitUntil(() -> count(list) >= 2 && Ui.texts(screen).contains("平江路水产行"));
		// In the default order 阳澄湖大闸蟹 comes before 松鼠桂鱼; the price sort below must swap them.
		assertTrue(goods(list).indexOf("阳澄湖大闸蟹") < goods(list).indexOf("松鼠桂鱼"));

		screen.findViewById(R.id.seller_goods_layout).performClick();
		// Row 3 of the sort popup is price, lowest first; the header then reads 价格最低.
		pick(R.id.listview, 3);
		Ui.waitUntil(() -> Ui.texts(screen).contains("价格最低")
				&& goods(list).indexOf("松鼠桂鱼") < goods(list).indexOf("阳澄湖大闸蟹"));
		// Each price is parsed from the goods' text price and must not be lower than the one
		// before it, over positions 1 to count.
		for (int i = 2; i <= count(list); i++) {
			assertTrue(price(list, i - 1) <= price(list, i));
		}
		for (int i = 0; i < list.getChildCount(); i++) { // 太湖白虾 has no market price: its row alone hides it
			// Only visible rows have child views: child i shows the item at firstVisiblePosition +
			// i, and rows whose item is not a Product are skipped.
			Object goods = list.getItemAtPosition(list.getFirstVisiblePosition() + i);
			View market = list.getChildAt(i).findViewById(R.id.market_price);
			if (goods instanceof Product) {
				// The goods' name is the assertion message, so a failure names the row.
				assertEquals(((Product) goods).getmName(), ((Product) goods).getmMarketPrice() != 0, market.isShown());
			}
		}
		list.performItemClick(null, 1, 0);
		// The ID passed on is the tapped goods' own mId.
		assertStarted(screen, ProductInfoActivity.class, ((Product) list.getItemAtPosition(1)).getmId());
	}

	private static java.util.List<String> goods(ListView list) {
		java.util.List<String> names = new java.util.ArrayList<String>();
		// Reads positions 1 to count as Products, the range count() leaves, so names come back in
		// display order.
		for (int i = 1; i <= count(list); i++) {
			names.add(((Product) list.getItemAtPosition(i)).getmName());
		}
		return names;
	}

	private static float price(ListView list, int position) {
		// Float.parseFloat throws on a price that is not a number, which fails the test.
		return Float.parseFloat(((Product) list.getItemAtPosition(position)).getmPrice());
	}

	@Test
	public void storeSearchFindsStoresByNameNearestFirst() throws Exception {
		Activity search = Ui.open(SearchActivity.class, new Intent().putExtra("flag", 1));
		// The store search is the pager's page at position 1, found by FragmentPagerAdapter's tag.
		View tab = ((FragmentActivity) search).getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
		((TextView) tab.findViewById(R.id.search_edit)).setText("糕");
		tab.findViewById(R.id.search_btn).performClick();
		final ListView found = (ListView) tab.findViewById(R.id.search_data_list);
		// 糕 matches three stores; sorted nearest first, store 3 at 0米 sits at position 1.
		Ui.waitUntil(() -> count(found) == 3 && Ui.texts(found).contains("0米"));
		found.performItemClick(null, 1, 0);
		assertStarted(search, SellerInfoActivity.class, "3");
	}

	@Test
	public void collectingAStoreNeedsALoginAndUncollects() throws Exception {
		Activity screen = store("3");
		Ui.waitUntil(() -> Ui.texts(screen).contains("观前街糕团店"));
		screen.findViewById(R.id.header_right_icon).performClick();
		// Logged out, the collect icon only starts the login screen, with no ID; settle then waits
		// out any late answer to show that no toast follows.
		assertStarted(screen, LoginActivity.class, null);
		settle();
		assertNull(Ui.toast());

		Ui.logIn(screen);
		final Activity in = store("3");
		final ImageView icon = (ImageView) in.findViewById(R.id.header_right_icon);
		// The collected state arrives after the store loads; icon() returns 0 while no drawable is
		// set, so the wait covers both.
		Ui.waitUntil(() -> Ui.texts(in).contains("观前街糕团店") && icon(icon) == R.drawable.ic_collected_not);
		icon.performClick();
		Ui.waitUntil(() -> "收藏店铺成功".equals(Ui.toast()) && icon(icon) == R.drawable.ic_collected);
		final Activity again = store("3");
		final ImageView icon2 = (ImageView) again.findViewById(R.id.header_right_icon);
		// A fresh screen for the same store shows it collected, so the state came back from the
		// server rather than from the screen tapped before.
		Ui.waitUntil(() -> icon(icon2) == R.drawable.ic_collected);
		icon2.performClick();
		Ui.waitUntil(() -> "取消收藏成功".equals(Ui.toast()) && icon(icon2) == R.drawable.ic_collected_not);
	}

	@Test
	public void mallTabListsTheStoresTenAPage() throws Exception {
		MainActivity main = Ui.open(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_bottom).findViewWithTag("mall").performClick();
		// The tab's list exists only after the mall fragment is attached, so the wait comes before
		// the lookup.
		Ui.waitUntil(() -> main.findViewById(R.id.listview) != null);
		final ListView list = (ListView) main.findViewById(R.id.listview);
		Ui.waitUntil(() -> count(list) == 10 && Ui.texts(list).contains("平江路水产行"));
		assertTrue(Ui.texts(list).contains("苏州市姑苏区平江路88号"));
		// Child 1 is the first store row; its rating bar shows 4.5 exactly.
		assertEquals(4.5f, ((RatingBar) list.getChildAt(1).findViewById(R.id.rating_bar)).getRating(), 0);
		failOnce(main.findViewById(R.id.xlistview_footer_content));
		main.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitUntil(() -> count(list) == 11);
		for (int[] touch : new int[][] { { MotionEvent.ACTION_DOWN, 0 }, { MotionEvent.ACTION_MOVE, 600 }, { MotionEvent.ACTION_UP, 600 } }) {
			// MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, so this
			// sends a 600-pixel downward drag, down at y 0, move and up at y 600, straight to the
			// list to start a pull-to-refresh.
			list.onTouchEvent(MotionEvent.obtain(0, 0, touch[0], 0, touch[1], 0));
		}
		assertEquals(0, count(list)); // the refresh empties the list, and the list knows it
		// The refresh loads only the first page again, back to 10.
		Ui.waitUntil(() -> count(list) == 10);
		// In this list row 1 is store 1, not store 3 as on the distance-sorted store list.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertStarted(main, SellerInfoActivity.class, "1");
	}

	@Test
	public void nearbyTabMarksEachStoreAndOpensTheOneTapped() throws Exception {
		MainActivity main = Ui.open(MainActivity.class, new Intent());
		main.findViewById(R.id.tab_bottom).findViewWithTag("around").performClick();
		Ui.waitUntil(() -> main.findViewById(R.id.select_map) != null);
		final ViewGroup map = (ViewGroup) main.findViewById(R.id.select_map);
		// 11 children, one marker for each of the 11 stores.
		Ui.waitUntil(() -> map.getChildCount() == 11);
		map.getChildAt(0).performClick(); // the nearest store first: the one where the device stands
		// Tapping a marker shows a dialog with the store's name; confirming opens that store.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(Ui.texts(dialog.getWindow().getDecorView()).contains("观前街糕团店"));
		dialog.findViewById(R.id.dialog_confirm).performClick();
		assertStarted(main, SellerInfoActivity.class, "3");

		// left before the stores arrive: their answer finds the screen gone
		ActivityController<MainActivity> left = Robolectric.buildActivity(MainActivity.class).setup();
		left.get().findViewById(R.id.tab_bottom).findViewWithTag("around").performClick();
		// Idling runs the tab switch, so the stores request goes out before the screen is
		// destroyed.
		shadowOf(Looper.getMainLooper()).idle();
		left.pause().stop().destroy();
		// No assertion follows: the test passes if the answer reaching the destroyed screen within
		// settle's half second throws nothing.
		settle();
	}

	private static Activity store(String id) {
		// Opens the store detail without waiting; callers wait for its texts themselves.
		return Ui.open(SellerInfoActivity.class, new Intent().putExtra(IntentBundleKey.ID, id));
	}

	private static int count(ListView list) {
		// Two rows are subtracted as non-stores; with no adapter yet the result is 0 rather than
		// the −2 that getCount would give.
		return list.getAdapter() == null ? 0 : list.getCount() - 2;
	}

	/** Taps a row of the popup shown last. */
	private static void pick(int listId, int position) {
		// Uses the popup shown last in the application, so it needs no reference to the screen but
		// must follow the tap that opened the popup.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(listId);
		list.performItemClick(null, position, 0);
	}

	private static int icon(ImageView view) {
		// Returns 0 while no drawable is set, otherwise the resource the drawable was made from,
		// so waits can poll it before the icon is loaded.
		return view.getDrawable() == null ? 0 : shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static void assertStarted(Activity from, Class<?> screen, String id) {
		// Pops the screen's next started intent, so calls check starts one by one in order; a null
		// id asserts that the ID extra is absent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra(IntentBundleKey.ID));
	}

	/** Taps the footer for a further page while the server can't be reached; the next tap asks for that page again. */
	private static void failOnce(View footer) throws Exception {
		// The server is down only for this one request and is running again before the method
		// returns, so the caller's next tap reaches it.
		ShopServerProcess.stop();
		footer.performClick();
		Ui.waitUntil(() -> "服务器连接失败，请稍后重试".equals(Ui.toast()));
		ShopServerProcess.start();
	}

	/** Lets any answer on its way arrive. */
	private static void settle() throws Exception {
		// The wait is given a condition that stays false for the first 500 ms of wall-clock time.
		final long end = System.currentTimeMillis() + 500;
		Ui.waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return System.currentTimeMillis() > end;
			}
		});
	}
}
