/*
 * Device-specific wallpaper route that passes the image Uri and this maker's theme app package to
 * attachToApp and returns its result.
 */
package com.belrozo.game.plugin.system.wallpaper;

import android.app.Activity;
import android.net.Uri;

/**
 * 小米: 交给系统自带应用(com.android.thememanager)的"设置为壁纸"页面
 */
@SuppressWarnings("ALL")
public class XiaoMiWallpaperCompat extends BaseWallpaperOperator {

    @Override
    public boolean setWallpaper(Activity activity, Uri uri) {
        return attachToApp(activity, uri, "com.android.thememanager");
    }
}
