// Stand-in for the Mintegral (MBridge) ad SDK, which is not served: init keeps the app id, and its handlers show
// plain placeholder ads (a solid shape with the word AD); it fetches nothing. A load with an empty placement id,
// or before init, fails.
package com.mbridge.msdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mbridge.msdk.out.SDKInitStatusListener;

import java.util.HashMap;
import java.util.Map;

public class MBridgeSDK {
    /** How long a splash or video stays on screen before it ends by itself. */
    public static final long SHOW_MS = 3000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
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

    public static View adView(Context context, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF43A047);
        ad.setMinWidth(300);
        ad.setMinHeight(150);
        ad.setOnClickListener(click);
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        if (close != null) {
            TextView x = new TextView(context);
            x.setText("关闭");
            x.setTextColor(Color.WHITE);
            x.setOnClickListener(close);
            frame.addView(x, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    /** Shows a full-screen placeholder over the activity; after SHOW_MS it is removed and end runs. */
    public static void showFullScreen(Activity activity, View.OnClickListener click, Runnable end) {
        View view = adView(activity, click, null);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        MAIN.postDelayed(() -> {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            end.run();
        }, SHOW_MS);
    }
}
