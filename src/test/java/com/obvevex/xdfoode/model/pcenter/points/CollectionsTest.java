/*
 * Drives the collection screen in Robolectric against a shop server that is started once for the
 * class, so both tests see and change the same server data. The first test checks that the stores
 * tab and the goods tab fill from the server, and that tapping a row starts the matching detail
 * screen with that row's id. The second test removes a collected good with a long press and a
 * confirmation, then reopens the screen to show that the server dropped it. It counts on running
 * after the first test, which still needs both goods, and the a/b prefixes under NAME_ASCENDING
 * fix that order.
 */
package com.obvevex.xdfoode.model.pcenter.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RatingBar;

import com.obvevex.xdfoode.R;
import com.obvevex.xdfoode.Ui;
import com.obvevex.xdfoode.model.mall.activities.ProductInfoActivity;
import com.obvevex.xdfoode.model.mall.activities.SellerInfoActivity;
import com.obvevex.xdfoode.model.pcenter.activities.MyCollectionActivity;
import com.obvevex.xdfoode.util.IntentBundleKey;

/** My collections: the stores and goods tabs, opening one and removing one; in name order (removing changes the list). */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CollectionsTest {

	@BeforeClass
	public static void startServer() throws Exception {
		// One server serves the whole class, so the removal in test b stays in effect for any
		// later test in this class.
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	static Activity open() {
		// This class never logs in, so the member is chosen only by the key extra, which is the
		// same key the points tests use.
		return Ui.open(MyCollectionActivity.class, new Intent().putExtra("key", PointsMallTest.KEY));
	}

	@Test
	public void aTabsListTheCollectedStoresAndGoodsAndOpenThem() throws Exception {
		Activity collect = open();
		ListView stores = (ListView) collect.findViewById(R.id.collect_seller_listView);
		// The adapter is set only when the server's answer arrives, so waiting for it avoids
		// reading an empty list; 2 is the number of collected stores.
		Ui.waitUntil(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 2);
		assertTrue(Ui.texts(collect).containsAll(Arrays.asList("平江路水产行", "东山茶庄", "苏州市姑苏区平江路88号")));
		// Building the row through getView with no convertView gives a fresh row even if the list
		// has not laid it out; a delta of 0 demands the exact rating.
		assertEquals(4.5f, ((RatingBar) stores.getAdapter().getView(0, null, stores)
				.findViewById(R.id.collect_seller_pingjia_star)).getRating(), 0);
		// Position 1 is the second store, which the next assertions expect to carry id "2".
		stores.performItemClick(stores.getAdapter().getView(1, null, stores), 1, 1);
		// getNextStartedActivity removes the intent from the queue, so the read after the goods
		// click sees only the goods intent.
		Intent next = shadowOf(collect).getNextStartedActivity();
		assertEquals(SellerInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra(IntentBundleKey.ID));

		((android.view.ViewGroup) collect.findViewById(R.id.collect_tab_container)).getChildAt(1).performClick();
		// The goods list loads only after the tab switch above, so the wait is on its text rather
		// than on its adapter.
		ListView goods = (ListView) collect.findViewById(R.id.collect_product_listView);
		Ui.waitUntil(() -> Ui.texts(collect).contains("苏式月饼"));
		assertTrue(Ui.texts(collect).containsAll(Arrays.asList("洞庭碧螺春", "￥88.00", "已售80")));
		goods.performItemClick(goods.getAdapter().getView(0, null, goods), 0, 0);
		next = shadowOf(collect).getNextStartedActivity();
		assertEquals(ProductInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("102", next.getStringExtra(IntentBundleKey.ID));
	}

	@Test
	public void bARemovedGoodsLeavesTheServersList() throws Exception {
		Activity collect = open();
		ListView goods = (ListView) collect.findViewById(R.id.collect_product_listView);
		Ui.waitUntil(() -> goods.getAdapter() != null && goods.getAdapter().getCount() == 2);
		// The listener is called directly with the first row; removing asks for confirmation in an
		// AlertDialog before anything is sent.
		goods.getOnItemLongClickListener().onItemLongClick(goods, goods.getAdapter().getView(0, null, goods), 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The row disappears only after the server answers, so the count drops from 2 to 1
		// asynchronously.
		Ui.waitUntil(() -> goods.getAdapter().getCount() == 1);
		assertEquals("取消收藏成功", Ui.toast());

		// A fresh screen loads from the server again, which proves the removal was stored there
		// and not only in the old list.
		ListView again = (ListView) open().findViewById(R.id.collect_product_listView);
		Ui.waitUntil(() -> again.getAdapter() != null && again.getAdapter().getCount() == 1);
		assertEquals("苏式月饼", ((com.obvevex.xdfoode.model.pcenter.bean.Product) again.getAdapter().getItem(0)).getName());
	}
}
