/*
 * Drives the address screens through Robolectric against one shop server run for the whole class,
 * in name order, so b_ builds on what a_ saved. The list is opened logged in, optionally with an
 * address id passed as the chosen one, and act() taps a row and then an item of that row's popup.
 * The tests check messages, started intents and result codes: a_ adds 小周 through the area wheel,
 * and b_ waits for 小周, then makes 小周 default, selects it, and shows that 小苏 can then be deleted.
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
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.bean.AddressInfo;
import com.obvevex.xdfoode.model.mall.activities.AddPitchAddresslActivity;
import com.obvevex.xdfoode.model.mall.activities.PitchAddressActivity;
import com.obvevex.xdfoode.model.mall.activities.PitchAddressDetailActivity;

/** The address list (select, default, detail, delete) and adding an address with the area wheel. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@Config(qualifiers = "w480dp-h1600dp")
public class PitchAddressTest {

	/**
	 * One server run serves every test of the class; b_ waits for 小周, the name a_ saves during
	 * that run.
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

	/**
	 * With "2" as chosenId, b_ later finds 小周 refused for deletion as the chosen address and
	 * returned with id "2". The shows argument is a text the loaded list must contain before it is
	 * returned.
	 */
	static PitchAddressActivity addresses(String chosenId, final String shows) throws Exception {
		Ui.logIn(RuntimeEnvironment.getApplication());
		// A null chosenId leaves the "addresId" extra out altogether rather than putting a null
		// value.
		Intent intent = chosenId == null ? new Intent() : new Intent().putExtra("addresId", chosenId);
		final PitchAddressActivity list = Ui.open(PitchAddressActivity.class, intent);
		Ui.waitUntil(() -> Ui.texts(list).contains(shows));
		return list;
	}

	/** Taps the row of the name and then the popup's item. */
	static void act(PitchAddressActivity list, String name, int item) throws Exception {
		// Only rows laid out on screen are ListView children, so a name scrolled off screen is not
		// found and no row is tapped.
		ListView rows = (ListView) list.findViewById(R.id.listview);
		for (int i = 0; i < rows.getChildCount(); i++) {
			if (Ui.texts(rows.getChildAt(i)).contains(name)) {
				// Every row containing the name is clicked, not just the first, with its index
				// passed as both position and id.
				rows.performItemClick(rows.getChildAt(i), i, i);
			}
		}
		// item is the id of a view inside the popup's content, such as R.id.deleteAdd or
		// R.id.select_add.
		Ui.waitUntil(() -> ConfirmOrderTest.popup().isShowing());
		ConfirmOrderTest.popup().getContentView().findViewById(item).performClick();
	}

	@Test
	public void a_addAnAddressWithTheAreaWheel() throws Exception {
		PitchAddressActivity list = addresses(null, "小苏");
		list.findViewById(R.id.add_address).performClick();
		// The add screen is started for a result; its captured intent is used both to create the
		// screen and to hand the result back at the end.
		ShadowActivity.IntentForResult forResult = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(AddPitchAddresslActivity.class.getName(), forResult.intent.getComponent().getClassName());
		final AddPitchAddresslActivity add = Ui.open(AddPitchAddresslActivity.class, forResult.intent);
		// First save with every field empty gives the address message.
		add.findViewById(R.id.reset).performClick();
		assertEquals("地址不能为空!", Ui.toast());
		((EditText) add.findViewById(R.id.name)).setText("小周");
		((EditText) add.findViewById(R.id.telPhone)).setText("12345678901");
		((EditText) add.findViewById(R.id.area)).setText("东山镇1号");
		// Name, phone and street are filled, but the address message stays until the area wheel
		// has set privence.
		add.findViewById(R.id.reset).performClick();
		assertTrue(Ui.toast().equals("地址不能为空!"));
		// The tap on privence is repeated inside the wait condition until the popup is showing.
		Ui.waitUntil(() -> {
			add.findViewById(R.id.privence).performClick();
			return ConfirmOrderTest.popup() != null && ConfirmOrderTest.popup().isShowing();
		});
		// btn_select takes the wheel's current choice, which is written into privence as
		// "江苏-苏州市-吴中区".
		ConfirmOrderTest.popup().getContentView().findViewById(R.id.btn_select).performClick();
		assertEquals("江苏-苏州市-吴中区", ((TextView) add.findViewById(R.id.privence)).getText().toString());
		add.findViewById(R.id.reset).performClick();
		// 12345678901 has 11 digits yet is refused as a phone number; 13912345678 below is
		// accepted.
		assertEquals("不是正确的手机号!", Ui.toast());
		((EditText) add.findViewById(R.id.telPhone)).setText("13912345678");
		add.findViewById(R.id.reset).performClick();
		Ui.waitUntil(() -> add.isFinishing());
		assertEquals(222, shadowOf(add).getResultCode());
		// Robolectric does not pass the finished screen's result to the list by itself.
		// receiveResult hands over code 222, after which the list must show name, phone and "地址："
		// plus area, a space and street.
		shadowOf(list).receiveResult(forResult.intent, 222, null);
		Ui.waitUntil(() -> Ui.texts(list).containsAll(java.util.Arrays.asList("小周", "13912345678",
				"地址：江苏-苏州市-吴中区 东山镇1号")));
	}

	@Test
	public void b_rowsAreSelectedMadeDefaultShownAndDeleted() throws Exception {
		// Address "2" is passed as chosen; it turns out to be 小周, and 小苏 is the default.
		PitchAddressActivity list = addresses("2", "小周");
		// The default 小苏 and the chosen 小周 are both refused, each with its own message.
		act(list, "小苏", R.id.deleteAdd);
		assertEquals("默认地址,不能删除", Ui.toast());
		act(list, "小周", R.id.deleteAdd);
		assertEquals("已选地址,不能删除", Ui.toast());

		act(list, "小周", R.id.check_deatil);
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(PitchAddressDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(Ui.texts(Ui.open(PitchAddressDetailActivity.class, detail)).contains("小周"));

		// After set_default the wait ends once the first row's img_right is no longer shown.
		act(list, "小周", R.id.set_default);
		final PitchAddressActivity shown = list;
		Ui.waitUntil(() -> ((ListView) shown.findViewById(R.id.listview)).getChildAt(0)
				.findViewById(R.id.img_right).isShown() == false);
		// select_add ends the list with result 222 and the AddressInfo in the "address" extra; its
		// id is the "2" passed at opening.
		act(list, "小周", R.id.select_add);
		assertEquals(222, shadowOf(list).getResultCode());
		AddressInfo chosen = (AddressInfo) shadowOf(list).getResultIntent().getSerializableExtra("address");
		assertEquals("2", chosen.getAddress_id());

		// Reopened with no chosen id, and with 小周 now the default, 小苏 is neither default nor
		// chosen, so its delete goes through.
		list = addresses(null, "小周");
		act(list, "小苏", R.id.deleteAdd);
		final PitchAddressActivity after = list;
		Ui.waitUntil(() -> !Ui.texts(after).contains("小苏"));
		// A freshly opened list confirms the delete, not just the screen that performed it.
		assertFalse(Ui.texts(addresses(null, "小周")).contains("小苏"));
	}
}
