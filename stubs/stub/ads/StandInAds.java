// Shared by the stand-ins of the ad SDKs that are not served (CSJ, GDT, Kuaishou, Mintegral): their placeholder ad
// and the main-looper timing of ads that end by themselves.
package stub.ads;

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

/**
 * The stand-ins' ad: a solid shape with the word AD, and a corner button (close or skip). Timed ads
 * (splash, videos) end by themselves after {@link #DURATION_MS} of main-looper time.
 */
public final class StandInAds {
    public static final long DURATION_MS = 3000;

    public static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    /** A tap on the ad runs click (when given); the corner button (only when onButton is given) runs onButton. */
    public static FrameLayout adView(Context context, int color, View.OnClickListener click, String button,
            View.OnClickListener onButton) {
        FrameLayout root = new FrameLayout(context);
        root.setBackgroundColor(color);
        root.setMinimumWidth(300);
        root.setMinimumHeight(150);
        if (click != null) {
            root.setOnClickListener(click);
        }
        TextView word = new TextView(context);
        word.setText("AD");
        word.setTextColor(Color.WHITE);
        word.setTextSize(24);
        word.setGravity(Gravity.CENTER);
        root.addView(word, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (onButton != null) {
            TextView corner = new TextView(context);
            corner.setText(button);
            corner.setTextColor(Color.WHITE);
            corner.setPadding(16, 8, 16, 8);
            corner.setOnClickListener(onButton);
            root.addView(corner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    /** Shows a full-screen ad over the activity; after DURATION_MS it is removed and end runs. */
    public static void showFullScreen(Activity activity, int color, View.OnClickListener click, Runnable end) {
        View view = adView(activity, color, click, null, null);
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainHandler().postDelayed(() -> {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            end.run();
        }, DURATION_MS);
    }

    /** Runs once, posted, when the view is first attached to a window (the ad is on screen). */
    public static void onFirstShown(View view, Runnable shown) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                mainHandler().post(shown);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
