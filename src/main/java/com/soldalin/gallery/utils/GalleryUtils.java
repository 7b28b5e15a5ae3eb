/*
 * Copies an image file to a chosen folder, or to the image cache when no folder is given, and
 * emits the copy's absolute path through a one-item Flowable. Whenever the file name is missing,
 * the source is not an existing file or the copy throws, it emits an empty string instead of an
 * error. The file work runs on the RxJava io scheduler and the result is delivered on the Android
 * main thread.
 */
package com.soldalin.gallery.utils;

import android.text.TextUtils;

import com.belrozo.game.core.utils.FileUtils;
import com.belrozo.game.core.utils.SDCardUtils;
import com.soldalin.gallery.model.CopyFileParams;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class GalleryUtils {

    public static Flowable<String> copyPicIntoDest(CopyFileParams params) {
        // A null source path is swapped for an empty string because RxJava 2's Flowable.just
        // rejects null.
        return Flowable.just(params.srcFile == null ? "" : params.srcFile).flatMap(srcPath -> {
            if (TextUtils.isEmpty(params.destFileName)) {
                return Flowable.just("");
            }
            try {
                File srcFile = new File(srcPath);
                // Directories and missing paths are both rejected here, so only a regular file is
                // ever handed to copyFile.
                if (!srcFile.exists() || !srcFile.isFile()) {
                    return Flowable.just("");
                }
                if (TextUtils.isEmpty(params.destPath)) { // copy into cache
                    File destFile = SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_CACHE, params.destFileName);
                    FileUtils.copyFile(srcFile, destFile);

                    return Flowable.just(destFile.getAbsolutePath());
                } else {
                    File dir = new File(params.destPath);
                    if (!dir.isDirectory() || !dir.exists()) {
                        // Missing folders along destPath are created before the copy so that the
                        // destination file has a parent directory.
                        dir.mkdirs();
                    }
                    File destFile = new File(params.destPath, params.destFileName);
                    FileUtils.copyFile(srcFile, destFile);
                    return Flowable.just(destFile.getAbsolutePath());
                }
            } catch (Exception e) {
                // Exceptions from the file work are caught and turned into an empty path, so
                // subscribers see an empty result rather than onError for these failures.
                e.printStackTrace();
            }
            return Flowable.just("");
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
