/*
 * Reads the screen size in pixels and converts pixels to dp, all from the context's display
 * metrics.
 */
package com.belrozo.adn.base.util;

import android.content.Context;

public final class NQUtils {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int px2dp(Context context, int px) {
        // Adding 0.5 before the int cast rounds the result: 300 px at density 2.75 is 109.09,
        // which gives 109.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
