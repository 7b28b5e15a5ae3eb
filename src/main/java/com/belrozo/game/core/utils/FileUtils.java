/*
 * Copies files and places them in the shared Pictures or Movies directory. copyFile streams bytes
 * in 8 KB chunks after creating the destination's parent directories. savePublicFile only builds a
 * File inside the public directory chosen by FileMineType, creating that directory but not the
 * file. copyPublicFile wraps copyFile and turns any exception into false, so a destination from
 * savePublicFile can be passed straight to it.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 应用私有目录下的子目录
     */
    public enum DirEnum {
        IMAGE_CACHE("image_cache"),
        IMAGE_FILE("image_file");

        private final String value;

        DirEnum(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * 公共媒体文件类型
     */
    public enum FileMineType {
        /**
         * directory holds an Environment public directory name and is read only by savePublicFile.
         */
        IMAGE_MINE_TYPE(Environment.DIRECTORY_PICTURES),
        VIDEO_MINE_TYPE(Environment.DIRECTORY_MOVIES);

        private final String directory;

        FileMineType(String directory) {
            this.directory = directory;
        }
    }

    /**
     * 复制文件，目标文件的上级目录不存在时创建
     */
    public static void copyFile(File source, File dest) throws IOException {
        File parent = dest.getParentFile();
        // If the directories cannot be created, the failure surfaces as the IOException thrown
        // when the output stream is opened.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        // Try-with-resources closes both streams even when a read or write throws, and the
        // exception still reaches the caller.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
        }
    }

    /**
     * 公共媒体目录(图片/视频)下的文件，目录不存在时创建
     */
    public static File savePublicFile(Context context, String fileName, FileMineType type) {
        File dir = Environment.getExternalStoragePublicDirectory(type.directory);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * 复制文件到公共目录，成功返回 true
     */
    public static Boolean copyPublicFile(Context context, String sourcePath, File dest) {
        // Any exception, including a missing source file, yields false instead of propagating.
        try {
            copyFile(new File(sourcePath), dest);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
