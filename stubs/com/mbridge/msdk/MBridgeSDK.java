// Stand-in for the Mintegral (MBridge) ad SDK, which is not served: init keeps the app id, and its handlers show
// plain placeholder ads (stub.ads.StandInAds: a solid shape with the word AD); it fetches nothing. A load with an
// empty placement id, or before init, fails.
package com.mbridge.msdk;

import android.content.Context;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    private static String appId;

    public Map<String, String> getMBConfigurationMap(String id, String key) {
        Map<String, String> map = new HashMap<>();
        map.put("appId", id);
        map.put("appKey", key);
        return map;
    }

    public void init(Map<String, String> config, Context context, SDKInitStatusListener listener) {
        String id = config.get("appId");
        if (id == null || id.isEmpty() || config.get("appKey") == null || config.get("appKey").isEmpty()) {
            listener.onInitFail("appId or appKey is empty");
            return;
        }
        appId = id;
        listener.onInitSuccess();
    }

    /** The stand-in's answer to a load: null when it can serve the placement, else the reason. */
    public static String check(String placementId) {
        if (appId == null) return "sdk not initialized";
        return placementId == null || placementId.isEmpty() ? "placement id is empty" : null;
    }
}
