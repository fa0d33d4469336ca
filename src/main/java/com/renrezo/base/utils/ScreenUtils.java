/*
 * Reads sizes in pixels from the context's display metrics, which follow the current orientation,
 * and looks up the system's status_bar_height dimension.
 */
package com.renrezo.base.utils;

import android.content.Context;

public class ScreenUtils {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** The status bar's height in pixels, 0 when the system names none. */
	public static int getStatusHeight(Context context) {
		// getIdentifier returns 0 for a name it cannot find, which the check below turns into a
		// height of 0.
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}
