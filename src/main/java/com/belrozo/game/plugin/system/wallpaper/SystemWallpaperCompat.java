/*
 * Sets the wallpaper through the platform's crop-and-set screen. It returns whether that screen
 * could be started.
 */
package com.belrozo.game.plugin.system.wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.net.Uri;

import com.belrozo.game.core.utils.UiUtils;

@SuppressWarnings("ALL")
public class SystemWallpaperCompat extends BaseWallpaperOperator {

    @Override
    public boolean setWallpaper(Activity activity, Uri uri) {
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(activity.getApplicationContext());
            // The screen size is passed to the wallpaper manager before the crop screen opens, so
            // the manager has a target size.
            wallpaperManager.suggestDesiredDimensions(UiUtils.getScreenWidth(activity), UiUtils.getScreenHeight(activity));
            // getCropAndSetWallpaperIntent throws IllegalArgumentException for a Uri that is not a
            // content Uri. That and a failed launch are both caught and give false.
            activity.startActivity(wallpaperManager.getCropAndSetWallpaperIntent(uri));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
