/*
 * Holds the key under which a URL travels in intent extras.
 */
package com.renrezo.utils;

public class IntentBundleKey {
	public static final String URL = "url";
}
