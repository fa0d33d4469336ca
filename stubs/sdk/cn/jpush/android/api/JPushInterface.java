/*
 * Stand-in for the JPush SDK (a push service that can't be had here): the constants and calls the
 * app uses. A push reaches the app as a broadcast with one of these actions and extras, as the
 * real service delivers it; the registration id is made on this device at init. stopPush keeps push
 * stopped, across restarts too, until resumePush.
 */
package cn.jpush.android.api;

import java.util.UUID;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class JPushInterface {
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	private static final String PREFS = "jpush";
	/** The stand-in has no log of its own. */
	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		android.content.SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		if (!prefs.contains("registration_id")) {
			prefs.edit().putString("registration_id", UUID.randomUUID().toString().replace("-", "")).commit();
		}
	}

	public static String getRegistrationID(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("registration_id", "");
	}

	public static void stopPush(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("stopped", true).commit();
	}

	public static void resumePush(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("stopped", false).commit();
	}

	/**
	 * Not the SDK's: stands for JPush's servers delivering a custom message to this device now, as
	 * the ACTION_MESSAGE_RECEIVED broadcast with these extras; nothing arrives while push is stopped.
	 */
	public static void deliverMessage(Context context, Bundle extras) {
		if (!context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("stopped", false)) {
			context.sendBroadcast(new Intent(ACTION_MESSAGE_RECEIVED).setPackage(context.getPackageName())
					.putExtras(extras));
		}
	}
}
