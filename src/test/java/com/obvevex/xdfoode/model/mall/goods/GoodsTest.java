package com.obvevex.xdfoode.model.mall.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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

import com.obvevex.xdfoode.MainActivity;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.model.mall.activities.ConfimOrderActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductListActivity;
import com.obvevex.xdfoode.model.pcenter.bean.Product;
import com.obvevex.xdfoode.util.IntentBundleKey;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

/** The mall's goods: list, detail, stepper, collect, cart, buy, specs, reviews, description, share. */
@RunWith(RobolectricTestRunner.class)
public class GoodsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	@Before
	public void logOut() {
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearUser();
	}

	@Test
	public void goodsListPagesFiltersSortsAndOpensTheGoods() throws Exception {
		MainActivity main = Ui.open(MainActivity.class, new Intent());
		final AdapterView<?> functions = (AdapterView<?>) main.findViewById(R.id.function_gridview);
		Ui.waitUntil(() -> functions.getCount() > 0);
		functions.performItemClick(null, 0, 0);
		Activity list = Ui.next(main);
		assertEquals(ProductListActivity.class, list.getClass());
		final ListView goods = (ListView) list.findViewById(R.id.listview);
		Ui.waitUntil(() -> names(goods).size() == 10 && field(list, "mSortPop2") != null);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Ui.waitUntil(() -> names(goods).size() == 12);

		pick(list, "mSortPop1", R.id.listview, 1); // 水产
		Ui.waitUntil(() -> names(goods).equals(list("阳澄湖大闸蟹", "松鼠桂鱼", "太湖白虾", "太湖银鱼")));
		pick(list, "mSortPop1", R.id.listview2, 2); // 鱼类
		Ui.waitUntil(() -> names(goods).equals(list("松鼠桂鱼", "太湖银鱼")));
		pick(list, "mSortPop1", R.id.listview, 0); // 全部分类
		Ui.waitUntil(() -> names(goods).size() == 10);

		pick(list, "mSortPop2", R.id.listview, 3); // 价格, highest first
		Ui.waitUntil(() -> names(goods).get(0).equals("碧螺春礼盒"));
		pick(list, "mSortPop2", R.id.listview, 3); // 价格 again, lowest first
		Ui.waitUntil(() -> names(goods).get(0).equals("青团"));

		goods.performItemClick(null, 1, 0);
		Intent info = shadowOf(list).getNextStartedActivity();
		assertEquals(ProductInfoActivity.class.getName(), info.getComponent().getClassName());
		assertEquals("111", info.getStringExtra(IntentBundleKey.ID));
	}

	@Test
	public void detailShowsTheGoodsAndItsActivity() throws Exception {
		Activity detail = detail("102");
		List<String> texts = Ui.texts(detail);
		for (String text : list("会员价:79.20", "市场价:￥88.0", "已售31", "6评价", "东山茶庄", "4分", "9折",
				"新茶打折 直降￥8.80 最低1件起 限今日")) {
			assertTrue(text + " in " + texts, texts.contains(text));
		}
		detail = detail("101");
		texts = Ui.texts(detail);
		assertTrue(texts.toString(), texts.contains("阳澄湖大闸蟹\n现捕现发 冷链到家") && texts.contains("4两 礼盒"));
		assertEquals(2, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.vpWrapper)).getAdapter().getCount());
		assertTrue(!Ui.texts(detail).contains("折"));
	}

	@Test
	public void stepperHoldsTheCountBetweenTheLimits() throws Exception {
		Activity detail = detail("103");
		View minus = detail.findViewById(R.id.imgbtn_product_minus), plus = detail.findViewById(R.id.imgbtn_product_add);
		assertEquals("2", count(detail));
		minus.performClick();
		assertEquals("2", count(detail));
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
		Activity detail = detail("104");
		detail.findViewById(R.id.header_right_icon).performClick();
		assertEquals("com.obvevex.xdfoode.model.pcenter.activities.LoginActivity",
				shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

		Ui.logIn(detail);
		detail = detail("104");
		final ImageView icon = (ImageView) detail.findViewById(R.id.header_right_icon);
		assertEquals(R.drawable.ic_collected_not, shadowOf(icon.getDrawable()).getCreatedFromResId());
		icon.performClick();
		Ui.waitUntil(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_collected);
		assertEquals("收藏商品成功", Ui.toast());
		final ImageView again = (ImageView) detail("104").findViewById(R.id.header_right_icon);
		assertEquals(R.drawable.ic_collected, shadowOf(again.getDrawable()).getCreatedFromResId());
		again.performClick();
		Ui.waitUntil(() -> shadowOf(again.getDrawable()).getCreatedFromResId() == R.drawable.ic_collected_not);
		assertEquals("取消收藏成功", Ui.toast());
	}

	@Test
	public void addToCartAndBuyNow() throws Exception {
		Activity detail = detail("103");
		detail.findViewById(R.id.add_to_cart).performClick();
		assertEquals("请登录", Ui.toast());
		assertTrue(shadowOf(detail).getNextStartedActivity().getComponent().getClassName().endsWith("LoginActivity"));

		Ui.logIn(detail);
		detail = detail("103");
		for (int i = 0; i < 3; i++) {
			detail.findViewById(R.id.imgbtn_product_add).performClick();
		}
		for (int i = 0; i < 3; i++) { // 5, 10, then 15 of the 12 in stock
			detail.findViewById(R.id.add_to_cart).performClick();
			final String expected = i < 2 ? "加入购物车成功" : "库存不足";
			Ui.waitUntil(() -> expected.equals(Ui.toast()));
			org.robolectric.shadows.ShadowToast.reset();
		}
		View badge = detail.findViewById(R.id.shop_car_num);
		assertTrue(badge.isShown() && Integer.parseInt(Ui.texts(badge).get(0)) >= 10);

		detail.findViewById(R.id.buy).performClick();
		Intent buy = shadowOf(detail).getNextStartedActivity();
		assertEquals(ConfimOrderActivity.class.getName(), buy.getComponent().getClassName());
		assertEquals("103|5", buy.getStringExtra("cart_id"));
		assertEquals("0", buy.getStringExtra("ifcart"));
	}

	// ---- helpers ----

	static Activity detail(String id) throws Exception {
		Activity detail = Ui.open(ProductInfoActivity.class,
				new Intent().putExtra(IntentBundleKey.ID, id));
		final Fragment info = fragment(detail);
		Ui.waitUntil(() -> field(info, "mProduct") != null);
		return detail;
	}

	static String count(Activity detail) {
		return Ui.texts(detail.findViewById(R.id.txt_product_num)).get(0);
	}

	static Fragment fragment(Activity activity) {
		return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(android.R.id.content);
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			if (list.getItemAtPosition(i) instanceof Product) {
				names.add(((Product) list.getItemAtPosition(i)).getName());
			}
		}
		return names;
	}

	/** Taps the row of a list in the named popup of the list screen. */
	static void pick(Activity list, String popup, int listId, int position) throws Exception {
		ListView rows = (ListView) ((PopupWindow) field(list, popup)).getContentView().findViewById(listId);
		rows.performItemClick(null, position, position);
	}

	static Object field(Object of, String name) throws Exception {
		if (of instanceof Activity) {
			of = fragment((Activity) of);
		}
		Field field = of.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(of);
	}

	@SafeVarargs
	static <T> List<T> list(T... items) {
		return java.util.Arrays.asList(items);
	}
}
