/*
 * Constant holder for the app's custom JPush message permission name.
 */
package com.belteren.tswp;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.belteren.tswp.permission.JPUSH_MESSAGE";
    }
}
