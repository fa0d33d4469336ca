/*
 * Drives the launcher's home tab and the screens it opens in Robolectric, against a local shop
 * server that is started once for the class from its seed data file. Helpers open the home and
 * wait for the seed's goods and stores, check the intent an activity started last, tap list rows
 * and move the main looper's clock for timed posts. Others simulate a pull to refresh and restart
 * the server with edited data. Tests that stop or reseed the server start it again from the seed
 * in a finally block, so later tests always see the seed.
 */
package com.obvevex.xdfoode.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServerProcess;
import cn.jpush.android.api.JPushInterface;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Camera;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvevex.xdfoode.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.model.home.activities.ActListActivity;
import com.obvevex.xdfoode.model.home.activities.AdActivity;
import com.obvevex.xdfoode.model.home.activities.BarcodeActivity;
import com.obvevex.xdfoode.model.home.activities.HuoDongActivity;
import com.obvevex.xdfoode.model.home.activities.JingXuanSellerActivity;
import com.obvevex.xdfoode.model.home.activities.MoreGoodsActivity;
import com.obvevex.xdfoode.model.home.activities.MsgInfoActivity;
import com.obvevex.xdfoode.model.home.activities.NewsActivity;
import com.obvevex.xdfoode.model.mall.activities.DaZheActivity;
import com.obvevex.xdfoode.model.mall.activities.ManSongActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductListActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerListActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerListActivity2;
import com.obvevex.xdfoode.model.mall.activities.XianShiActivity;
import com.obvevex.xdfoode.model.pcenter.activities.LoginActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyPointShopActivity;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.renrezo.net.RequestManager;

