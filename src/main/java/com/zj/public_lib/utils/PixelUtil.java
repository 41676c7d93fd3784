package com.zj.public_lib.utils;

import android.content.Context;

/**
 * Screen measures.
 */
public class PixelUtil {

    /** Pixels per dp. */
    public static float getMyScale(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
