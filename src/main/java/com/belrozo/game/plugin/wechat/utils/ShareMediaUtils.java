/*
 * Turns a game's share request JSON into a WXMediaMessage for the WeChat SDK, or returns null when
 * the request cannot be used. getShareMedia parses the request through ShareChecker and dispatches
 * on media kind to a private builder. Each builder validates its media, fills the SDK object and
 * ends in boxingWXMediaMessage, which copies the title and description. getShareMiniProgram parses
 * MiniProgramParams with Gson directly. Failures this class reports itself go to the game through
 * GameEngine.BRIDGE.nativeCallGame with the caller's callback and bridgeId.
 */
package com.belrozo.game.plugin.wechat.utils;

import android.graphics.BitmapFactory;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.entities.BaseMedia;
import com.belrozo.game.core.entities.ShareMedia;
import com.belrozo.game.core.utils.BitmapUtils;
import com.belrozo.game.core.utils.UriUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ShareChecker;
import com.belrozo.game.plugin.wechat.model.MiniProgramParams;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

public class ShareMediaUtils {
    //获取分享媒体
    public static WXMediaMessage getShareMedia(String data, String bridgeId, NativeCallbacks callback) {
        //获取分享媒体
        ShareMedia shareMedia = ShareChecker.parseShareMedia(data, bridgeId, callback);
        // The kinds are tried in a fixed order (picture, video, web, text) and the first match
        // wins, so a media answering true to several kinds is built as the earliest of them.
        if (shareMedia == null) return null;
        //分享图片
        if (shareMedia.isPictureMedia())
            return getPictureMedia(shareMedia, data, bridgeId, callback);
        //分享视频
        if (shareMedia.isVideoMedia())
            return getVideoMedia(shareMedia, data, bridgeId, callback);
        //分享网页
        if (shareMedia.isWebMedia())
            return getWebMedia(shareMedia, data, bridgeId, callback);
        //分享文本
        if (shareMedia.isTextMedia())
            return getTextMedia(shareMedia, data, bridgeId, callback);
        //不支持的媒体类型
        GameEngine.BRIDGE.nativeCallGame(callback, bridgeId, BridgeCallResult.buildFail(String.format("%s不支持分享此类媒体类型", "微信")));
        // Reached only when no kind matched; the game gets a failure whose message is formatted
        // with the platform name.
        return null;
    }

