package com.dalbetix;

public final class Manifest {
	public static final class permission {
		/**
		 * Identical to the JPUSH_MESSAGE string in com.bellara.cascade.Manifest.
		 */
		public static final String JPUSH_MESSAGE = "com.obvevex.xdfoode.permission.JPUSH_MESSAGE";
	}
}
