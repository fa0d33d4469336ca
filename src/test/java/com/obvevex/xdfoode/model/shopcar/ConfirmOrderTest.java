/*
 * Tests the order confirmation screen against the shop server. Each case logs in, opens the screen
 * for a list of cart rows, and waits until a given total is shown. From there the tests pick
 * vouchers through SelectJuanActivity, pay by pre-deposit with a password or through the pay
 * popup, and change the address through PitchAddressActivity. The results of other screens are
 * handed back by hand with receiveResult. The tall screen qualifier lays out every store row, so
 * getChildAt finds them. Test a pays and empties cart rows and spends the balance, and test b
 * relies on that, so the a/b/c prefixes fix the order.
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.bean.AddressInfo;
import com.obvevex.xdfoode.model.mall.activities.ConfimOrderActivity;
import com.obvevex.xdfoode.model.mall.activities.PitchAddressActivity;
import com.obvevex.xdfoode.model.mall.activities.SelectJuanActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyOrderActivity;

/** The order confirmation: buy_step1, address, voucher, then buy_step2 paid by pre-deposit or not. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w480dp-h1600dp")
public class ConfirmOrderTest {
	/**
	 * Same member key as the points tests; the my-orders intent must carry it.
	 */
	private static final String KEY = "a3f1c2d4e5b60718293a4b5c6d7e8f90";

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

	static ConfimOrderActivity confirm(String cartId, String ifcart, String shows) throws Exception {
		// The login is stored again on every call because the @After step clears it.
		Ui.logIn(RuntimeEnvironment.getApplication());
		// cart_id lists rows as id|count separated by commas: "1|2,3|1" is row 1 twice and row 3
		// once.
		Intent intent = new Intent().putExtra("cart_id", cartId).putExtra("ifcart", ifcart);
		final ConfimOrderActivity confirm = Ui.open(ConfimOrderActivity.class, intent);
		Ui.waitUntil(() -> Ui.texts(confirm).contains(shows));
		return confirm;
	}

	/** Waits until the activity starts my orders, skipping the screens it started before. */
	static void waitForMyOrders(final Activity activity) throws Exception {
		final Intent[] next = new Intent[1];
		// Each call takes one queued intent, so the loop drains screens started earlier until it
		// reaches my orders.
		Ui.waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null
				&& MyOrderActivity.class.getName().equals(next[0].getComponent().getClassName()));
		assertEquals(KEY, next[0].getStringExtra("key"));
	}

	/** The popup window shown last, or null. */
	static PopupWindow popup() {
		// Popups are tracked on the application, so this finds one whichever window showed it.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	static void buy(ConfimOrderActivity confirm, String password) {
		((EditText) confirm.findViewById(R.id.confirm_order_yucun_edit)).setText(password);
		confirm.findViewById(R.id.confirm_order_buy).performClick();
	}

	@Test
	public void a_voucherAndPreDepositPayTheCartRows() throws Exception {
		// below the voucher's minimum (100) the store offers none
		ConfimOrderActivity cheap = confirm("107|1", "0", "合计：39.0");
		((ListView) cheap.findViewById(R.id.order_list)).getChildAt(0).findViewById(R.id.order_text).performClick();
		// The total of 39 is below the voucher's 100 minimum, so the voucher screen gets an empty
		// list.
		assertTrue(shadowOf(cheap).getNextStartedActivityForResult().intent.getParcelableArrayListExtra("list").isEmpty());

		final ConfimOrderActivity confirm = confirm("1|2,3|1", "1", "合计：194.0");
		assertTrue(Ui.texts(confirm).containsAll(java.util.Arrays.asList("小苏", "13800000001",
				"地址：江苏 苏州市 姑苏区 平江路100号", "店铺：平江路水产行", "店铺：东山茶庄", "松鼠桂鱼", "x2",
				"小计：￥116.00", "活动：满100元减10元:蟹醋", "(300.00元)")));

		ListView stores = (ListView) confirm.findViewById(R.id.order_list);
		// each store's row shows its own voucher
		final ConfimOrderActivity both = confirm("1|2,3|1", "1", "合计：194.0");
		pickVoucher(both, 0);
		pickVoucher(both, 1);
		final ListView rows = (ListView) both.findViewById(R.id.order_list);
		Ui.waitUntil(() -> Ui.texts(rows.getChildAt(0)).contains("满100元减10元")
				&& Ui.texts(rows.getChildAt(1)).contains("满50元减5元") && Ui.texts(both).contains("合计：179.0"));

		// Back on the first screen only the first store's voucher is taken: 194 - 10 = 184.
		stores.getChildAt(0).findViewById(R.id.order_text).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(confirm).getNextStartedActivityForResult();
		assertEquals(SelectJuanActivity.class.getName(), forResult.intent.getComponent().getClassName());
		SelectJuanActivity juan = Ui.open(SelectJuanActivity.class, forResult.intent);
		// The voucher list is the first child of the content view, so no id is needed to find it.
		ListView vouchers = (ListView) ((android.view.ViewGroup) juan.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(Ui.texts(vouchers).contains("满100元减10元"));
		vouchers.performItemClick(vouchers.getChildAt(0), 0, 0);
		assertTrue(juan.isFinishing());
		// The result is handed back by hand, and the total is then recalculated from the chosen
		// voucher.
		shadowOf(confirm).receiveResult(forResult.intent, shadowOf(juan).getResultCode(), shadowOf(juan).getResultIntent());
		Ui.waitUntil(() -> Ui.texts(confirm).containsAll(java.util.Arrays.asList("合计：184.0", "满100元减10元")));

		// Ticking pre-deposit makes buy need a password: an empty one is stopped on the device, a
		// wrong one by the server, and the right one pays.
		confirm.findViewById(R.id.confirm_order_check).performClick();
		buy(confirm, "");
		assertEquals("密码不能为空", Ui.toast());
		buy(confirm, "654321");
		Ui.waitUntil(() -> "支付密码错误".equals(Ui.toast()));
		buy(confirm, "123456");
		waitForMyOrders(confirm);
		assertEquals("支付完成", Ui.toast());

		// the bought rows left the cart; the pre-deposit paid 184
		assertFalse(Ui.texts(ShopCarTest.openCart("桂花糕")).contains("松鼠桂鱼"));
		// The balance seen here is 300 - 184 = 116.
		confirm("2|1", "1", "(116.00元)");
	}

	/** Picks the first voucher that the store of the row offers. */
	static void pickVoucher(ConfimOrderActivity confirm, int row) {
		((ListView) confirm.findViewById(R.id.order_list)).getChildAt(row).findViewById(R.id.order_text).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(confirm).getNextStartedActivityForResult();
		SelectJuanActivity juan = Ui.open(SelectJuanActivity.class, forResult.intent);
		ListView vouchers = (ListView) ((android.view.ViewGroup) juan.findViewById(android.R.id.content)).getChildAt(0);
		vouchers.performItemClick(vouchers.getChildAt(0), 0, 0);
		shadowOf(confirm).receiveResult(forResult.intent, shadowOf(juan).getResultCode(), shadowOf(juan).getResultIntent());
	}

	@Test
	public void b_otherwiseThePayPopupLeavesTheOrderUnpaid() throws Exception {
		ConfimOrderActivity confirm = confirm("2|1", "1", "合计：18.0");
		// Without pre-deposit ticked, buy shows the pay popup.
		confirm.findViewById(R.id.confirm_order_buy).performClick();
		Ui.waitUntil(() -> popup() != null
				&& popup().isShowing());
		PopupWindow pay = popup();
		pay.getContentView().findViewById(R.id.alipay).performClick();
		waitForMyOrders(confirm);
		// The order was created before payment, so the cart is now empty.
		assertTrue(Ui.texts(ShopCarTest.openCart("购物车还是空的，去逛逛吧")).contains("购物车还是空的，去逛逛吧"));

		confirm = confirm("104|1", "0", "合计：32.0");
		confirm.findViewById(R.id.confirm_order_buy).performClick();
		Ui.waitUntil(() -> popup().isShowing());
		popup().getContentView().findViewById(R.id.wxPay).performClick();
		// Choosing the other pay option here reports the payment as cancelled.
		Ui.waitUntil(() -> "支付已取消".equals(Ui.toast()));
	}

	@Test
	public void c_anotherAddressComesBackFromTheAddressList() throws Exception {
		final ConfimOrderActivity confirm = confirm("105|1", "0", "合计：18.0");
		confirm.findViewById(R.id.addressRL).performClick();
		ShadowActivity.IntentForResult forResult = shadowOf(confirm).getNextStartedActivityForResult();
		assertEquals(PitchAddressActivity.class.getName(), forResult.intent.getComponent().getClassName());
		// The address list is started for a result and given the id of the address shown now.
		assertEquals("1", forResult.intent.getStringExtra("addresId"));
		AddressInfo other = new AddressInfo();
		other.setAddress_id("2");
		other.setTrue_name("小周");
		other.setArea_info("江苏 苏州市 吴中区");
		other.setAddress("东山镇1号");
		Intent data = new Intent().putExtra("address", other);
		// The result code 222 and an address extra are what make the screen take the new address.
		shadowOf(confirm).receiveResult(forResult.intent, 222, data);
		// The new address shows at once, the area and the street joined by a space.
		assertTrue(Ui.texts(confirm).containsAll(java.util.Arrays.asList("小周", "地址：江苏 苏州市 吴中区 东山镇1号")));
	}
}
