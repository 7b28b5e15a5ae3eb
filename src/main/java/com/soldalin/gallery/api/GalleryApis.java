package com.soldalin.gallery.api;

import com.belrozo.game.engine.callback.NativeCallbacks;

/**
 * 相册插件对游戏开放的接口
 */
public interface GalleryApis {

    /** 打开相册选择图片或视频 */
    void launchGallery(String params, String callbackMethod, NativeCallbacks nativeCallbacks);

    /** 拷贝图片文件到目标文件 */
    void copyPicIntoDest(String params, String callbackMethod, NativeCallbacks nativeCallbacks);
}
