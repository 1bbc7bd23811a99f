/*
 * Exposes the app's custom message permission name as a constant.
 */
package com.minotec.buybalpay;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.minotec.buybalpay.nxy.fkepay.permission.JPUSH_MESSAGE";
    }
}
