// Stand-in for the GDT (Tencent Ads) SDK, which is not served: keeps the app id; its ads are plain placeholders
// (stub.ads.StandInAds: a solid shape with the word AD). It fetches nothing.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInitialized() { return appId != null && !appId.isEmpty(); }
}
