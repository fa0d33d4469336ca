/*
 * Drives the message screen of a logged-in member against a shop server started for the class,
 * covering the list, one message in full, and deletion in edit mode. Each test logs in before it
 * runs and logs out after it. Test b deletes every message on the server and test c runs logged
 * out, so the a/b/c order that NAME_ASCENDING gives keeps test a supplied with messages.
 */
package com.obvevex.xdfoode.model.pcenter.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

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

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;
import com.obvevex.xdfoode.model.pcenter.activities.MyMessageActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyMessageDetailActivity;

/** Messages: the list, one message in full, deleting chosen ones; in name order (deleting empties the list). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MessagesTest {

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
		// The screen is opened with an empty Intent, so the member comes only from the stored
		// login done here.
		Ui.logIn(RuntimeEnvironment.getApplication());
	}

	/** The stored user outlives the test (SharePreferenceUtils is a singleton): log out for the next classes. */
	@After
	public void logOut() {
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearUser();
		// The static login key is cleared as well, since it would otherwise carry over into later
		// tests and classes in the same process.
		Constant.LOGIN_KEY = null;
	}

	static ListView messages(Activity screen) throws Exception {
		ListView list = (ListView) screen.findViewById(R.id.mes_listView);
		// Waits only for the adapter; callers then read texts, which by that time come from the
		// loaded rows.
		Ui.waitUntil(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void aRowOpensTheMessage() throws Exception {
		Activity screen = Ui.open(MyMessageActivity.class, new Intent());
		ListView list = messages(screen);
		assertTrue(Ui.texts(screen).containsAll(Arrays.asList("欢迎加入商城，新会员送500积分", "大闸蟹新鲜到货，欢迎选购")));
		// The second row must open the message whose id extra is "2".
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// peek leaves the intent queued, unlike get, so the next screen can still be opened from
		// it.
		Intent next = shadowOf(screen).peekNextStartedActivity();
		assertEquals(MyMessageDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("id"));
		Activity message = Ui.next(screen);
		Ui.waitUntil(() -> Ui.texts(message).contains("订单已完成"));
		assertTrue(Ui.texts(message).containsAll(Arrays.asList("系统消息　2026-12-06 18:20", "您的订单8000000000000101已完成")));
	}

	@Test
	public void bEditModeDeletesTheChosenOnes() throws Exception {
		Activity screen = Ui.open(MyMessageActivity.class, new Intent());
		ListView list = messages(screen);
		// The edit button is what makes the delete button appear.
		screen.findViewById(R.id.mes_header_right_edit).performClick();
		assertTrue(screen.findViewById(R.id.mes_delete).isShown());
		screen.findViewById(R.id.mes_delete).performClick();
		// Deleting with nothing checked sends nothing and only shows a toast.
		assertEquals("请先选择要删除的消息哦！", Ui.toast());

		// Checking the first row, the welcome message, and deleting it takes the list from 3 rows
		// to 2 once the server confirms.
		list.getAdapter().getView(0, null, list).findViewById(R.id.mes_checkBox).performClick();
		screen.findViewById(R.id.mes_delete).performClick();
		Ui.waitUntil(() -> list.getAdapter().getCount() == 2);
		assertEquals("删除成功", Ui.toast());
		assertTrue(!Ui.texts(screen).contains("欢迎加入商城，新会员送500积分"));
		// A successful delete also leaves edit mode, so the delete button is hidden again.
		assertTrue(!screen.findViewById(R.id.mes_delete).isShown());

		screen.findViewById(R.id.mes_header_right_edit).performClick();
		// No row is checked by hand here, yet the next delete empties the list, so the left header
		// button in edit mode marks every remaining message.
		screen.findViewById(R.id.mes_header_left_text).performClick();
		screen.findViewById(R.id.mes_delete).performClick();
		Ui.waitUntil(() -> list.getAdapter().getCount() == 0);
		// With zero rows the empty view is shown in place of the list.
		assertTrue(screen.findViewById(R.id.mes_empty).isShown());
	}

	@Test
	public void cEditBeforeAnyMessagesLoadedDoesNothing() throws Exception {
		// Logging out first means no messages load, so the edit button has nothing to act on.
		logOut();
		Activity screen = Ui.open(MyMessageActivity.class, new Intent());
		screen.findViewById(R.id.mes_header_right_edit).performClick();
		// The edit button stays visible and the delete button stays hidden, which shows the tap
		// did nothing.
		assertTrue(screen.findViewById(R.id.mes_header_right_edit).isShown());
		assertTrue(!screen.findViewById(R.id.mes_delete).isShown());
	}
}
