/*
 * Holds the camera permission name as a compile-time string constant.
 */
package com.obnezo.kwzo;

public final class Manifest {
    public static final class permission {
        public static final String CAMERA = "android.permission.CAMERA";
    }
}
