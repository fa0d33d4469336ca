package com.bellara.cascade;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
