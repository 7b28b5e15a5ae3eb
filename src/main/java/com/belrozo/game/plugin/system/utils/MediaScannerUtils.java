/*
 * Asks MediaScannerConnection to index one file so that it appears in the media library.
 */
package com.belrozo.game.plugin.system.utils;

import android.media.MediaScannerConnection;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.FileUtils.FileMineType;

/**
 * 通知系统媒体库扫描新文件，使其出现在相册中
 */
public class MediaScannerUtils {

    public static void notifyMediaRefreshing(String path, FileMineType type) {
        String mimeType = type == FileMineType.VIDEO_MINE_TYPE ? "video/*" : "image/*";
        // No completion listener is passed, so the caller learns nothing of the scan result.
        MediaScannerConnection.scanFile(GameCore.GLOBAL.obtainApplication(), new String[]{path}, new String[]{mimeType}, null);
    }
}
