package com.bellara.cascade;

public final class Manifest {
	public static final class permission {
		/**
		 * Named under the app package com.obvevex.xdfoode, not this class's package.
		 */
		public static final String JPUSH_MESSAGE = "com.obvevex.xdfoode.permission.JPUSH_MESSAGE";
	}
}
