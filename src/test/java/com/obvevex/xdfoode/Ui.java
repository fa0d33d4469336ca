package com.obvevex.xdfoode;

import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import android.content.Context;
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
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			Thread.sleep(20);
		}
		throw new AssertionError("screen did not reach the expected state");
	}

	/** The seed user of stubs/server/data.json, stored as LoginFragment stores a logged-in user. */
	public static void logIn(Context context) {
		User user = new User();
		user.setId("a3f1c2d4e5b60718293a4b5c6d7e8f90");
		user.setUsername("13800000001");
		user.setPhone("13800000001");
		SharePreferenceUtils.getInstance(context).saveUser(user);
		Constant.LOGIN_KEY = user.getId();
	}

	/** The texts of the views that are shown, in layout order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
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
