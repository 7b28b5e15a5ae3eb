/*
 * Runs HTTP requests on GameCore.EXECUTOR and returns the body text through INetCallback on the
 * main looper. The form overload encodes a map and passes the result to the raw-body overload.
 * Every request ends in request, where a null body means GET and any non-null body, even an empty
 * one, means POST. Only 2xx statuses count as success.
 */
package com.belrozo.game.core.net.conn;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.net.conn.callback.INetCallback;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * 简单的 HTTP 字符串请求：在 GameCore.EXECUTOR 上执行，结果回调到主线程
 */
public class HttpHelper {
    /**
     * Used for both the connect timeout and the read timeout, in milliseconds: 15 seconds each.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Bound to the main looper, so every callback that request posts runs on the main thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private static class SingletonHolder {
        private static final HttpHelper INSTANCE = new HttpHelper();
    }

    private HttpHelper() {
    }

    public static HttpHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void sendGETStringRequest(String url, INetCallback<String> callback) {
        GameCore.EXECUTOR.execute(() -> request(url, null, null, null, callback));
    }

    /**
     * POST 请求，参数以表单(application/x-www-form-urlencoded)提交
     */
    public void sendPOSTStringRequest(String url, Map<String, Object> params, INetCallback<String> callback) {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Joins the pairs with &, so {a=1, b=x y} becomes a=1&b=x+y; the map's iteration
                // order sets the order of the pairs.
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        } catch (Exception e) {
            // Errors here, including a null params map, reach the callback at once on the caller's
            // thread, not on the main thread.
            callback.onFailure(-1, e.getMessage());
            return;
        }
        sendPOSTStringRequest(url, "application/x-www-form-urlencoded; charset=UTF-8", null, body.toString(), callback);
    }

    /**
     * POST 请求，body 原样提交；authorization 非空时作为 Authorization 头
     */
    public void sendPOSTStringRequest(String url, String contentType, String authorization, String body, INetCallback<String> callback) {
        GameCore.EXECUTOR.execute(() -> request(url, contentType, authorization, body, callback));
    }

    private void request(String url, String contentType, String authorization, String body, INetCallback<String> callback) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", contentType);
                if (authorization != null) conn.setRequestProperty("Authorization", authorization);
                // try-with-resources closes the output stream, which ends the body before the
                // status is read.
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int code = conn.getResponseCode();
            // Statuses below 400 read the normal stream, and all others read the error stream;
            // that stream can be null, in which case read returns "".
            InputStream in = code < HttpURLConnection.HTTP_BAD_REQUEST ? conn.getInputStream() : conn.getErrorStream();
            String text = read(in);
            // A 3xx response that was not followed still lands in onFailure with its status, for
            // example 304 with its body or status message.
            if (code >= HttpURLConnection.HTTP_OK && code < HttpURLConnection.HTTP_MULT_CHOICE) {
                mMainHandler.post(() -> callback.onSuccess(text));
            } else {
                // An empty body falls back to the status line message, for example "Not Found" for
                // a 404.
                String msg = text.isEmpty() ? conn.getResponseMessage() : text;
                mMainHandler.post(() -> callback.onFailure(code, msg));
            }
        } catch (Exception e) {
            // Connection, timeout and read errors all report code -1 with the exception message,
            // on the main thread.
            mMainHandler.post(() -> callback.onFailure(-1, e.getMessage()));
        } finally {
            if (conn != null) conn.disconnect();
        }
    }

    private static String read(InputStream in) throws Exception {
        if (in == null) return "";
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Bytes are gathered in 4096-byte chunks and decoded only at the end, so a multibyte
            // character split across chunks stays intact.
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        }
    }
}
