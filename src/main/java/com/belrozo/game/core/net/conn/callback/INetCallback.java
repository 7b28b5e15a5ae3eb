/*
 * HttpHelper fills T with the response body text as a String.
 */
package com.belrozo.game.core.net.conn.callback;

/**
 * 网络请求回调（主线程）
 */
public interface INetCallback<T> {

    void onSuccess(T response);

    void onFailure(int code, String msg);
}
