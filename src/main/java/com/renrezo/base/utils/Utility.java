/*
 * Static checks on strings; the pattern checks trim first and never match null.
 */
package com.renrezo.base.utils;

import java.util.regex.Pattern;

public class Utility {
	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	/** True for null, blank text and the "null" that JSON gives for a missing value. */
	public static boolean isEmpty(String text) {
		return text == null || text.trim().length() == 0 || "null".equals(text);
	}

	public static boolean isEmail(String text) {
		return text != null && EMAIL.matcher(text.trim()).matches();
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean isPhone(String text) {
		return text != null && PHONE.matcher(text.trim()).matches();
	}
}
