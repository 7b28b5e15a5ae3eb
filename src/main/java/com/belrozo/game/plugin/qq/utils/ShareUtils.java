/*
 * Shares game media to QQ friends or QZone. share parses the request and builds an SDK Bundle
 * through getFriendParams or getQZoneParams, then launches the holder activity. Once that activity
 * starts, the matching Tencent call runs against it, and its onActivityResult feeds
 * Tencent.handleResultData so the SDK answers the shared listener. The builders return null to
 * stop the call after a validation fails or after unsupported has reported the media type.
 */
package com.belrozo.game.plugin.qq.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.core.entities.ShareMedia;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ShareChecker;
import com.belrozo.game.plugin.qq.callback.BaseListener;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzonePublish;
import com.tencent.connect.share.QzoneShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

/**
 * QQ分享：好友支持网页与图片，QQ空间支持网页（shareToQzone）与图片、视频、文本（publishToQzone）
 */
public class ShareUtils {

    public static void share(Tencent tencent, boolean toQZone, String data, String callbackMethod, NativeCallbacks callbacks) {
        ShareMedia shareMedia = ShareChecker.parseShareMedia(data, callbackMethod, callbacks);
        // A null media ends the call here, with nothing launched.
        if (shareMedia == null) return;
        Bundle params = toQZone ? getQZoneParams(shareMedia, data, callbackMethod, callbacks)
                : getFriendParams(shareMedia, data, callbackMethod, callbacks);
        // Null here means a builder already stopped on a failed check or an unsupported type, so
        // no holder activity is launched.
        if (params == null) return;
        BaseListener listener = new BaseListener(data, callbackMethod, callbacks) {
            @Override
            protected void onSuccess(Object response) {
                // Success closes the holder activity before answering, matching what BaseListener
                // does for errors and cancels.
                GameCore.GLOBAL.obtainHolderActivity().shutdown();
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, this.callbackMethod, BridgeCallResult.buildSuc());
            }
        };
        // As login: the share runs on the holder activity, whose result QQ's answer reaches
        GameCore.GLOBAL.obtainHolderActivity().launch(GameCore.GLOBAL.obtainActivity(), new OnHolderActivityResult() {
            @Override
            public void onActivityStarted(Activity activity) {
                // The API chosen must match the builder's keys. The friend Bundle uses QQShare
                // keys, QZone web uses QzoneShare keys, and QZone picture, video and text use
                // QzonePublish keys; changing one side without the other breaks that pairing.
                if (!toQZone) {
                    tencent.shareToQQ(activity, params, listener);
                } else if (shareMedia.isWebMedia()) {
                    tencent.shareToQzone(activity, params, listener);
                } else {
                    tencent.publishToQzone(activity, params, listener);
                }
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                // This forward is how the SDK's answer, carried in the result intent of the holder
                // activity, reaches the listener.
                Tencent.handleResultData(data, listener);
            }
        });
    }

    //好友：网页（图文）或图片
    private static Bundle getFriendParams(ShareMedia shareMedia, String data, String callbackMethod, NativeCallbacks callbacks) {
        // Branch order decides the type: picture first, then web; video and text fall through to
        // unsupported.
        Bundle params = new Bundle();
        if (shareMedia.isPictureMedia()) {
            if (ShareChecker.checkEmptyMedia(shareMedia.pictureMedia, data, callbackMethod, callbacks)) return null;
            if (ShareChecker.checkMultiMediaEmpty(shareMedia.pictureMedia.pictureUris, data, callbackMethod, callbacks)) return null;
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            // Only the first uri is shared; with three pictures, the second and third are ignored.
            String picture = shareMedia.pictureMedia.pictureUris.get(0);
            // The friend image must be a local path; a remote uri fails here with a request to use
            // local resources.
            if (!ShareChecker.checkLocalPath(picture, data, callbackMethod, callbacks)) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethod, BridgeCallResult.buildFail("请使用本地资源路径"));
                return null;
            }
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, picture);
            return params;
        }
        if (shareMedia.isWebMedia()) {
            if (ShareChecker.checkEmptyMedia(shareMedia.webMedia, data, callbackMethod, callbacks)) return null;
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, shareMedia.webMedia.title);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareMedia.webMedia.description);
            params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareMedia.webMedia.webUrl);
            // The thumbnail is optional: if it fails the local-path check, the web share still
            // goes out without an image.
            if (ShareChecker.checkLocalPath(shareMedia.webMedia.thumbUri, data, callbackMethod, callbacks)) {
                params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareMedia.webMedia.thumbUri);
            }
            return params;
        }
        return unsupported(callbackMethod, callbacks);
    }

    //QQ空间：网页（图文）、图片与文本（说说）、视频
    private static Bundle getQZoneParams(ShareMedia shareMedia, String data, String callbackMethod, NativeCallbacks callbacks) {
        // Picture, video, web and text are tried in that order; any other type falls through to
        // unsupported.
        Bundle params = new Bundle();
        if (shareMedia.isPictureMedia()) {
            if (ShareChecker.checkEmptyMedia(shareMedia.pictureMedia, data, callbackMethod, callbacks)) return null;
            if (ShareChecker.checkMultiMediaEmpty(shareMedia.pictureMedia.pictureUris, data, callbackMethod, callbacks)) return null;
            params.putInt(QzonePublish.PUBLISH_TO_QZONE_KEY_TYPE, QzonePublish.PUBLISH_TO_QZONE_TYPE_PUBLISHMOOD);
            params.putString(QzonePublish.PUBLISH_TO_QZONE_SUMMARY, shareMedia.pictureMedia.description);
            // Every picture uri is passed, copied into a new ArrayList because putStringArrayList
            // takes that type. Unlike the friend branch, no local-path check is made here.
            params.putStringArrayList(QzonePublish.PUBLISH_TO_QZONE_IMAGE_URL, new ArrayList<>(shareMedia.pictureMedia.pictureUris));
            return params;
        }
        if (shareMedia.isVideoMedia()) {
            if (ShareChecker.checkEmptyMedia(shareMedia.videoMedia, data, callbackMethod, callbacks)) return null;
            if (ShareChecker.checkMultiMediaEmpty(shareMedia.videoMedia.videoUris, data, callbackMethod, callbacks)) return null;
            params.putInt(QzonePublish.PUBLISH_TO_QZONE_KEY_TYPE, QzonePublish.PUBLISH_TO_QZONE_TYPE_PUBLISHVIDEO);
            params.putString(QzonePublish.PUBLISH_TO_QZONE_SUMMARY, shareMedia.videoMedia.description);
            // Only the first video uri is published.
            params.putString(QzonePublish.PUBLISH_TO_QZONE_VIDEO_PATH, shareMedia.videoMedia.videoUris.get(0));
            return params;
        }
        if (shareMedia.isWebMedia()) {
            if (ShareChecker.checkEmptyMedia(shareMedia.webMedia, data, callbackMethod, callbacks)) return null;
            params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
            params.putString(QzoneShare.SHARE_TO_QQ_TITLE, shareMedia.webMedia.title);
            params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, shareMedia.webMedia.description);
            params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, shareMedia.webMedia.webUrl);
            // The list stays empty when the thumbnail fails the local-path check, and it is put in
            // the Bundle either way.
            ArrayList<String> images = new ArrayList<>();
            if (ShareChecker.checkLocalPath(shareMedia.webMedia.thumbUri, data, callbackMethod, callbacks)) {
                images.add(shareMedia.webMedia.thumbUri);
            }
            params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, images);
            return params;
        }
        if (shareMedia.isTextMedia()) {
            if (ShareChecker.checkEmptyMedia(shareMedia.textMedia, data, callbackMethod, callbacks)) return null;
            // Text goes out as a mood post carrying only the content as its summary, with no
            // images.
            params.putInt(QzonePublish.PUBLISH_TO_QZONE_KEY_TYPE, QzonePublish.PUBLISH_TO_QZONE_TYPE_PUBLISHMOOD);
            params.putString(QzonePublish.PUBLISH_TO_QZONE_SUMMARY, shareMedia.textMedia.content);
            return params;
        }
        return unsupported(callbackMethod, callbacks);
    }

    //不支持的媒体类型
    private static Bundle unsupported(String callbackMethod, NativeCallbacks callbacks) {
        // Returning null lets each builder return this call directly as its own failure result.
        GameEngine.BRIDGE.nativeCallGame(callbacks, callbackMethod, BridgeCallResult.buildFail(String.format("%s不支持分享此类媒体类型", "QQ")));
        return null;
    }
}
