/*
 * Looks up the framework dimension status_bar_height by name and converts it to pixels;
 * getIdentifier returns 0 when it is absent, giving a height of 0.
 */
package com.belrozo.game.core.utils;

import android.content.Context;

/**
 * 状态栏
 */
public class StatusBarUtils {

    /**
     * 状态栏高度(px)，取不到时为 0
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
