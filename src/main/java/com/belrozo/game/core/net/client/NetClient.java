/*
 * Lazy singleton whose upload sends a base64 body as application/octet-stream through HttpHelper.
 * It relays the outcome to an UploadCallback.
 */
package com.belrozo.game.core.net.client;

import android.text.TextUtils;

import com.belrozo.game.core.callback.UploadCallback;
import com.belrozo.game.core.net.conn.HttpHelper;
import com.belrozo.game.core.net.conn.callback.INetCallback;

/**
 * 网络客户端
 */
public class NetClient {

    private static class SingletonHolder {
        private static final NetClient INSTANCE = new NetClient();
    }

    private NetClient() {
    }

    public static NetClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 七牛Base64上传：把Base64文本POST到url（如 http://upload.qiniup.com/putb64/-1），凭证放在
     * "Authorization: UpToken <token>"；在 GameCore.EXECUTOR 上执行，结果回调到主线程
     */
    public void uploadQiNiu(String url, String token, String base64, UploadCallback callback) {
        // An empty or null token sends no Authorization header; a token of "abc" becomes "UpToken
        // abc".
        String authorization = TextUtils.isEmpty(token) ? null : "UpToken " + token;
        HttpHelper.getInstance().sendPOSTStringRequest(url, "application/octet-stream", authorization, base64, new INetCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // The response is the raw body text, decoded as UTF-8.
                callback.onSuccess(response);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code -1 means the request threw before a status arrived; any other code is the
                // HTTP status.
                callback.onFail(code, msg);
            }
        });
    }
}
