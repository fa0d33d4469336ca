/*
 * Declares a single permission name constant under Manifest.permission.
 */
package com.mirator.jpush;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE ="com.obvevex.xdfoode.permission.JPUSH_MESSAGE";
    }
}
