/*
 * Keeps the last Toast in a static field and cancels it before making a new one. Toasts are built
 * on the application context, so the static field holds no activity.
 */
package com.renrezo.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts through one Toast, so that a new text replaces the one still showing.
 */
public class SmartToast {
	private static Toast mToast;

	public static Toast makeText(Context context, CharSequence text, int duration) {
		if (mToast != null) {
			mToast.cancel();
		}
		mToast = Toast.makeText(context.getApplicationContext(), text,
				duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
		return mToast;
	}

	public static Toast makeText(Context context, int resId, int duration) {
		return makeText(context, context.getText(resId), duration);
	}

	public static void showText(Context context, String text) {
		makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
