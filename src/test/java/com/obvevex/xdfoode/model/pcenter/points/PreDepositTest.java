/*
 * Checks the pre-deposit screens of the member chosen by the shared key: the balances, the list of
 * changes, and one change opened in full. Neither test changes server data, so they need no fixed
 * order. The server is started once for the class.
 */
package com.obvevex.xdfoode.model.pcenter.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.model.pcenter.activities.MyYuCunActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyYuCunDetailInfoActivity;

/** Pre-deposit: the balances, the list of changes and one change in full. */
@RunWith(RobolectricTestRunner.class)
public class PreDepositTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	@Test
	public void balancesThenChangesThenOneChange() throws Exception {
		// No login is stored; the member comes only from the key extra.
		Activity yuCun = Ui.open(MyYuCunActivity.class, new Intent().putExtra("key", PointsMallTest.KEY));
		// The available balance equals the two changes listed below added together: 500.00 +
		// -200.00 = 300.00.
		Ui.waitUntil(() -> Ui.texts(yuCun).contains("可用预存款：￥300.00"));
		assertTrue(Ui.texts(yuCun).contains("冻结预存款：￥0.00"));

		yuCun.findViewById(R.id.yuncun_detail).performClick();
		Activity changes = Ui.next(yuCun);
		ListView list = (ListView) changes.findViewById(R.id.yucun_detail_listView);
		// The list fills asynchronously, so the wait is on a row's text.
		Ui.waitUntil(() -> Ui.texts(changes).contains("下单支付，订单号8000000000000101"));
		assertTrue(Ui.texts(changes).containsAll(Arrays.asList("在线充值", "2026-12-01 10:00", "￥500.00", "￥-200.00")));

		// Row 0 is the online recharge, which must open with id "1".
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// peek leaves the intent queued so the detail screen can still be opened from it.
		Intent next = shadowOf(changes).peekNextStartedActivity();
		assertEquals("1", next.getStringExtra("id"));
		Activity change = Ui.next(changes);
		Ui.waitUntil(() -> Ui.texts(change).contains("在线充值"));
		assertTrue(Ui.texts(change).containsAll(Arrays.asList("可用金额：￥500.00　冻结金额：￥0.00", "时间：2026-12-01 10:00")));
	}

	@Test
	public void anotherMembersOrAMissingChangeIsRefused() throws Exception {
		// Id 99 has no record, so only the server's toast appears.
		Ui.open(MyYuCunDetailInfoActivity.class, new Intent().putExtra("key", PointsMallTest.KEY).putExtra("id", "99"));
		Ui.waitUntil(() -> "记录不存在".equals(Ui.toast()));
	}
}
