/*
 * Holds the MIPUSH_RECEIVE permission name as a compile-time string constant.
 */
package com.ellaza.android.mapbarmap;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "cn.com.mirarex.android.navidog4x.permission.MIPUSH_RECEIVE";
    }
}
