// Stand-in for the CSJ (Pangle China) ad SDK, which is not served: only the members CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

/** init succeeds for any non-empty app id; ads load only after a successful init. */
public class TTAdSdk {
    static volatile boolean initialised;

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        initialised = config != null && !TextUtils.isEmpty(config.appId);
        if (callback == null) {
            return;
        }
        if (initialised) {
            callback.success();
        } else {
            callback.fail(4000, "app id is empty");
        }
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager() {
            @Override
            public String getSDKVersion() {
                return "stand-in";
            }

            @Override
            public TTAdNative createAdNative(Context context) {
                return new StandInAdNative(context.getApplicationContext());
            }
        };
    }
}
