/*
 * Thin wrappers over android.util.Log. The single-argument forms use the NQ-AD tag, and a null
 * message is printed as the text "null".
 */
package com.belrozo.adn.base.util;

import android.util.Log;

/**
 * 广告日志
 */
public final class ADLog {
    private static final String TAG = "NQ-AD";

    /**
     * Debug has no default-tag form, so callers always pass a tag.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(TAG, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