    //获取分享小程序
    public static WXMediaMessage getShareMiniProgram(String data, String bridgeId, NativeCallbacks callback) {
        //获取小程序数据
        MiniProgramParams miniParams = null;
        try {
            // Only JsonSyntaxException is caught; any other exception thrown by Gson reaches the
            // caller.
            miniParams = new Gson().fromJson(data,MiniProgramParams.class);
        } catch (JsonSyntaxException ignore) {
        }
        // Gson returns null for empty input, and malformed JSON leaves null too.
        if (miniParams == null){
            // Reports a parse failure and stops before any SDK object is built.
            GameEngine.BRIDGE.nativeCallGame(callback,bridgeId,BridgeCallResult.buildParseDataFail());
            return null;
        }
        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
        // Passing the object to the constructor sets it as mediaObject; the fields below are
        // copied without null checks.
        WXMediaMessage miniMessage = new WXMediaMessage(miniProgramObject);
        miniProgramObject.webpageUrl = miniParams.webUrl;
        miniProgramObject.miniprogramType = miniParams.miniProgramType;
        // programId is carried in the SDK's userName field.
        miniProgramObject.userName = miniParams.programId;
        miniProgramObject.path = miniParams.path;
        miniProgramObject.withShareTicket = miniParams.withShareTicket;
        miniMessage.title = miniParams.title;
        miniMessage.description = miniParams.description;
        //设置缩略图
        if (ShareChecker.checkLocalPath(miniParams.thumbUri,data,bridgeId,callback)){
            try {
                // BitmapFactory.decodeFile returns null for a file it cannot decode; any exception
                // from decoding or compressing is printed and swallowed.
                miniMessage.thumbData = BitmapUtils.compressBitmapSizeUntil128(BitmapFactory.decodeFile(miniParams.thumbUri),false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return miniMessage;
    }

    //文本
    private static WXMediaMessage getTextMedia(ShareMedia shareMedia, String data, String bridgeId, NativeCallbacks callback) {
        // The text object is set as mediaObject after construction, and the title and description
        // are added last through boxingWXMediaMessage.
        if (ShareChecker.checkEmptyMedia(shareMedia.textMedia, data, bridgeId, callback)) return null;
        WXMediaMessage weChatMedia = new WXMediaMessage();
        WXTextObject textMedia = new WXTextObject();
        textMedia.text = shareMedia.textMedia.content;
        weChatMedia.mediaObject = textMedia;
        return boxingWXMediaMessage(weChatMedia, shareMedia.textMedia);
    }

    //web
    private static WXMediaMessage getWebMedia(ShareMedia shareMedia, String data, String bridgeId, NativeCallbacks callback) {
        if (ShareChecker.checkEmptyMedia(shareMedia.webMedia, data, bridgeId, callback)) return null;
        WXMediaMessage messageMedia = new WXMediaMessage();
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = shareMedia.webMedia.webUrl;
        messageMedia.mediaObject = webpageObject;
        //缩略图
        if (ShareChecker.checkLocalPath(shareMedia.webMedia.thumbUri, data, bridgeId, callback)) {
            try {
                // Web shares use compressBitmapSizeUntil32, while mini programs use
                // compressBitmapSizeUntil128; a failure is printed and leaves thumbData unset.
                messageMedia.thumbData = BitmapUtils.compressBitmapSizeUntil32(BitmapFactory.decodeFile(shareMedia.webMedia.thumbUri), false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return boxingWXMediaMessage(messageMedia, shareMedia.webMedia);
    }

    //视频类
    private static WXMediaMessage getVideoMedia(ShareMedia shareMedia, String data, String bridgeId, NativeCallbacks callback) {
        if (ShareChecker.checkEmptyMedia(shareMedia.videoMedia, data, bridgeId, callback)) return null;
        // Only index 0 is shared, so with three URIs the other two are ignored.
        if (ShareChecker.checkMultiMediaEmpty(shareMedia.videoMedia.videoUris, data, bridgeId, callback)) return null;
        WXMediaMessage messageMedia = new WXMediaMessage();
        WXVideoObject videoObject = new WXVideoObject();
        String videoUri = shareMedia.videoMedia.videoUris.get(0);
        // A path that is no local file is reported to the game, and nothing is sent.
        if (!ShareChecker.checkLocalPath(videoUri,data,bridgeId,callback)){
            GameEngine.BRIDGE.nativeCallGame(callback, bridgeId, BridgeCallResult.buildFail("请使用本地资源路径"));
            return null;
        }
        // The SDK gets the result of UriUtils.getCompatUri, built from the Application and the
        // target package name, rather than the raw path.
        videoObject.videoUrl = UriUtils.getCompatUri(GameCore.GLOBAL.obtainApplication(), "com.tencent.mm", videoUri);
        messageMedia.mediaObject = videoObject;
        return boxingWXMediaMessage(messageMedia, shareMedia.videoMedia);
    }

    //图片类
    private static WXMediaMessage getPictureMedia(ShareMedia shareMedia, String data, String bridgeId, NativeCallbacks callback) {
        if (ShareChecker.checkEmptyMedia(shareMedia.pictureMedia, data, bridgeId, callback)) return null;
        if (ShareChecker.checkMultiMediaEmpty(shareMedia.pictureMedia.pictureUris, data, bridgeId, callback)) return null;
        WXMediaMessage messageMedia = new WXMediaMessage();
        WXImageObject imageObject = new WXImageObject();
        // As with video, only the first picture URI is used.
        String pictureUri = shareMedia.pictureMedia.pictureUris.get(0);
        // A path that is no local file is reported to the game, and nothing is sent.
        if (!ShareChecker.checkLocalPath(pictureUri,data,bridgeId,callback)){
            GameEngine.BRIDGE.nativeCallGame(callback, bridgeId, BridgeCallResult.buildFail("请使用本地资源路径"));
            return null;
        }
        // Same conversion as for video, stored in imagePath.
        imageObject.imagePath = UriUtils.getCompatUri(GameCore.GLOBAL.obtainApplication(), "com.tencent.mm", pictureUri);
        messageMedia.mediaObject = imageObject;
        return boxingWXMediaMessage(messageMedia, shareMedia.pictureMedia);
    }

    /**
     * Sets the title and description on the given message and returns that same instance, so every
     * builder can end in a single return.
     */
    private static WXMediaMessage boxingWXMediaMessage(WXMediaMessage weChatMedia, BaseMedia baseMedia) {
        weChatMedia.title = baseMedia.title;
        weChatMedia.description = baseMedia.description;
        return weChatMedia;
    }

}
