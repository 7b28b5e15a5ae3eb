/*
 * Compresses a bitmap to JPEG bytes under a byte limit, first by lowering the quality and then by
 * halving the dimensions; two fixed limits are offered.
 */
package com.belrozo.game.core.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * 位图工具
 */
public class BitmapUtils {

    /**
     * 压缩位图，直到不超过128KB(小程序分享缩略图上限)
     */
    public static byte[] compressBitmapSizeUntil128(Bitmap bitmap, boolean needRecycle) {
        return compressBitmapSizeUntil(bitmap, 128 * 1024, needRecycle);
    }

    /**
     * 压缩位图，直到不超过32KB(分享缩略图上限)
     */
    public static byte[] compressBitmapSizeUntil32(Bitmap bitmap, boolean needRecycle) {
        return compressBitmapSizeUntil(bitmap, 32 * 1024, needRecycle);
    }

    /**
     * 先逐步降低JPEG质量，仍超出上限时把尺寸减半后重试
     */
    private static byte[] compressBitmapSizeUntil(Bitmap bitmap, int maxBytes, boolean needRecycle) {
        Bitmap current = bitmap;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        while (true) {
            // Tries qualities 100, 85, 70, 55, 40, 25 and 10, stopping at the first one that fits.
            for (int quality = 100; quality >= 10; quality -= 15) {
                out.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
                if (out.size() <= maxBytes) {
                    break;
                }
            }
            // Stops when the output fits or the image cannot shrink further; at 1 pixel, the last
            // output is returned even if it is still too large.
            if (out.size() <= maxBytes || current.getWidth() <= 1 || current.getHeight() <= 1) {
                break;
            }
            // Halving turns 1080x1920 into 540x960, for example, and the quality loop then starts
            // again at 100.
            Bitmap scaled = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            // Only intermediate copies are recycled here; the caller's bitmap is kept until the
            // needRecycle check.
            if (current != bitmap) {
                current.recycle();
            }
            current = scaled;
        }
        if (current != bitmap) {
            current.recycle();
        }
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }
}
