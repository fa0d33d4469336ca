/*
 * Helpers that the tests and the start command use to act as a user in Robolectric. They open a
 * screen from an intent, follow the intent an activity started last, poll the main looper until a
 * condition holds, read the last toast, store a logged-in user and gather the texts of every shown
 * view in layout order. All of it runs on the test thread, which Robolectric also uses as the main
 * thread.
 */
package com.obvevex.xdfoode;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvevex.xdfoode.bean.User;
import com.obvevex.xdfoode.util.Constant;
import com.obvevex.xdfoode.util.SharePreferenceUtils;

/** What the tests and the start command do as a user: wait for the screen, read it. */
public class Ui {

	/** Runs the main looper until the condition holds (the server's answers arrive meanwhile). */
	public static void waitUntil(Callable<Boolean> condition) throws Exception {
		// The deadline is 20 000 ms away, and each round pauses 20 ms, so there are at most about
		// 1000 checks.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// idle runs every task already due on the main looper, including replies that other
			// threads posted since the last round.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				if (condition.call()) {
					return;
				}
			} catch (RuntimeException e) {
				// a view or list in the middle of a reload: look again
			}
			Thread.sleep(20);
		}
		throw new AssertionError("screen did not reach the expected state");
	}

	/** Opens the screen an intent names, as the system does. */
	public static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// setup takes the new activity through create, start and resume and makes it visible
		// before it is returned.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The screen that the activity started last, opened; fails when it started none. */
	@SuppressWarnings("unchecked")
	public static Activity next(Activity from) throws Exception {
		// getNextStartedActivity takes the intent off the shadow's queue, so the same start is not
		// seen twice.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no screen was started");
		}
		// The activity class is loaded from the intent's component name, so any started screen can
		// be opened without naming it.
		return open((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent);
	}

	/** The text of the toast shown last, or null. */
	public static String toast() {
		// null also covers the case where no toast was shown since Robolectric last reset its
		// toasts.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().toString();
	}

	/** The texts of the whole screen of the activity. */
	public static List<String> texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The seed user of stubs/server/data.json, stored as LoginFragment stores a logged-in user. */
	public static void logIn(Context context) {
		User user = new User();
		user.setId("a3f1c2d4e5b60718293a4b5c6d7e8f90");
		user.setUsername("13800000001");
		user.setPhone("13800000001");
		SharePreferenceUtils.getInstance(context).saveUser(user);
		// LOGIN_KEY is set as well as the stored user, so a caller that logs in must clear both
		// afterwards.
		Constant.LOGIN_KEY = user.getId();
	}

	/** The texts of the views that are shown, in layout order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		// isShown is false when the view or any ancestor is hidden, so a hidden subtree is skipped
		// whole.
		if (!view.isShown()) {
			return;
		}
		// Empty texts are left out. Buttons and edit fields, being TextViews, are collected too.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
