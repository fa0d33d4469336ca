/*
 * Mutable static fields shared across the app. MiratorApplication fills in the screen size at
 * start; each field keeps its Java default until set.
 */
package com.renrezo.base.utils;

/**
 * Values the app sets at start: its name, the version-check URLs and the screen size.
 */
public class Constants {
	public static String APP_NAME;
	public static String UPDATE_VERSION;
	public static String UPDATE_VERSION_INDEX;
	public static int SCREEN_WIDTH;
	public static int SCREEN_HEIGHT;
}
