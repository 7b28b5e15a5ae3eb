/*
 * Uploads a local file to Qiniu for the game. It parses the upload parameters, reads the whole
 * file into memory, encodes it as Base64 and passes it with the url and token to
 * GameCore.NET_CLIENT. Each outcome, from a parse failure to the upload response, is answered
 * through the bridge with the caller's callback method.
 */
package com.xl;

import android.app.Application;
import android.text.TextUtils;
import android.util.Base64;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.callback.UploadCallback;
import com.belrozo.game.core.utils.CloseUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.plugin.qiniu.api.QiNiuApis;
import com.belrozo.game.plugin.qiniu.model.UploadParams;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class QiNiuPlugin extends EngineWorker implements QiNiuApis {

    @Override
    public void initEngine(Application application) {
        super.initEngine(application);
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_QINIU.name));
    }

    @Override
    @BridgeMethod
    public void uploadQiNiu(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        UploadParams uploadParams = new Gson().fromJson(fromFlutterParams, UploadParams.class);
        if (uploadParams == null) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildParseDataFail());
            return;
        }

        File file = new File(uploadParams.filePath);
        // A path that does not exist, or that names a directory, is refused before any reading.
        if (!file.exists() || !file.isFile()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildFail("无法读取此文件"));
            return;
        }

        FileInputStream stream = null;
        try {
            // The buffer is sized to the file length cast to int and filled by one read call;
            // NO_WRAP gives a single line with no line breaks, so 3 bytes become 4 characters.
            byte[] bytes = new byte[(int) file.length()];
            stream = new FileInputStream(file);
            stream.read(bytes);
            String base64 = Base64.encodeToString(bytes, Base64.NO_WRAP);

            // The request is only issued here and its reply comes later through the callback, so
            // the stream is closed as soon as this call returns, with the content already held in
            // the Base64 string.
            GameCore.NET_CLIENT.uploadQiNiu(uploadParams.url, uploadParams.token, base64, new UploadCallback() {
                @Override
                public void onSuccess(String response) {
                    // An empty response is a plain failure; otherwise it must parse as a JSON
                    // object, and a parse error is sent back as a failure carrying the exception.
                    if (TextUtils.isEmpty(response)) {
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildFail());
                        return;
                    }

                    try {
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildSuc(new JSONObject(response)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildFail(e));
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildCodeMsg(code, msg));
                }
            });

            CloseUtils.closeIO(stream);
        } catch (Exception e) {
            e.printStackTrace();
            CloseUtils.closeIO(stream);
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildFail(e));
        }
    }
}