/** The home tab and the screens it opens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	/** The launcher with its home tab filled from the server. */
	static MainActivity home() throws Exception {
		MainActivity main = Ui.open(MainActivity.class, new Intent());
		// Both a goods name and a store name must show, so both sections are filled before any
		// test taps into them.
		Ui.waitUntil(() -> Ui.texts(main).contains("阳澄湖大闸蟹") && Ui.texts(main).contains("观前街糕团店"));
		return main;
	}

	/** Fails unless the activity started the screen with the id extra (null: no id). */
	static Intent opened(Activity from, Class<?> screen, String id) {
		// The intent is taken off the shadow's queue, so each call checks the next started screen.
		// When nothing was started, the null fails on getComponent with a NullPointerException.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Passing null for id asserts that the ID extra is absent.
		assertEquals(id, intent.getStringExtra(IntentBundleKey.ID));
		return intent;
	}

	static String text(Activity activity, int id) {
		// Throws ClassCastException when the view with that id is not a TextView.
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void tapRow(Activity activity, int list, int position) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(list);
		// The position reaches the item click listener unchanged and counts any header row the
		// list adds. This is why taps on the xlistview lists below start at 1.
		view.performItemClick(null, position, 0);
	}

	static void later(int seconds) {
		// The shadow clock jumps forward and every post due by then runs at once, so timers of a
		// few seconds cost no real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** Pulls the list down from its top and lets go, as a finger does to refresh. */
	static void pullDown(View list) {
		// Every event carries the same time t. The finger goes down at y 10, moves to 100 and 110,
		// then jumps to 2000 so the drag is long, and lets go at that point.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		for (int y : new int[] { 100, 110, 2000 }) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 2000, 0));
	}

	/** Restarts the server from its seed as changed (a shop holding other data); ShopServerProcess.start() restores it. */
	static void serve(java.util.function.Consumer<JsonObject> change) throws Exception {
		// The seed's path comes from the shop.server.data property, and the edit is made on a
		// parsed copy, so the seed file itself never changes.
		String seed = System.getProperty("shop.server.data");
		JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seed)), StandardCharsets.UTF_8))
				.getAsJsonObject();
		change.accept(data);
		Path copy = Files.createTempFile("data", ".json");
		Files.write(copy, data.toString().getBytes(StandardCharsets.UTF_8));
		// Only the next start() reads the temporary copy. The finally block puts the seed's path
		// back even when the start fails, so any later start() serves the seed again.
		System.setProperty("shop.server.data", copy.toString());
		try {
			ShopServerProcess.start();
		} finally {
			System.setProperty("shop.server.data", seed);
		}
	}

	@Test
	public void homeLoadsEverySectionAndAFailedReloadToasts() throws Exception {
		MainActivity main = home();
		assertTrue(Ui.texts(main).containsAll(java.util.Arrays.asList("松鼠桂鱼特价", "年货节", "新茶上市", "苏式糕点",
				"限时", "打折", "满送", "积分", "洞庭碧螺春", "平江路水产行")));
		// The int literal is an ARGB colour with alpha ff, compared with the tile's current text
		// colour.
		assertEquals(0xffe4393c, ((TextView) main.findViewById(R.id.act_img1)).getCurrentTextColor());

		// With the server stopped, the pull's request fails. The test passes once the
		// connection-failure toast is the latest toast, and the server is restarted even if that
		// never happens.
		ShopServerProcess.stop();
		try {
			pullDown(main.findViewById(R.id.callListView));
			Ui.waitUntil(() -> "服务器连接失败，请稍后重试".equals(Ui.toast()));
		} finally {
			ShopServerProcess.start();
		}
	}

	@Test
	public void aHomeWithoutSpecialOrStreetRotatesTheNewsOfARefreshAndOpensOnlyTheStoresItShows() throws Exception {
		try {
			// The home section is served without its special, street and news parts.
			serve(data -> {
				for (String section : new String[] { "special_act", "street", "news" }) {
					data.getAsJsonObject("home").remove(section);
				}
			});
			MainActivity main = home();
			// With no street part, tapping the street banner must start no screen.
			main.findViewById(R.id.activity_img).performClick();
			assertEquals(null, shadowOf(main).getNextStartedActivity());

			// The server is reseeded while the activity stays alive, so only the pull below sees
			// the news again and the emptied top-level stores list.
			serve(data -> {
				data.getAsJsonObject("home").remove("special_act");
				data.add("stores", new JsonArray());
			});
			pullDown(main.findViewById(R.id.callListView));
			// The refresh header's progress bar hiding marks the pull as answered. Only then does
			// the 2 s step let the first news title show.
			Ui.waitUntil(() -> main.findViewById(R.id.head_progressBar).getVisibility() != View.VISIBLE);
			later(2);
			assertEquals("满一百送二十活动开始", text(main, R.id.new_info));
			// Asserts that the store grid's third tile still opens store 3 with the top-level
			// stores list emptied.
			tapRow(main, R.id.recommend_gridview2, 2);
			opened(main, SellerInfoActivity.class, "3");
		} finally {
			ShopServerProcess.start();
		}
	}

	@Test
	public void leavingTheHomeWhileItsRefreshIsUnansweredIsNoCrash() throws Exception {
		// The controller is kept so that the test can drive the activity's lifecycle itself.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = controller.get();
		Ui.waitUntil(() -> Ui.texts(main).contains("观前街糕团店"));
		boolean[] answered = { false };
		// The flag is set by any finished request to the API host, whether it succeeded, failed or
		// was cancelled.
		RequestQueue.RequestFinishedListener<Object> finished = request -> answered[0] |= request.getUrl()
				.startsWith("http://api.example/");
		RequestManager.getRequestQueue(main).addRequestFinishedListener(finished);
		pullDown(main.findViewById(R.id.callListView));
		// The activity is destroyed before the refresh is answered. The test passes when the late
		// answer arrives without an exception.
		controller.pause().stop().destroy();
		Ui.waitUntil(() -> answered[0]);
		// The queue is process-wide, so the listener is removed to keep it out of later tests.
		RequestManager.getRequestQueue(main).removeRequestFinishedListener(finished);
	}

	@Test
	public void bannersOpenTheGoodsAndTheAdPage() throws Exception {
		MainActivity main = home();
		ViewGroup top = (ViewGroup) main.findViewById(R.id.vpWrapper);
		ViewGroup second = (ViewGroup) main.findViewById(R.id.vpWrapper2);
		// Both banners fill their pages after loading, so the test waits until each holds at least
		// one child.
		Ui.waitUntil(() -> top.getChildCount() > 0 && second.getChildCount() > 0);
		top.getChildAt(0).performClick();
		opened(main, ProductInfoActivity.class, "101");
		second.getChildAt(0).performClick();
		Activity ad = Ui.open(AdActivity.class, opened(main, AdActivity.class, "1"));
		// The ad screen's WebView must load the ad page for id 1, read from the shadow's last
		// loaded URL.
		assertEquals("http://www.shop.example/mobile/index.php?act=ad&op=info&id=1",
				shadowOf((WebView) ad.findViewById(R.id.guangweb)).getLastLoadedUrl());
	}

	@Test
	public void functionGridOpensItsScreensAndFeaturedStoresList() throws Exception {
		MainActivity main = home();
		// Grid positions 0 to 3 map in order to these screens, and none of them carries an ID
		// extra.
		Class<?>[] screens = { ProductListActivity.class, SellerListActivity.class, HuoDongActivity.class,
				JingXuanSellerActivity.class };
		for (int i = 0; i < 4; i++) {
			tapRow(main, R.id.function_gridview, i);
			opened(main, screens[i], null);
		}
		Activity featured = Ui.open(JingXuanSellerActivity.class, new Intent());
		Ui.waitUntil(() -> Ui.texts(featured).contains("观前街糕团店"));
		java.util.List<String> texts = Ui.texts(featured);
		// indexOf gives each store's place in layout order, so the featured list must show the
		// three stores in exactly this order.
		assertTrue(texts.indexOf("东山茶庄") < texts.indexOf("平江路水产行")
				&& texts.indexOf("平江路水产行") < texts.indexOf("观前街糕团店"));
		// Row 1 is the first store, which must open store 2.
		tapRow(featured, R.id.xlistview, 1);
		opened(featured, SellerInfoActivity.class, "2");
	}

	@Test
	public void newsTickerRotatesAndOpensTheNewsList() throws Exception {
		MainActivity main = home();
		// The first title shows 2 s after loading, and the next one 3 s after that.
		later(2);
		assertEquals("满一百送二十活动开始", text(main, R.id.new_info));
		later(3);
		assertEquals("商城十二月会员日", text(main, R.id.new_info));
		main.findViewById(R.id.home_news).performClick();
		Activity news = Ui.open(NewsActivity.class, opened(main, NewsActivity.class, null));
		Ui.waitUntil(() -> Ui.texts(news).contains("商城十二月会员日"));
		java.util.List<String> texts = Ui.texts(news);
		// The news list shows each item as its title followed by its date, so four texts from the
		// first title on cover two items in order.
		assertEquals(java.util.Arrays.asList("满一百送二十活动开始", "2026-12-05", "商城十二月会员日", "2026-12-01"),
				texts.subList(texts.indexOf("满一百送二十活动开始"), texts.indexOf("满一百送二十活动开始") + 4));
	}

	@Test
	public void countdownCountsDownAndOpensTheSpecialGoods() throws Exception {
		MainActivity main = home();
		later(3);
		// 3 s after loading, the countdown reads one hour, 59 minutes and 59 seconds, joined here
		// from its three fields.
		assertEquals("01:59:59", text(main, R.id.home_time_hour) + ":" + text(main, R.id.home_time_min) + ":"
				+ text(main, R.id.home_time_sec));
		later(2);
		// Two seconds later the seconds field may read 57 or 58, and the pattern accepts either.
		assertTrue(text(main, R.id.home_time_sec).matches("5[78]"));
		main.findViewById(R.id.home_product_img).performClick();
		opened(main, ProductInfoActivity.class, "103");
	}

	@Test
	public void actTilesOpenTheActsGoodsPageByPageAndAClosedActToasts() throws Exception {
		serve(data -> {
			// Appends goods 104 to 112 and then 102 to the first act. The counts below show that
			// the act then holds 12 goods.
			JsonArray goods = data.getAsJsonObject("special").getAsJsonArray("acts").get(0).getAsJsonObject()
					.getAsJsonArray("goods");
			for (int id = 104; id <= 112; id++) {
				goods.add(id + "");
			}
			goods.add("102");
		});
		try {
			MainActivity main = home();
			main.findViewById(R.id.home_product_img2).performClick();
			// The act screen is built from whatever the tile started, without checking an ID
			// extra.
			Activity act = Ui.open(ActListActivity.class, shadowOf(main).getNextStartedActivity());
			Ui.waitUntil(() -> Ui.texts(act).contains("松鼠桂鱼"));
			assertTrue(Ui.texts(act).containsAll(java.util.Arrays.asList("年货节", "2026-12-01 至 2027-01-31", "阳澄湖大闸蟹")));
			AdapterView<?> rows = (AdapterView<?>) act.findViewById(R.id.xlistview);
			// The first page shows 10 goods plus two extra rows. The footer click loads the
			// remaining 2 goods.
			assertEquals(10 + 2, rows.getCount());
			act.findViewById(R.id.xlistview_footer_content).performClick();
			Ui.waitUntil(() -> rows.getCount() == 12 + 2);
			tapRow(act, R.id.xlistview, 1);
			opened(act, ProductInfoActivity.class, "101");
			// Position 12 is the twelfth goods, the 102 appended last.
			tapRow(act, R.id.xlistview, 12);
			opened(act, ProductInfoActivity.class, "102");

			// The third tile's act is closed. Tapping one of its goods shows the closed-act toast
			// and starts no screen.
			main.findViewById(R.id.home_product_img3).performClick();
			Activity closed = Ui.open(ActListActivity.class, shadowOf(main).getNextStartedActivity());
			Ui.waitUntil(() -> Ui.texts(closed).contains("洞庭碧螺春"));
			tapRow(closed, R.id.xlistview, 1);
			assertEquals("活动暂不开放", Ui.toast());
			assertEquals(null, shadowOf(closed).getNextStartedActivity());
		} finally {
			ShopServerProcess.start();
		}
	}

	@Test
	public void streetBannerOpensItsStores() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.activity_img).performClick();
		// The street banner opens street 1's store list.
		Activity street = Ui.open(SellerListActivity2.class, opened(main, SellerListActivity2.class, "1"));
		Ui.waitUntil(() -> Ui.texts(street).contains("观前街糕团店"));
		assertTrue(Ui.texts(street).containsAll(java.util.Arrays.asList("平江路水产行", "2026-12-01 至 2027-02-28",
				"苏州市姑苏区平江路88号")));
		// No review count may be shown with the word null in place of a number.
		assertFalse(Ui.texts(street).toString().contains("null人评价"));
		AdapterView<?> rows = (AdapterView<?>) street.findViewById(R.id.xlistview);
		// getView builds row 1 afresh to read its rating bar, and the delta of 0 requires exactly
		// 4.5.
		assertEquals(4.5f, ((RatingBar) rows.getAdapter().getView(1, null, rows).findViewById(R.id.rating_bar)).getRating(), 0);
		tapRow(street, R.id.xlistview, 2);
		opened(street, SellerInfoActivity.class, "3");
	}

	@Test
	public void recommendedGoodsHotStoresAndMoreGoodsPagedByCurpage() throws Exception {
		MainActivity main = home();
		tapRow(main, R.id.recommend_gridview, 1);
		opened(main, ProductInfoActivity.class, "102");
		tapRow(main, R.id.recommend_gridview2, 2);
		opened(main, SellerInfoActivity.class, "3");
		main.findViewById(R.id.hot_seller_enter).performClick();
		// More goods arrive four per page: 4, 8 and 12, each shown with two extra rows.
		Activity more = Ui.open(MoreGoodsActivity.class, opened(main, MoreGoodsActivity.class, null));
		AdapterView<?> list = (AdapterView<?>) more.findViewById(R.id.home_more_list);
		Ui.waitUntil(() -> Ui.texts(more).contains("阳澄湖大闸蟹"));
		assertEquals(4 + 2, list.getCount());
		View footer = more.findViewById(R.id.xlistview_footer_content);
		footer.performClick();
		Ui.waitUntil(() -> list.getCount() == 8 + 2);
		footer.performClick();
		Ui.waitUntil(() -> list.getCount() == 12 + 2);
		footer.performClick();
		// The fourth load brings nothing new, and the footer is hidden.
		Ui.waitUntil(() -> !footer.isShown());
		tapRow(more, R.id.home_more_list, 5);
		// Row 5 is the fifth goods, 105.
		opened(more, ProductInfoActivity.class, "105");
	}

	@Test
	public void scannerDecodesACameraFrameWhoseCodeOpensTheGoodsOrTheStore() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.home_header_sys).performClick();
		Intent scan = opened(main, BarcodeActivity.class, null);
		BarcodeActivity scanner = Ui.open(BarcodeActivity.class, scan);
		// The scanner keeps its camera in the private field mCamera, read by reflection so frames
		// can be fed to its preview callback.
		java.lang.reflect.Field field = BarcodeActivity.class.getDeclaredField("mCamera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(scanner);
		Camera.Size size = camera.getParameters().getPreviewSize();
		BitMatrix code = new QRCodeWriter().encode("goods,103", BarcodeFormat.QR_CODE, 200, 200);
		// Width × height × 3/2 bytes is the size of an NV21 frame: a full-size luminance plane
		// followed by chroma at a quarter of the resolution.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(frame, (byte) 255);
		shadowOf(camera).invokePreviewCallback(frame);
		// An all-white frame holds no code, so the scanner must keep running.
		assertTrue(!scanner.isFinishing());
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				// The 200×200 code is drawn into the luminance plane at offset (20, 20), with
				// black modules as 0 and white as 255. The preview must be at least 220 pixels in
				// each direction.
				frame[(y + 20) * size.width + x + 20] = (byte) (code.get(x, y) ? 0 : 255);
			}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		assertTrue(scanner.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());

		// receiveResult finds the request by the very intent the home started, so scan must be the
		// intent taken from opened.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
		opened(main, ProductInfoActivity.class, "103");
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("BAR_CODE", "store,2"));
		opened(main, SellerInfoActivity.class, "2");
		// A goods code with an empty id starts nothing, and text that is not a code shows the
		// bad-code toast.
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("BAR_CODE", "goods,"));
		assertEquals(null, shadowOf(main).getNextStartedActivity());
		shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("BAR_CODE", "hello"));
		assertEquals("二维码不正确，请重试", Ui.toast());
	}

	@Test
	public void activityZoneShowsItsBannerAndTilesOpenTheirScreens() throws Exception {
		Activity zone = Ui.open(HuoDongActivity.class, new Intent());
		ViewGroup banner = (ViewGroup) zone.findViewById(R.id.huodong_pager);
		Ui.waitUntil(() -> banner.getChildCount() > 0);
		banner.getChildAt(0).performClick();
		opened(zone, ProductInfoActivity.class, "102");

		// Each zone tile opens its list. Rows start at position 1, and the asserted texts cover
		// the prices and discount labels the lists show.
		zone.findViewById(R.id.huodong_xianshi_layout).performClick();
		Activity xianShi = Ui.open(XianShiActivity.class, opened(zone, XianShiActivity.class, null));
		Ui.waitUntil(() -> Ui.texts(xianShi).contains("松鼠桂鱼"));
		assertTrue(Ui.texts(xianShi).containsAll(java.util.Arrays.asList("限时", "￥48.00", "58.0", "限时8.3折")));
		tapRow(xianShi, R.id.xianshi_listview, 1);
		opened(xianShi, ProductInfoActivity.class, "103");

		zone.findViewById(R.id.huodong_dazhe_layout).performClick();
		Activity daZhe = Ui.open(DaZheActivity.class, opened(zone, DaZheActivity.class, null));
		Ui.waitUntil(() -> Ui.texts(daZhe).contains("桂花糕"));
		assertTrue(Ui.texts(daZhe).containsAll(java.util.Arrays.asList("阳澄湖大闸蟹", "￥148.00", "8.8折")));

		zone.findViewById(R.id.huodong_mansong_layout).performClick();
		Activity manSong = Ui.open(ManSongActivity.class, opened(zone, ManSongActivity.class, null));
		Ui.waitUntil(() -> Ui.texts(manSong).contains("观前街糕团店"));
		// A store without reviews shows a count of 0, not null.
		assertTrue(Ui.texts(manSong).contains("0人评价"));
		tapRow(manSong, R.id.xlistview, 1);
		opened(manSong, SellerInfoActivity.class, "3");

		zone.findViewById(R.id.huodong_points_layout).performClick();
		// Logged out, the points tile opens the login screen. After Ui.logIn, the same tile opens
		// the point shop.
		opened(zone, LoginActivity.class, null);
		Ui.logIn(zone);
		try {
			zone.findViewById(R.id.huodong_points_layout).performClick();
			opened(zone, MyPointShopActivity.class, null);
		} finally {
			// Both the stored user and LOGIN_KEY are cleared, so later tests start logged out.
			SharePreferenceUtils.getInstance(zone).clearUser();
			Constant.LOGIN_KEY = null;
		}
	}

	@Test
	public void discountAndManSongScreensHoldOneListAfterARecreation() throws Exception {
		for (Class<? extends Activity> screen : java.util.Arrays.<Class<? extends Activity>>asList(DaZheActivity.class,
				ManSongActivity.class)) {
			// recreate destroys the screen and builds it again from saved state, and idle lets its
			// loading run.
			Activity again = org.robolectric.Robolectric.buildActivity(screen, new Intent()).setup().recreate().get();
			shadowOf(Looper.getMainLooper()).idle();
			// The content view must hold one child after the recreation, not a second list beside
			// the first.
			assertEquals(1, ((ViewGroup) again.findViewById(android.R.id.content)).getChildCount());
		}
	}

	@Test
	public void pushMessagePostsANotificationThatOpensTheMessage() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Bundle push = new Bundle();
		push.putString(JPushInterface.EXTRA_MESSAGE, "今晚八点秒杀");
		// The push handling must post notification id 1, whose content intent is opened to show
		// the message.
		JPushInterface.deliverMessage(app, push);
		Ui.waitUntil(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1) != null);
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
		Activity message = Ui.open(MsgInfoActivity.class, shadowOf(notification.contentIntent).getSavedIntent());
		assertTrue(Ui.texts(message).containsAll(java.util.Arrays.asList("信息详情", "示例商城", "今晚八点秒杀")));

		// setPackage limits the broadcast to this app's receivers. The always-true wait idles the
		// looper once so that the receiver runs and starts the message screen.
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setPackage(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "发货通知")
				.putExtra(JPushInterface.EXTRA_ALERT, "您的订单已发货"));
		Ui.waitUntil(() -> true);
		Activity opened = Ui.open(MsgInfoActivity.class, shadowOf(app).getNextStartedActivity());
		assertTrue(Ui.texts(opened).containsAll(java.util.Arrays.asList("发货通知", "您的订单已发货")));
	}
}
