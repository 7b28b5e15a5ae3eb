/*
 * Turns a local file path into text another app can read: the path itself below Android 7.0 or
 * when the file is missing, otherwise a content Uri readable by targetPackage.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Uri工具
 */
public class UriUtils {

    /**
     * Android 7.0+ 把本地文件转换为FileProvider的content Uri，并授予目标应用读取权限；更低版本直接使用文件路径
     *
     * @param targetPackage 读取该文件的应用包名
     */
    public static String getCompatUri(Context context, String targetPackage, String filePath) {
        File file = new File(filePath);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || !file.exists()) {
            return filePath;
        }
        // The authority is the package name plus .fileprovider, and getUriForFile throws
        // IllegalArgumentException unless a provider with that authority covers the file.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        context.grantUriPermission(targetPackage, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return uri.toString();
    }
}
