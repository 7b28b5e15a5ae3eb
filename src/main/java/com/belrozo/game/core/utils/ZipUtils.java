/*
 * Extracts a zip archive entry by entry into destDir through one shared 8 KB buffer. Entries
 * resolving outside the destination are skipped, and directory entries only create directories.
 * Any exception ends extraction with false and leaves files already written in place.
 */
package com.belrozo.game.core.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 压缩包工具
 */
public class ZipUtils {

    /**
     * 解压zip文件到指定目录(目录不存在时创建)，成功返回 true
     */
    public static boolean unZipFile(Context context, String zipPath, String destDir) {
        File dir = new File(destDir);
        try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipPath))) {
            // The trailing separator makes the prefix check exact: with root /data/out/, a sibling
            // such as /data/out2/x does not pass.
            String root = dir.getCanonicalPath() + File.separator;
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // 跳过指向目标目录之外的条目
                if (!file.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parents are created here because an archive may list a file before, or without,
                // its directory entry.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int len;
                    while ((len = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, len);
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
