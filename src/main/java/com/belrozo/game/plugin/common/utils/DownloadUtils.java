/*
 * Downloads pictures through Glide and copies each one into the image cache folder under a reduced
 * file name. It emits the saved absolute paths once, as a single list, on the Android main thread.
 * A picture that fails is logged and recorded as an empty string, so the list has one entry for
 * each input picture.
 */
package com.belrozo.game.plugin.common.utils;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.belrozo.game.core.utils.FileUtils;
import com.belrozo.game.core.utils.SDCardUtils;
import com.belrozo.game.plugin.common.model.PictureUrlInfo;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

public class DownloadUtils {

    /**
     * 批量下载图片到缓存目录
     *
     * @param list 待下载的图片URL列表
     */
    public static Flowable<List<String>> downloadPictures(Context context, List<PictureUrlInfo> list) {
        // Glide's submit().get() blocks until the file is ready, which is why the chain subscribes
        // on Schedulers.io.
        return Flowable.fromIterable(list)
                .flatMap(pictureUrl -> {
                    try {
                        File file = Glide.with(context)
                                .asFile()
                                .load(pictureUrl.url)
                                .submit()
                                .get();
                        if (file != null && file.isFile() && file.exists()) {
                            // baseName keeps only the last path part, so the copy always lands
                            // directly in the cache folder.
                            File saveFile = SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_CACHE, baseName(pictureUrl.fileName));
                            FileUtils.copyFile(file, saveFile);
                            return Flowable.just(saveFile.getAbsolutePath());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return Flowable.just("");
                })
                .toList()
                .toFlowable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 仅保留文件名部分，确保图片保存在缓存目录内
     */
    private static String baseName(String fileName) {
        if (fileName == null) {
            return null;
        }
        // Backslashes become slashes before the last part is taken. For example, "..\\a\\b.jpg"
        // gives "b.jpg". An empty, ".", or ".." name falls back to a generated pic_<millis>.jpg.
        String name = new File(fileName.replace('\\', '/')).getName();
        if (name.isEmpty() || ".".equals(name) || "..".equals(name)) {
            return "pic_" + System.currentTimeMillis() + ".jpg";
        }
        return name;
    }
}
