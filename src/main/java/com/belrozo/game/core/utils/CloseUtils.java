/*
 * Closes any number of streams in order, skipping nulls.
 */
package com.belrozo.game.core.utils;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {

    /**
     * 关闭IO，忽略null与关闭时的异常
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable == null) continue;
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
