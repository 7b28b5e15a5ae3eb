/*
 * Supplies the shared parts of a wallpaper operator. It turns a file path into a content Uri
 * served by the app's FileProvider, and it hands that Uri to the attach-data screen of one named
 * app. Subclasses implement setWallpaper and can call attachToApp, which reports only whether the
 * screen was launched.
 */
package com.belrozo.game.plugin.system.wallpaper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.DeviceUtils;

import java.io.File;

@SuppressWarnings("ALL")
public abstract class BaseWallpaperOperator implements WallpaperOperator {

    //将文件路径转换为Uri
    @Override
    public Uri convertPathToUri(String path) {
        File file = new File(path);
        // Returns null for a missing path or a directory, so callers must check for null before
        // passing the Uri on.
        if(!file.exists() || !file.isFile()) {
            return null;
        }
        // The authority is the application id followed by ".fileprovider". getUriForFile throws
        // IllegalArgumentException when the file lies outside the provider's configured paths.
        String fileProviderAuthority = DeviceUtils.getApplicationId(GameCore.GLOBAL.obtainApplication()) + ".fileprovider";
        return FileProvider.getUriForFile(GameCore.GLOBAL.obtainApplication(), fileProviderAuthority, file);
    }

    /**
     * 交给指定应用的"设置为壁纸"页面；该应用不存在或无法处理时返回false，由调用方改用系统裁剪设置页
     */
    protected boolean attachToApp(Activity activity, Uri uri, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("mimeType", "image/*");
            // The read grant lets the receiving app open the content Uri, which it could not read
            // otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // With a fixed package, startActivity throws ActivityNotFoundException when that app
            // is absent, and the catch turns this into false.
            intent.setPackage(packageName);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
