/*
 * Downscales images. compressPictures runs compress on each path on the io scheduler and delivers
 * one map from source path to output path on the main thread. compress reads the bounds first,
 * picks a power-of-two sample size, decodes, and writes a JPEG into the image cache directory.
 */
package com.belrozo.game.plugin.system.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.belrozo.game.core.model.ErrorThrowable;
import com.belrozo.game.core.utils.FileUtils;
import com.belrozo.game.core.utils.SDCardUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图片压缩：长边缩小到不超过1280像素，以JPEG(质量80)写入图片缓存目录
 */
public class CompressUtils {

    /**
     * This is an upper bound only: because the sample size doubles, a 1281-pixel long side is
     * sampled by 2 and comes out near 640.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * @return 原图路径 -> 压缩后图片路径
     */
    public static Observable<HashMap<String, String>> compressPictures(ArrayList<String> files) {
        // defer delays the work until subscription, and an exception thrown by compress inside it
        // is emitted as an error. An empty list yields an empty map, and a repeated path keeps its
        // last output.
        return Observable.defer(() -> {
            HashMap<String, String> map = new HashMap<>();
            for (int i = 0; i < files.size(); i++) {
                // The index keeps names distinct when several images are written within the same
                // millisecond.
                String dest = compress(files.get(i), "compress_" + System.currentTimeMillis() + "_" + i + ".jpg");
                if (dest == null) {
                    // The first failed image ends the whole batch with an error; files already
                    // written for earlier images stay on disk.
                    return Observable.<HashMap<String, String>>error(new ErrorThrowable(-1, "图片压缩失败: " + files.get(i)));
                }
                map.put(files.get(i), dest);
            }
            return Observable.just(map);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @return 压缩后图片路径，无法解码或写入时为null
     */
    private static String compress(String path, String fileName) throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Doubles until the long side fits: a 4000x3000 image gives 4000, 2000, then 1000, so
        // inSampleSize is 4 and the decode is about 1000x750. A failed bounds read leaves the
        // sizes at -1, so the loop is skipped and the full decode below returns null.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        File dest = SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_CACHE, fileName);
        if (bitmap == null || dest == null) {
            return null;
        }
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } finally {
            // Recycling in finally frees the bitmap even when opening or writing the file throws.
            bitmap.recycle();
        }
        return dest.getAbsolutePath();
    }
}
