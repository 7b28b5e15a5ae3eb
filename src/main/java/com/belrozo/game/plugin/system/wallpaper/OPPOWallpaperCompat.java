package com.belrozo.game.plugin.system.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * OPPO: 交给系统自带应用(com.coloros.gallery3d)的"设置为壁纸"页面
 */
@SuppressWarnings("ALL")
public class OPPOWallpaperCompat extends BaseWallpaperOperator {

    @Override
    public boolean setWallpaper(Activity activity, Uri uri) {
        // 该应用不存在或无法处理时返回false，由调用方改用系统裁剪设置页
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setPackage("com.coloros.gallery3d");
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
