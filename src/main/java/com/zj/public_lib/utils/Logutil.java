package com.zj.public_lib.utils;

import android.util.Log;

/**
 * Error-level logging under a fixed tag, or under the given one.
 */
public class Logutil {

    private static final String TAG = "public_lib";

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
