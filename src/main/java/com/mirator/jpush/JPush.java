/*
 * Thin static wrapper over JPushInterface: initJPush turns the SDK's debug output on only for
 * debug builds and then starts the SDK with the given context, and getRegistedId never returns
 * null.
 */
package com.mirator.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

/**
 * Starts the push service and gives this device's registration id.
 */
public class JPush {

	public static void initJPush(Context context) {
		JPushInterface.setDebugMode(BuildConfig.DEBUG);
		JPushInterface.init(context);
	}

	/** The id the push service knows this device by, "" before it has one. */
	public static String getRegistedId(Context context) {
		String id = JPushInterface.getRegistrationID(context);
		return id == null ? "" : id;
	}
}
