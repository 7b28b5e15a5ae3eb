/*
 * Singleton that reports a notch when the window's root insets carry a display cutout.
 */
package com.belrozo.game.core.device.notch;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.Window;

/**
 * 刘海屏检测
 */
public class NotchTools {
    private static final NotchTools INSTANCE = new NotchTools();

    public static NotchTools getInstance() {
        return INSTANCE;
    }

    /**
     * Android P 及以上根据窗口的 DisplayCutout 判断
     */
    public boolean isNotchScreen(Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) return false;
        View decorView = window.getDecorView();
        // getRootWindowInsets returns null until the decor view is attached, so an early call
        // returns false.
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }
}
