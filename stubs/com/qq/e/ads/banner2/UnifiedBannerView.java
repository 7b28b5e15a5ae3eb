// Stand-in for the GDT SDK's UnifiedBannerView (the SDK is not served): a view that fills itself with a
// placeholder ad on loadAD. Events: received, exposure, clicked when clicked, closed when its close word is hit.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import stub.ads.StandInAds;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.mainHandler().post(() -> {
            AdError error = AdError.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            addView(StandInAds.adView(getContext(), 0xFF1E88E5, v -> listener.onADClicked(), "关闭",
                    v -> listener.onADClosed()));
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
    }
}
