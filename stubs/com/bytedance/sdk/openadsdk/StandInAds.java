// Stand-in for the CSJ (Pangle China) ad SDK, which is not served: only the members CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The stand-in's ad: a solid shape with the word AD, and a corner button (close or skip). Timed ads
 * (splash, videos) end by themselves after {@link #DURATION_MS} of main-looper time.
 */
final class StandInAds {
    static final long DURATION_MS = 3000;
    static final String AD_WORD = "AD";

    static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    static FrameLayout adView(Context context, int color, String button, View.OnClickListener onButton) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        TextView word = new TextView(context);
        word.setText(AD_WORD);
        word.setTextColor(Color.WHITE);
        word.setTextSize(24);
        word.setGravity(Gravity.CENTER);
        root.addView(word, new FrameLayout.LayoutParams(-1, -1));
        TextView corner = new TextView(context);
        corner.setText(button);
        corner.setTextColor(Color.WHITE);
        corner.setPadding(16, 8, 16, 8);
        corner.setOnClickListener(onButton);
        root.addView(corner, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        return root;
    }

    /** Runs once, posted, when the view is first attached to a window (the ad is on screen). */
    static void onFirstShown(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                main().post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
