package com.belrozo.game.plugin.system.wallpaper;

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
        // Returns null for a missing path or a directory, so callers must handle a null Uri.
        if(!file.exists() || !file.isFile()) {
            return null;
        }
        // The authority is the application id plus ".fileprovider", e.g. "a.b" becomes
        // "a.b.fileprovider".
        String fileProviderAuthority = DeviceUtils.getApplicationId(GameCore.GLOBAL.obtainApplication()) + ".fileprovider";
        return FileProvider.getUriForFile(GameCore.GLOBAL.obtainApplication(), fileProviderAuthority, file);
    }
}
