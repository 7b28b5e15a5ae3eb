/*
 * Success receives the response body; failure receives a code and a message.
 */
package com.belrozo.game.core.callback;

/**
 * 上传结果回调（主线程）
 */
public interface UploadCallback {

    void onSuccess(String response);

    void onFail(int code, String msg);
}
