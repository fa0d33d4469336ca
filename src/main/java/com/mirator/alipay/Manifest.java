/*
 * Holds one permission name, exposed as Manifest.permission.JPUSH_MESSAGE.
 */
package com.mirator.alipay;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE ="com.obvevex.xdfoode.permission.JPUSH_MESSAGE";
    }
}
