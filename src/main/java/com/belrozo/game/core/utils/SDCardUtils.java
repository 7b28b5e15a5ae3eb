/*
 * Resolves folders for app files and caches, taking external storage when hasSDCard() reports it
 * and internal app folders otherwise, or when the external attempt throws. getFile and
 * getCacheFile get a base folder from getFileDirs or getCacheDirs, append an optional DirEnum
 * subfolder, create it if missing, put a .nomedia marker in it, then append an optional name
 * without creating that file. getPictureDir works the same way on the public Pictures folder.
 * Every path reads the application through GameCore.GLOBAL.obtainApplication().
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;

import java.io.File;
import java.io.IOException;

public class SDCardUtils {
    /** 是否有外存卡 */
    public static boolean hasSDCard() {
        // Storage counts as present when it is mounted, or when it is not removable, whatever its
        // reported state.
        return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable());
    }

    /**
     * 取得绝对路径下地文件夹
     * @param dirName 文件夹名称
     */
    protected static File getPictureDir(String dirName) {
        try {
            File dir;
            if (hasSDCard()) {
                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            } else {
                dir = GameCore.GLOBAL.obtainApplication().getCacheDir();
            }

            // Only the base folder is created, and mkdir makes just the last path segment; the
            // dirName child appended below is returned without being created.
            if (!dir.isDirectory() || !dir.exists()) {
                dir.mkdir();
            }

            if (!TextUtils.isEmpty(dirName)) {
                dir = new File(dir.getAbsolutePath(), dirName);
            }

            return dir;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when the first block threw; it retries with the internal cache folder.
        try {
            File dir = GameCore.GLOBAL.obtainApplication().getCacheDir();

            if (!dir.exists() || !dir.isDirectory()) {
                dir.mkdirs();
            }

            if (!TextUtils.isEmpty(dirName)) {
                dir = new File(dir.getAbsolutePath(), dirName);
            }

            return dir;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null only when both attempts threw.
        return null;
    }

    /** 获取推荐使用存储路径下的文件夹，不存在则创建 */
    public static File getFile(FileUtils.DirEnum dir, String name) {
        try {
            // Any exception from here on, including a failing context lookup, makes the method
            // return null rather than throw.
            File file = getFileDirs(GameCore.GLOBAL.obtainApplication().getApplicationContext());
            if (dir != null) {
                file = new File(file, dir.getValue());
            }
            // 判断该目录是否存在，不存在重新建立
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            // The marker goes into the subfolder before the name is appended. For a DirEnum whose
            // value is "img" and name "a.png", it lands in base/img and the result is
            // base/img/a.png, which is not created.
            checkAndCreateFile(file.getAbsolutePath());
            if (!TextUtils.isEmpty(name)) {
                file = new File(file, name);
            }
            return file;
        } catch (Exception e) {
            // The exception is dropped without logging.
            return null;
        }
    }

    /** 获取推荐使用存储路径下的文件夹，不存在则创建 */
    public static File getCacheFile(FileUtils.DirEnum dir, String name) {
        try {
            File file = getCacheDirs(GameCore.GLOBAL.obtainApplication().getApplicationContext());
            if (dir != null) {
                file = new File(file, dir.getValue());
            }
            // 判断该目录是否存在，不存在重新建立
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            // Same ordering as getFile: the marker marks the folder, not the named file.
            checkAndCreateFile(file.getAbsolutePath());
            if (!TextUtils.isEmpty(name)) {
                file = new File(file, name);
            }
            return file;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 在文件目录下面插入一个.nomedia文件,目的是1.让相册里面不会检索到，2.让媒体浏览器查找不到。
     * @param filePath 文件目录
     * @return File 返回插入的文件
     */
    private static File checkAndCreateFile(String filePath) {
        // An existing marker is left untouched; only a missing one is created.
        filePath = filePath + File.separator + ".nomedia";
        File file = new File(filePath);
        if (!file.exists()) {
            try {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // An IOException is only logged, and the File is returned whether or not it now
                // exists.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file;
    }

    /**
     * 获取存储卡缓存路径
     */
    private static File getCacheDirs(Context context) {
        // Thrown before the try blocks, so a null context gets no internal-storage fallback.
        if (context == null) {
            throw new IllegalArgumentException("Context is required.");
        }
        try {
            File file;
            // The external cache folder is tried first; the second try block is the fallback if
            // anything here throws.
            if (hasSDCard()) {
                file = getExternalCacheDir(context);
            } else {
                file = context.getCacheDir();
            }

            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fallback after an exception, using internal cache storage regardless of hasSDCard().
        try {
            File file = context.getCacheDir();
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取存储卡文件路径
     */
    private static File getFileDirs(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is required.");
        }
        try {
            File file;
            if (hasSDCard()) {
                file = getExternalFileDir(context);
            } else {
                file = context.getFilesDir();
            }
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File file = context.getFilesDir();
            if (!file.exists() || !file.isDirectory()) {
                file.mkdirs();
            }

            return file;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 获取存储卡的缓存路径，取不到时以"/Android/data/包名/cache/"方式返回
     */
    private static File getExternalCacheDir(Context context) {
        // Context.getExternalCacheDir() returns null when external storage is unavailable, so a
        // path is then built by hand under Android/data/<package>/cache.
        File dataDir = context.getExternalCacheDir();
        if (null == dataDir)
            dataDir = new File(
                    Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName()
                            + "/cache/");
        return dataDir;
    }

    /**
     * Uses the Pictures subfolder of the app's external files folder, and falls back to a
     * hand-built Android/data/<package> path when the platform returns null.
     */
    private static File getExternalFileDir(Context context) {
        File dataDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (null == dataDir)
            dataDir = new File(
                    Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + context.getPackageName()
                            + "/file/");
        return dataDir;
    }
}
