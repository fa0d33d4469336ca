package com.obvevex.xdfoode.model.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obvevex.xdfoode.MainActivity;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.model.home.activities.ActListActivity;
import com.obvevex.xdfoode.model.home.activities.AdActivity;
import com.obvevex.xdfoode.model.home.activities.HuoDongActivity;
import com.obvevex.xdfoode.model.home.activities.JingXuanSellerActivity;
import com.obvevex.xdfoode.model.home.activities.MoreGoodsActivity;
import com.obvevex.xdfoode.model.home.activities.NewsActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductListActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerListActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerListActivity2;
import com.obvevex.xdfoode.util.IntentBundleKey;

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
		Ui.waitUntil(() -> Ui.texts(main).contains("阳澄湖大闸蟹") && Ui.texts(main).contains("观前街糕团店"));
		return main;
	}

	/** Fails unless the activity started the screen with the id extra (null: no id). */
	static Intent opened(Activity from, Class<?> screen, String id) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		assertEquals(id, intent.getStringExtra(IntentBundleKey.ID));
		return intent;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static void tapRow(Activity activity, int list, int position) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(list);
		view.performItemClick(null, position, 0);
	}

	static void later(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void homeLoadsEverySectionAndAFailedReloadToasts() throws Exception {
		MainActivity main = home();
		assertTrue(Ui.texts(main).containsAll(java.util.Arrays.asList("松鼠桂鱼特价", "年货节", "新茶上市", "苏式糕点",
				"限时", "打折", "满送", "积分", "洞庭碧螺春", "平江路水产行")));
		assertEquals(0xffe4393c, ((TextView) main.findViewById(R.id.act_img1)).getCurrentTextColor());

		ShopServerProcess.stop();
		try {
			View list = main.findViewById(R.id.callListView);
			long t = SystemClock.uptimeMillis();
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
			for (int y : new int[] { 100, 110, 2000 }) {
				list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
			}
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 2000, 0));
			Ui.waitUntil(() -> "服务器连接失败，请稍后重试".equals(Ui.toast()));
		} finally {
			ShopServerProcess.start();
		}
	}

	@Test
	public void bannersOpenTheGoodsAndTheAdPage() throws Exception {
		MainActivity main = home();
		ViewGroup top = (ViewGroup) main.findViewById(R.id.vpWrapper);
		ViewGroup second = (ViewGroup) main.findViewById(R.id.vpWrapper2);
		Ui.waitUntil(() -> top.getChildCount() > 0 && second.getChildCount() > 0);
		top.getChildAt(0).performClick();
		opened(main, ProductInfoActivity.class, "101");
		second.getChildAt(0).performClick();
		Activity ad = Ui.open(AdActivity.class, opened(main, AdActivity.class, "1"));
		assertEquals("http://www.shop.example/mobile/index.php?act=ad&op=info&id=1",
				shadowOf((WebView) ad.findViewById(R.id.guangweb)).getLastLoadedUrl());
	}

	@Test
	public void functionGridOpensItsScreensAndFeaturedStoresList() throws Exception {
		MainActivity main = home();
		Class<?>[] screens = { ProductListActivity.class, SellerListActivity.class, HuoDongActivity.class,
				JingXuanSellerActivity.class };
		for (int i = 0; i < 4; i++) {
			tapRow(main, R.id.function_gridview, i);
			opened(main, screens[i], null);
		}
		Activity featured = Ui.open(JingXuanSellerActivity.class, new Intent());
		Ui.waitUntil(() -> Ui.texts(featured).contains("观前街糕团店"));
		assertEquals("东山茶庄", Ui.texts(featured).get(1));
		tapRow(featured, R.id.xlistview, 1);
		opened(featured, SellerInfoActivity.class, "2");
	}

	@Test
	public void newsTickerRotatesAndOpensTheNewsList() throws Exception {
		MainActivity main = home();
		later(2);
		assertEquals("满一百送二十活动开始", text(main, R.id.new_info));
		later(3);
		assertEquals("商城十二月会员日", text(main, R.id.new_info));
		main.findViewById(R.id.home_news).performClick();
		Activity news = Ui.open(NewsActivity.class, opened(main, NewsActivity.class, null));
		Ui.waitUntil(() -> Ui.texts(news).contains("商城十二月会员日"));
		java.util.List<String> texts = Ui.texts(news);
		assertEquals(java.util.Arrays.asList("满一百送二十活动开始", "2026-12-05", "商城十二月会员日", "2026-12-01"),
				texts.subList(texts.indexOf("满一百送二十活动开始"), texts.indexOf("满一百送二十活动开始") + 4));
	}

	@Test
	public void countdownCountsDownAndOpensTheSpecialGoods() throws Exception {
		MainActivity main = home();
		later(3);
		assertEquals("01:59:59", text(main, R.id.home_time_hour) + ":" + text(main, R.id.home_time_min) + ":"
				+ text(main, R.id.home_time_sec));
		later(2);
		assertTrue(text(main, R.id.home_time_sec).matches("5[78]"));
		main.findViewById(R.id.home_product_img).performClick();
		opened(main, ProductInfoActivity.class, "103");
	}

	@Test
	public void actTilesOpenTheActsGoodsAndAClosedActToasts() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.home_product_img2).performClick();
		Activity act = Ui.open(ActListActivity.class, shadowOf(main).getNextStartedActivity());
		Ui.waitUntil(() -> Ui.texts(act).contains("松鼠桂鱼"));
		assertTrue(Ui.texts(act).containsAll(java.util.Arrays.asList("年货节", "2026-12-01 至 2027-01-31", "阳澄湖大闸蟹")));
		tapRow(act, R.id.xlistview, 1);
		opened(act, ProductInfoActivity.class, "101");

		main.findViewById(R.id.home_product_img3).performClick();
		Activity closed = Ui.open(ActListActivity.class, shadowOf(main).getNextStartedActivity());
		Ui.waitUntil(() -> Ui.texts(closed).contains("洞庭碧螺春"));
		tapRow(closed, R.id.xlistview, 1);
		assertEquals("活动暂不开放", Ui.toast());
		assertEquals(null, shadowOf(closed).getNextStartedActivity());
	}

	@Test
	public void streetBannerOpensItsStores() throws Exception {
		MainActivity main = home();
		main.findViewById(R.id.activity_img).performClick();
		Activity street = Ui.open(SellerListActivity2.class, opened(main, SellerListActivity2.class, "1"));
		Ui.waitUntil(() -> Ui.texts(street).contains("观前街糕团店"));
		assertTrue(Ui.texts(street).containsAll(java.util.Arrays.asList("平江路水产行", "2026-12-01 至 2027-02-28")));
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
		Activity more = Ui.open(MoreGoodsActivity.class, opened(main, MoreGoodsActivity.class, null));
		AdapterView<?> list = (AdapterView<?>) more.findViewById(R.id.home_more_list);
		Ui.waitUntil(() -> Ui.texts(more).contains("阳澄湖大闸蟹"));
		assertEquals(4 + 2, list.getCount());
		View footer = more.findViewById(R.id.xlistview_footer_content);
		footer.performClick();
		Ui.waitUntil(() -> list.getCount() == 5 + 2);
		footer.performClick();
		Ui.waitUntil(() -> !footer.isShown());
		tapRow(more, R.id.home_more_list, 5);
		opened(more, ProductInfoActivity.class, "105");
	}
}
