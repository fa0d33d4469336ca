/*
 * Drives the cart screen through Robolectric against one shop server run for the whole class, with
 * tests in name order that build on each other. b_ adds 太湖白虾, c_ raises 桂花糕 to 2 and 松鼠桂鱼 from 2
 * to its limit of 5, d_ reads those quantities back from the settle intent, and e_ deletes
 * everything. Rows are found by goods name among the ListView's laid-out children, and totals are
 * read as the footer total joined to the settle button text. Every test but a_ logs in first, and
 * the @After logout keeps the stored user from reaching the next test.
 */
package com.obvevex.xdfoode.model.shopcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.obvevex.xdfoode.MainActivity;
import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.model.mall.activities.ConfimOrderActivity;
import com.obvevex.xdfoode.model.mall.activities.ProductInfoActivity;
import com.obvevex.xdfoode.model.pcenter.activities.LoginActivity;
import com.obvevex.xdfoode.model.shopcar.activities.ShopCarHomeActivity;
import com.obvevex.xdfoode.util.IntentBundleKey;

/** The cart tab: logged out, the server's cart by store, checks and totals, quantity, delete, settle. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w480dp-h1600dp")
public class ShopCarTest {

	/**
	 * One server run serves all methods, so quantities and deletions made by one test are what the
	 * next test sees.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	/** The stored user outlives the test (a singleton): log out, as the other tests start. */
	@After
	public void logOut() {
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearUser();
	}

	/** The cart as the cart tab opens it, once the server's cart has arrived. */
	static ShopCarHomeActivity openCart(String shows) throws Exception {
		// IS_FROM_HOME_CART true is what the bottom tab sets (b_ checks this); opened this way,
		// the back icon is hidden.
		final ShopCarHomeActivity cart = Ui.open(ShopCarHomeActivity.class,
				new Intent().putExtra(IntentBundleKey.IS_FROM_HOME_CART, true));
		Ui.waitUntil(() -> Ui.texts(cart).contains(shows));
		return cart;
	}

	/** The shown row of the goods. */
	static View row(ShopCarHomeActivity cart, String goods) {
		// Only rows laid out on screen are children, so goods scrolled off screen give the
		// AssertionError below.
		ListView list = (ListView) cart.findViewById(R.id.listView);
		for (int i = 0; i < list.getChildCount(); i++) {
			if (Ui.texts(list.getChildAt(i)).contains(goods)) {
				return list.getChildAt(i);
			}
		}
		// Fails the test with the missing goods' name instead of returning null.
		throw new AssertionError("no row of " + goods);
	}

	/**
	 * For example "合计：￥116.00 结算(2)": the footer total, a space, then the settle button with the
	 * checked quantity.
	 */
	static String total(ShopCarHomeActivity cart) {
		return ((android.widget.TextView) cart.findViewById(R.id.money_total)).getText() + " "
				+ ((android.widget.TextView) cart.findViewById(R.id.confirm_btn)).getText();
	}

	@Test
	public void a_loggedOutCartOpensLogin() throws Exception {
		// With the extra false and no stored user, the screen shows the login prompt and the back
		// icon, and go_button inside unlogin_shop_car starts LoginActivity.
		Intent intent = new Intent().putExtra(IntentBundleKey.IS_FROM_HOME_CART, false);
		ShopCarHomeActivity cart = Ui.open(ShopCarHomeActivity.class, intent);
		assertTrue(Ui.texts(cart).contains("登录后才能查看购物车哦"));
		assertTrue(cart.findViewById(R.id.header_left_icon).isShown());
		cart.findViewById(R.id.unlogin_shop_car).findViewById(R.id.go_button).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void b_checksByItemStoreAndAllMoveTheTotals() throws Exception {
		Ui.logIn(RuntimeEnvironment.getApplication());
		// 太湖白虾 of 平江路水产行 comes last, after goods of two other stores
		Activity detail = Ui.open(ProductInfoActivity.class, new Intent().putExtra(IntentBundleKey.ID, "106"));
		Ui.waitUntil(() -> Ui.texts(detail).contains("平江路水产行"));
		detail.findViewById(R.id.add_to_cart).performClick();
		Ui.waitUntil(() -> "加入购物车成功".equals(Ui.toast()));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_bottom).findViewWithTag("shopcar").performClick();
		// peekNextStartedActivity, unlike getNextStartedActivity, leaves the intent queued for the
		// next line to use.
		assertTrue(shadowOf(main).peekNextStartedActivity().getBooleanExtra(IntentBundleKey.IS_FROM_HOME_CART, false));
		final ShopCarHomeActivity cart = (ShopCarHomeActivity) Ui.next(main);
		Ui.waitUntil(() -> Ui.texts(cart).contains("松鼠桂鱼"));
		ListView list = (ListView) cart.findViewById(R.id.listView);
		// The new 太湖白虾 row must sit directly after 松鼠桂鱼's row.
		assertEquals(list.indexOfChild(row(cart, "松鼠桂鱼")) + 1, list.indexOfChild(row(cart, "太湖白虾")));
		// Opened from the tab, the back icon is hidden, unlike in a_.
		assertFalse(cart.findViewById(R.id.header_left_icon).isShown());
		assertTrue(Ui.texts(cart).containsAll(java.util.Arrays.asList("平江路水产行", "桂花糕", "洞庭碧螺春", "总数： 2件")));
		assertEquals("合计：￥0.00 结算(0)", total(cart));
		// Checking 松鼠桂鱼 at quantity 2 gives ￥116.00 and 结算(2), so ￥58 each; the count sums
		// quantities, not rows.
		row(cart, "松鼠桂鱼").findViewById(R.id.product_checkbox).performClick();
		assertEquals("合计：￥116.00 结算(2)", total(cart));
		// Tapping the store name on 洞庭碧螺春's row checks that store's goods: one more item, for 204
		// − 116 = ￥88.
		row(cart, "洞庭碧螺春").findViewById(R.id.store_name).performClick();
		assertEquals("合计：￥204.00 结算(3)", total(cart));
		// Select-all adds the last 2 items for 268 − 204 = ￥64; a second tap clears every check.
		cart.findViewById(R.id.product_all_checkbox).performClick();
		assertEquals("合计：￥268.00 结算(5)", total(cart));
		cart.findViewById(R.id.product_all_checkbox).performClick();
		assertEquals("合计：￥0.00 结算(0)", total(cart));
	}

	@Test
	public void c_quantityChangesOnTheServerAndInTheTotals() throws Exception {
		Ui.logIn(RuntimeEnvironment.getApplication());
		final ShopCarHomeActivity cart = openCart("桂花糕");
		row(cart, "桂花糕").findViewById(R.id.product_checkbox).performClick();
		row(cart, "桂花糕").findViewById(R.id.imgbtn_product_add).performClick();
		// 桂花糕 alone, raised from 1 to 2, gives ￥36.00 and 结算(2), so ￥18 each. The row's own
		// subtotal below has one decimal place, while the footer has two.
		Ui.waitUntil(() -> total(cart).equals("合计：￥36.00 结算(2)"));
		assertTrue(Ui.texts(row(cart, "桂花糕")).contains("合计： ￥36.0"));
		// A new cart screen still shows 2件, so the added unit reached the server and not only the
		// first screen.
		final ShopCarHomeActivity again = openCart("桂花糕");
		assertTrue(Ui.texts(row(again, "桂花糕")).contains("总数： 2件"));
		// at the lower bound the minus does nothing
		row(again, "洞庭碧螺春").findViewById(R.id.imgbtn_product_minus).performClick();
		assertTrue(Ui.texts(row(again, "洞庭碧螺春")).contains("总数： 1件"));
		// held to the upper limit (5; stock 12)
		for (int n = 3; n <= 5; n++) {
			final String count = "总数： " + n + "件";
			row(again, "松鼠桂鱼").findViewById(R.id.imgbtn_product_add).performClick();
			Ui.waitUntil(() -> Ui.texts(row(again, "松鼠桂鱼")).contains(count));
		}
		// One press past 5 gets the limit message.
		row(again, "松鼠桂鱼").findViewById(R.id.imgbtn_product_add).performClick();
		assertEquals("已达到购买上限", Ui.toast());
	}

	@Test
	public void d_settleSendsTheCheckedRowsToTheConfirmation() throws Exception {
		Ui.logIn(RuntimeEnvironment.getApplication());
		ShopCarHomeActivity cart = openCart("桂花糕");
		// With nothing checked, settle is refused with a message.
		cart.findViewById(R.id.confirm_btn).performClick();
		assertEquals("请选择商品", Ui.toast());
		row(cart, "松鼠桂鱼").findViewById(R.id.product_checkbox).performClick();
		row(cart, "洞庭碧螺春").findViewById(R.id.product_checkbox).performClick();
		cart.findViewById(R.id.confirm_btn).performClick();
		Intent intent = shadowOf(cart).getNextStartedActivity();
		assertEquals(ConfimOrderActivity.class.getName(), intent.getComponent().getClassName());
		// Checked rows appear as id|quantity joined by commas: 1|5 is 松鼠桂鱼 at the 5 that c_ left,
		// and 3|1 is 洞庭碧螺春 at 1.
		assertEquals("1|5,3|1", intent.getStringExtra("cart_id"));
		assertEquals("1", intent.getStringExtra("ifcart"));
	}

	@Test
	public void e_editModeDeletesTheCheckedRowsUntilTheCartIsEmpty() throws Exception {
		Ui.logIn(RuntimeEnvironment.getApplication());
		final ShopCarHomeActivity cart = openCart("桂花糕");
		// product_edit on a row switches the screen into edit mode, which shows editable_area.
		row(cart, "桂花糕").findViewById(R.id.product_edit).performClick();
		assertTrue(cart.findViewById(R.id.editable_area).isShown());
		row(cart, "桂花糕").findViewById(R.id.product_checkbox).performClick();
		// del_all asks through an AlertDialog, and only its positive button deletes.
		cart.findViewById(R.id.del_all).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.waitUntil(() -> !Ui.texts(cart).contains("桂花糕"));
		assertTrue(Ui.texts(cart).contains("松鼠桂鱼"));
		// A new cart screen confirms that the server no longer has 桂花糕.
		assertFalse(Ui.texts(openCart("松鼠桂鱼")).contains("桂花糕"));

		// product_all_checkbox2 is the edit area's select-all, separate from the footer's
		// product_all_checkbox used in b_.
		cart.findViewById(R.id.product_all_checkbox2).performClick();
		cart.findViewById(R.id.del_all).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Ui.waitUntil(() -> Ui.texts(cart).contains("购物车还是空的，去逛逛吧"));
		// The empty view's go_button leads to MainActivity.
		cart.findViewById(R.id.empty_shop_car).findViewById(R.id.go_button).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
		assertTrue(Ui.texts(openCart("购物车还是空的，去逛逛吧")).contains("购物车还是空的，去逛逛吧"));
	}
}
