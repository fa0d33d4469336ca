/*
 * Stand-in for the Baidu map SDK (a map renderer that can't be had here): the calls the app makes.
 * The map is drawn as a plain view that shows each marker's icon at its position.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
	private static Context sContext;

	/** Keeps the application context, from which marker icons are read. */
	public static void initialize(Context context) {
		sContext = context.getApplicationContext();
	}

	public static Context getContext() {
		return sContext;
	}
}
