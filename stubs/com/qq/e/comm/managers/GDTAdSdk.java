// Stand-in for the GDT (Tencent Ads) SDK, which is not served: keeps the app id, and
// draws every ad as a plain placeholder (a solid shape with the word AD). It fetches nothing.
package com.qq.e.comm.managers;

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

public class GDTAdSdk {
    /** How long a splash, video or interstitial stays on screen before it ends by itself. */
    public static final long SHOW_MS = 3000;
    public static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static String appId;

    public static void init(Context context, String id) {
        appId = id;
    }

    public static boolean isInitialized() { return appId != null && !appId.isEmpty(); }

    /** The placeholder ad; a click on it runs click, a click on its close word (when given) runs close. */
    public static View adView(Context context, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF1E88E5);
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
