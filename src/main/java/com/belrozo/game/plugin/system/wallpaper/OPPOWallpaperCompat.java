/*
 * Device-specific wallpaper route that hands the image Uri and this maker's gallery package to
 * attachToApp, returning its result.
 */
package com.belrozo.game.plugin.system.wallpaper;

import android.app.Activity;
import android.net.Uri;

/**
 * OPPO: 交给系统自带应用(com.coloros.gallery3d)的"设置为壁纸"页面
 */
@SuppressWarnings("ALL")
public class OPPOWallpaperCompat extends BaseWallpaperOperator {

    @Override
    public boolean setWallpaper(Activity activity, Uri uri) {
        return attachToApp(activity, uri, "com.coloros.gallery3d");
    }
}
