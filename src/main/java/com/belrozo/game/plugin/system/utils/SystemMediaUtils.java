/*
 * Turns a game share request into an Android chooser Intent. getShareMedia parses and validates
 * the media. It builds a stream Intent for pictures or video through getStreamIntent, or a
 * plain-text Intent for web links and text through getTextIntent, then wraps it with createChooser
 * using the media's title. A null return on a failed check, a failed stream build or an unknown
 * type ends the request; the unknown-type branch and getStreamIntent report the failure
 * themselves.
 */
package com.belrozo.game.plugin.system.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.entities.BaseMedia;
import com.belrozo.game.core.entities.ShareMedia;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ShareChecker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 构建系统分享(选择器)的Intent。返回null时已向游戏回复失败，或无需发送。
 */
public class SystemMediaUtils {

    public static Intent getShareMedia(String data, String bridgeId, NativeCallbacks callback) {
        ShareMedia shareMedia = ShareChecker.parseShareMedia(data, bridgeId, callback);
        if (shareMedia == null) return null;
        Intent intent;
        BaseMedia media;
        // Picture, video, web and text are tried in that order; media keeps the chosen branch's
        // object for the title handling below.
        if (shareMedia.isPictureMedia()) {
            media = shareMedia.pictureMedia;
            if (ShareChecker.checkEmptyMedia(shareMedia.pictureMedia, data, bridgeId, callback)) return null;
            if (ShareChecker.checkMultiMediaEmpty(shareMedia.pictureMedia.pictureUris, data, bridgeId, callback)) return null;
            intent = getStreamIntent("image/*", shareMedia.pictureMedia.pictureUris, data, bridgeId, callback);
        } else if (shareMedia.isVideoMedia()) {
            media = shareMedia.videoMedia;
            if (ShareChecker.checkEmptyMedia(shareMedia.videoMedia, data, bridgeId, callback)) return null;
            if (ShareChecker.checkMultiMediaEmpty(shareMedia.videoMedia.videoUris, data, bridgeId, callback)) return null;
            intent = getStreamIntent("video/*", shareMedia.videoMedia.videoUris, data, bridgeId, callback);
        } else if (shareMedia.isWebMedia()) {
            media = shareMedia.webMedia;
            if (ShareChecker.checkEmptyMedia(shareMedia.webMedia, data, bridgeId, callback)) return null;
            // Web media is shared as its URL alone in plain text; the title and description are
            // not added to the text.
            intent = getTextIntent(shareMedia.webMedia.webUrl);
        } else if (shareMedia.isTextMedia()) {
            media = shareMedia.textMedia;
            if (ShareChecker.checkEmptyMedia(shareMedia.textMedia, data, bridgeId, callback)) return null;
            intent = getTextIntent(shareMedia.textMedia.content);
        } else {
            GameEngine.BRIDGE.nativeCallGame(callback, bridgeId, BridgeCallResult.buildFail(String.format("%s不支持分享此类媒体类型", "系统")));
            return null;
        }
        if (intent == null) return null;
        // A null title skips the subject extra and is passed to createChooser as is.
        if (media.title != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, media.title);
        }
        return Intent.createChooser(intent, media.title);
    }

    private static Intent getTextIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * 本地文件经FileProvider转换为content Uri；一个文件用ACTION_SEND，多个用ACTION_SEND_MULTIPLE
     */
    private static Intent getStreamIntent(String mimeType, List<String> paths, String data, String bridgeId, NativeCallbacks callback) {
        Context context = GameCore.GLOBAL.obtainApplication();
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            // Paths that fail the local-path check are dropped without stopping the loop: given
            // one local file and one remote URL, only the local one is shared, through
            // ACTION_SEND.
            if (ShareChecker.checkLocalPath(path, data, bridgeId, callback)) {
                // The authority is the package name plus ".fileprovider", which has to match the
                // FileProvider declared for this app, or getUriForFile throws.
                uris.add(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)));
            }
        }
        // Only when no path survives does the game get the local-resources failure.
        if (uris.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(callback, bridgeId, BridgeCallResult.buildFail("请使用本地资源路径"));
            return null;
        }
        Intent intent;
        if (uris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        }
        intent.setType(mimeType);
        // The read grant lets the chosen app open the content Uris.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
