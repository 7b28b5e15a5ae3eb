/*
 * Validation steps for share requests. Except for checkLocalPath, each failing check sends an
 * error result to the game through GameEngine.BRIDGE, using bridgeId as the method name with the
 * given callback mapping. It then tells the caller to stop: parseShareMedia returns null and the
 * empty checks return true. checkLocalPath only logs a warning and returns false.
 */
package com.belrozo.game.engine.utils;

import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.entities.BaseMedia;
import com.belrozo.game.core.entities.ShareMedia;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.util.List;

/**
 * 分享参数检查：不通过时已回调游戏，调用方只需结束
 */
public final class ShareChecker {

    /**
     * 解析分享媒体，失败返回 null
     */
    public static ShareMedia parseShareMedia(String data, String bridgeId, NativeCallbacks callback) {
        if (TextUtils.isEmpty(data)) {
            GameEngine.BRIDGE.nativeCallGame(callback, bridgeId, BridgeCallResult.buildEmptyDataFail());
            return null;
        }
        ShareMedia shareMedia = null;
        try {
            // Gson returns null for whitespace-only text, which leads to the same parse-failure
            // result as malformed JSON.
            shareMedia = new Gson().fromJson(data, ShareMedia.class);
        } catch (JsonSyntaxException e) {
            GameCore.LOGGER.error("分享参数解析失败: " + e.getMessage());
        }
        if (shareMedia == null) {
            GameEngine.BRIDGE.nativeCallGame(callback, bridgeId, BridgeCallResult.buildParseDataFail());
        }
        return shareMedia;
    }

    /**
     * 所选类型的媒体为空时返回 true
     */
    public static boolean checkEmptyMedia(BaseMedia media, String data, String bridgeId, NativeCallbacks callback) {
        if (media != null) {
            return false;
        }
        GameEngine.BRIDGE.nativeCallGame(callback, bridgeId, BridgeCallResult.buildEmptyDataFail());
        return true;
    }

    /**
     * 媒体路径列表为空时返回 true
     */
    public static boolean checkMultiMediaEmpty(List<String> uris, String data, String bridgeId, NativeCallbacks callback) {
        if (uris != null && !uris.isEmpty()) {
            return false;
        }
        GameEngine.BRIDGE.nativeCallGame(callback, bridgeId, BridgeCallResult.buildEmptyDataFail());
        return true;
    }

    /**
     * 本地文件存在时返回 true；不回调游戏，缺少时由调用方决定是否继续
     */
    public static boolean checkLocalPath(String path, String data, String bridgeId, NativeCallbacks callback) {
        // isFile rejects directories as well as missing paths, so a folder path also counts as
        // absent.
        if (!TextUtils.isEmpty(path) && new File(path).isFile()) {
            return true;
        }
        GameCore.LOGGER.warn("分享文件不存在: " + path);
        return false;
    }
}
