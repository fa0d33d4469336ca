/*
 * Wraps android.util.Log at debug, info and error level, each gated by its own flag and prefixing
 * messages with a fixed marker string. The Class overloads use the class's simple name as the tag.
 * changeFlag switches all three levels together, and the static flags apply to every caller.
 */
package com.obvevex.xdfoode.util.view;

import android.util.Log;

import java.util.Calendar;

/**
 * Debug log helper with switchable levels.
 */
public class wz_LogUtil {

	/**
	 * All levels start enabled.
	 */
	private static boolean D = true;
	private static boolean I = true;
	private static boolean E = true;

	public static void d(final String tag, final String msg) {
		if (D)
			Log.d(tag, "-------- weizhi ---------" + msg);
	}

	public static void d(final Class<?> _class, final String msg) {
		if (D)
			Log.d(_class.getSimpleName(), "-------- weizhi ---------" + msg);
	}

	public static void i(final String tag, final String msg) {
		if (I)
			Log.i(tag, "-------- weizhi ---------" + msg);
	}

	public static void i(final Class<?> _class, final String msg) {
		if (I)
			Log.i(_class.getSimpleName(), "-------- weizhi ---------" + msg);
	}

	public static void e(final String tag, final String msg) {
		if (E)
			Log.e(tag, "-------- weizhi ---------" + msg);
	}

	public static void e(final Class<?> _class, final String msg) {
		if (E)
			Log.e(_class.getSimpleName(), "-------- weizhi ---------" + msg);
	}

	public static void changeFlag(boolean flag) {
		D = flag;
		I = flag;
		E = flag;
	}

	private static long prepareLog(final String tag) {
		// Current wall-clock time in milliseconds.
		return Calendar.getInstance().getTimeInMillis();
	}
}
