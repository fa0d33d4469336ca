/*
 * Holds the fully qualified name of the app's custom JPush message permission.
 */
package com.obvevex.xdfoode;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.obvevex.xdfoode.permission.JPUSH_MESSAGE";
    }
}
