/*
 * Runs the launcher in Robolectric against the local shop server, which is started once for the
 * class and stopped after it. Each test first clears the stored user and waits for the home tab to
 * show a seeded goods name and store name. It then switches to the mall tab and checks that the
 * home's goods are gone. Last, it taps the personal tab, which starts a separate screen that the
 * test builds itself and that must offer a login.
 */
package com.obvevex.xdfoode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServerProcess;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obvevex.xdfoode.model.pcenter.activities.PCenterHomeActivity;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

/** The program's start: the launcher's home tab filled from the server, and the tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ShopServerProcess.start();
	}

	@AfterClass
	public static void stopServer() {
		ShopServerProcess.stop();
	}

	/** The stored login outlives other test classes: start logged out. */
	@Before
	public void loggedOut() {
		SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication()).clearUser();
	}

	@Test
	public void homeTabShowsTheServersGoodsAndStoresAndTabsSwitch() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		final View screen = main.getWindow().getDecorView();
		// Ui.waitUntil idles the main looper until both names show, and fails after 20 s.
		Ui.waitUntil(() -> Ui.texts(screen).contains("阳澄湖大闸蟹") && Ui.texts(screen).contains("观前街糕团店"));

		main.findViewById(R.id.tab_bottom).findViewWithTag("mall").performClick();
		Ui.waitUntil(() -> Ui.texts(screen).contains("苏州市吴中区东山镇茶园路6号"));
		// The mall tab's address appearing alone is not enough; the home goods must also have left
		// the shown views.
		assertTrue(!Ui.texts(screen).contains("阳澄湖大闸蟹"));

		main.findViewById(R.id.tab_bottom).findViewWithTag("pcenter").performClick();
		// The personal tab starts an activity instead of switching a view in place. Robolectric
		// starts nothing by itself, so the intent is read from the shadow and the screen is built
		// from it.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PCenterHomeActivity.class.getName(), next.getComponent().getClassName());
		Activity pcenter = Robolectric.buildActivity(PCenterHomeActivity.class, next).setup().get();
		assertTrue(Ui.texts(pcenter.getWindow().getDecorView()).contains("登录"));
	}
}
