package com.belrozo.game.plugin.system.wallpaper;

import android.app.Activity;
import android.net.Uri;

/**
 * @Description: 壁纸设置操作接口
 */
@SuppressWarnings("ALL")
public interface WallpaperOperator {

    /**
     * 执行壁纸设置逻辑
     */
    boolean setWallpaper(Activity activity, Uri imageUri);

    /**
     * 将文件路径转换为Uri
     */
    Uri convertPathToUri(String path);
}
