/*
 * Reads a UTF-8 asset file into a string, line by line.
 */
package com.belrozo.game.core.utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class AssetsUtils {

    /**
     * @param singleLine true 时去掉换行
     * @return 文件内容，读取失败时为 null
     */
    public static String readAssetsString(Context context, String fileName, boolean singleLine) {
        // try-with-resources closes the asset stream on every path.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), StandardCharsets.UTF_8))) {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                // readLine strips line endings, so "a\nb" becomes "ab" in single-line mode and
                // "a\nb\n" otherwise, with a newline after the last line too.
                if (!singleLine) builder.append('\n');
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
