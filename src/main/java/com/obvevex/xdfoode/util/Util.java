/*
 * Checks login by asking SharePreferenceUtils for the stored user on every call.
 */
package com.obvevex.xdfoode.util;

import android.content.Context;

public class Util {

	/** A user is logged in while one is stored (login saves it, logout clears it). */
	public static boolean isLogin(Context context) {
		return SharePreferenceUtils.getInstance(context).getUser() != null;
	}
}
