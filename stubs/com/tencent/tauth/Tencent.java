// Stand-in for the QQ Connect SDK's entry class (com.tencent.tauth.Tencent; the SDK is not served). QQ sign-in is a
// sign-in service, so this is not rebuilt: it answers as a device without the QQ app does. login and the share
// calls report "not installed" through IUiListener.onError (or "not granted" before setIsPermissionGranted(true)).
// handleResultData hands a result Intent's answer to the listener: no Intent is a cancel, EXTRA_ERROR_CODE (with
// EXTRA_ERROR_MSG, EXTRA_ERROR_DETAIL) an error, EXTRA_RESPONSE (JSON text) goes to onComplete as a JSONObject.
// createInstance answers null without an appId or when no provider of the given authority is declared.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String EXTRA_RESPONSE = "tauth_response";
    public static final String EXTRA_ERROR_CODE = "tauth_error_code";
    public static final String EXTRA_ERROR_MSG = "tauth_error_msg";
    public static final String EXTRA_ERROR_DETAIL = "tauth_error_detail";
    public static final int ERROR_NOT_INSTALLED = -6;
    public static final int ERROR_NOT_GRANTED = -7;
    public static final int ERROR_BAD_RESPONSE = -4;

    private static boolean sPermissionGranted;
    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static synchronized Tencent createInstance(String appId, Context context, String authorities) {
        if (TextUtils.isEmpty(appId) || context.getPackageManager().resolveContentProvider(authorities, 0) == null) {
            return null;
        }
        return new Tencent(appId);
    }

    public static void setIsPermissionGranted(boolean granted) {
        sPermissionGranted = granted;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        return noQQ(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        noQQ(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        noQQ(listener);
    }

    public void publishToQzone(Activity activity, Bundle params, IUiListener listener) {
        noQQ(listener);
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        if (data == null) {
            listener.onCancel();
        } else if (data.hasExtra(EXTRA_ERROR_CODE)) {
            listener.onError(new UiError(data.getIntExtra(EXTRA_ERROR_CODE, 0), data.getStringExtra(EXTRA_ERROR_MSG), data.getStringExtra(EXTRA_ERROR_DETAIL)));
        } else if (data.hasExtra(EXTRA_RESPONSE)) {
            String response = data.getStringExtra(EXTRA_RESPONSE);
            try {
                listener.onComplete(new JSONObject(response));
            } catch (JSONException e) {
                listener.onError(new UiError(ERROR_BAD_RESPONSE, "返回数据格式错误", response));
            }
        } else {
            listener.onCancel();
        }
    }

    private int noQQ(IUiListener listener) {
        int code = sPermissionGranted ? ERROR_NOT_INSTALLED : ERROR_NOT_GRANTED;
        listener.onError(new UiError(code, sPermissionGranted ? "未安装手机QQ" : "用户未同意隐私授权", "appId " + mAppId));
        return code;
    }
}
