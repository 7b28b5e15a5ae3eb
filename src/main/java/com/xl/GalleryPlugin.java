/*
 * Opens a media picker for the game and copies picked images to a destination, replying through
 * the bridge. launchGallery stores the callback name and handle in fields and starts the picker
 * tagged with this class's simple name. The result later arrives as a GalleryEvent on the
 * EventBus, where onGalleryEvent replies with the selected paths. Because the pending callback
 * lives in fields, only one picker request is tracked at a time and a new launch replaces the
 * earlier one. initEngine must run so the instance is registered to receive those events.
 */
package com.xl;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.FileUtils;
import com.belrozo.game.core.utils.SDCardUtils;
import com.belrozo.game.core.utils.UiUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.google.gson.Gson;
import com.soldalin.gallery.api.GalleryApis;
import com.soldalin.gallery.crop.CropConfig;
import com.soldalin.gallery.event.GalleryEvent;
import com.soldalin.gallery.impl.GalleryConfig;
import com.soldalin.gallery.launcher.GalleryActivity;
import com.soldalin.gallery.loader.GlideLoader;
import com.soldalin.gallery.model.CopyFileParams;
import com.soldalin.gallery.model.GalleryParams;
import com.soldalin.gallery.utils.GalleryUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GalleryPlugin extends EngineWorker implements GalleryApis {

    /**
     * Callback name for the pending picker request; set by launchGallery and set to null after
     * onGalleryEvent replies.
     */
    private String callbackMethod;
    private NativeCallbacks nativeCallbacks;

    @Override
    public void initEngine(Application application) {
        super.initEngine(application);
        EventBus.getDefault().register(this);
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_GALLERY.name));
    }

    /**
     * 打开相册选择图片或视频，可按参数裁剪，结果通过 GalleryEvent 回传
     */
    @Override
    @BridgeMethod
    public void launchGallery(final String fromFlutterParams, final String callbackFlutterMethod, final NativeCallbacks nativeCallbacks) {
        GalleryParams params = new Gson().fromJson(fromFlutterParams, GalleryParams.class);
        if (params == null) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildParseDataFail());
            return;
        }

        Activity activity = GameCore.GLOBAL.obtainActivity();
        this.callbackMethod = callbackFlutterMethod;
        this.nativeCallbacks = nativeCallbacks;

        // More than one allowed selection switches to the countable multi-select UI with that
        // maximum; a selectedNum of 1 or less gives single selection with a maximum of 1. For
        // example, selectedNum 3 gives UI type 1, max 3 and countable true.
        boolean isMultiMode = params.selectedNum > 1;

        // The crop output name is "gc" plus the current milliseconds plus fileSuffix, such as
        // gc1700000000000.jpg for ".jpg", placed in the image file directory when cropIntoFileDir
        // is set and otherwise in the image cache directory.
        CropConfig cropConfig;
        if (params.cropIntoFileDir) {
            cropConfig = new CropConfig(SDCardUtils.getFile(FileUtils.DirEnum.IMAGE_FILE, "gc" + System.currentTimeMillis() + params.fileSuffix));
        } else {
            cropConfig = new CropConfig(SDCardUtils.getCacheFile(FileUtils.DirEnum.IMAGE_CACHE, "gc" + System.currentTimeMillis() + params.fileSuffix));
        }
        cropConfig.cropEnable = params.cropEnable;
        cropConfig.cropCircle = params.cropCircle;
        // useScreenSize overrides the requested crop size with the current activity's screen width
        // and height.
        if (params.useScreenSize) {
            cropConfig.cropWidth = UiUtils.getScreenWidth(activity);
            cropConfig.cropHeight = UiUtils.getScreenHeight(activity);
        } else {
            cropConfig.cropWidth = params.cropWidth;
            cropConfig.cropHeight = params.cropHeight;
        }

        // mediaType maps image to 1, video to 2 and all to 0; any other value, null included,
        // keeps the default 1.
        int dataType = 1;
        if (TextUtils.equals(params.mediaType, "image")) {
            dataType = 1;
        } else if (TextUtils.equals(params.mediaType, "video")) {
            dataType = 2;
        } else if (TextUtils.equals(params.mediaType, "all")) {
            dataType = 0;
        }

        // The extra data is the same simple name that onGalleryEvent checks, so events tagged by
        // other requesters are ignored.
        GalleryConfig.builder()
                .setExtraData(getClass().getSimpleName())
                .setUiType(isMultiMode ? 1 : 0)
                .setMaxNum(isMultiMode ? params.selectedNum : 1)
                .setCountable(isMultiMode)
                .setCropConfig(cropConfig)
                .setDataType(dataType)
                .setShowGif(params.containGif)
                .setShowWebp(params.containWebp)
                .start(new GlideLoader(), GalleryActivity.class, activity, 69);
    }

    /**
     * 拷贝图片文件到目标文件
     */
    @Override
    @BridgeMethod
    public void copyPicIntoDest(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        CopyFileParams params = new Gson().fromJson(fromFlutterParams, CopyFileParams.class);
        if (params == null) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildParseDataFail());
            return;
        }
        // Success replies with the copy result, and any error replies as a failure built from the
        // throwable.
        GalleryUtils.copyPicIntoDest(params)
                .subscribe(
                        r -> GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildSuc(r)),
                        e -> GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildFail(e))
                );
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGalleryEvent(GalleryEvent event) {
        // Delivered on the main thread by EventBus. Only events tagged with this class's simple
        // name are answered; nativeCallbacks is kept, but callbackMethod is set to null after the
        // reply.
        if (!event.extraData.equals(this.getClass().getSimpleName())) return;

        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc(event.selectedPaths));
        callbackMethod = null;
    }
}
