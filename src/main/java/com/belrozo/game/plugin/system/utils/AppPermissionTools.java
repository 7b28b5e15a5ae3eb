/*
 * Opens this app's details page in system settings, and falls back to the settings home screen if
 * starting that page throws.
 */
package com.belrozo.game.plugin.system.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转当前应用的权限设置页面
 */
public class AppPermissionTools {

    public static void goToSetting(Activity activity) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package scheme with the app's own package name points the details screen at this
            // app.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        } catch (Exception e) {
            // 没有可处理的设置页时打开系统设置首页
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
