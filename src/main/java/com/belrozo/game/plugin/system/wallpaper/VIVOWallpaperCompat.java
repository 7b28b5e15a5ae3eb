/*
 * Device-specific wallpaper route: the image Uri and this maker's gallery package go to
 * attachToApp, whose result is returned.
 */
package com.belrozo.game.plugin.system.wallpaper;

import android.app.Activity;
import android.net.Uri;

/**
 * vivo: 交给系统自带应用(com.vivo.gallery)的"设置为壁纸"页面
 */
@SuppressWarnings("ALL")
public class VIVOWallpaperCompat extends BaseWallpaperOperator {

    @Override
    public boolean setWallpaper(Activity activity, Uri uri) {
        return attachToApp(activity, uri, "com.vivo.gallery");
    }
}
