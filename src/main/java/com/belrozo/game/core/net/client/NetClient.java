package com.belrozo.game.core.net.client;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.callback.UploadCallback;
import com.belrozo.game.core.utils.CloseUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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
        Handler main = new Handler(Looper.getMainLooper());
        GameCore.EXECUTOR.execute(() -> {
            HttpURLConnection conn = null;
            InputStream in = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(60000);
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/octet-stream");
                if (!TextUtils.isEmpty(token)) conn.setRequestProperty("Authorization", "UpToken " + token);
                OutputStream out = conn.getOutputStream();
                out.write(base64.getBytes(StandardCharsets.US_ASCII));
                CloseUtils.closeIO(out);
                int code = conn.getResponseCode();
                in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int len;
                while (in != null && (len = in.read(buffer)) != -1) body.write(buffer, 0, len);
                String text = body.toString("UTF-8");
                if (code >= 200 && code < 300) {
                    main.post(() -> callback.onSuccess(text));
                } else {
                    String msg = text.isEmpty() ? conn.getResponseMessage() : text;
                    main.post(() -> callback.onFail(code, msg));
                }
            } catch (Exception e) {
                main.post(() -> callback.onFail(-1, e.getMessage()));
            } finally {
                CloseUtils.closeIO(in);
                if (conn != null) conn.disconnect();
            }
        });
    }
}
