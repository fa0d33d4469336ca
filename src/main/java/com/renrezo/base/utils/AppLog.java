/*
 * Static wrappers over android.util.Log at debug, error and info levels. String.valueOf writes a
 * null message as the text null.
 */
package com.renrezo.base.utils;

import android.util.Log;

/**
 * The app's log, under one tag unless the caller gives its own.
 */
public class AppLog {
	private static final String TAG = "Mirator";

	public static void Logd(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void Logd(String tag, String msg) {
		Log.d(tag, String.valueOf(msg));
	}

	public static void Loge(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}

	public static void Loge(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void Logi(String msg) {
		Log.i(TAG, String.valueOf(msg));
	}
}
