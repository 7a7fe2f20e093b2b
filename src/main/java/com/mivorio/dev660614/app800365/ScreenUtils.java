package com.mivorio.dev660614.app800365;

import android.content.Context;
import android.util.DisplayMetrics;

final class ScreenUtils {

    /**
     * A tablet's shorter side is at least 600dp.
     */
    static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * The width, in pixels, a column count is meant for: the screen's width when upright, its
     * shorter side.
     */
    static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }
}
