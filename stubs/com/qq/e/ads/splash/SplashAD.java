// Stand-in for the GDT SDK's SplashAD (the SDK is not served): shows a placeholder splash in the container for
// StandInAds.DURATION_MS, then dismisses it. Events: loaded, present, exposure, clicked when clicked, dismissed.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

import stub.ads.StandInAds;

public class SplashAD {
    private final String posId;
    private final SplashADListener listener;
    private DownloadConfirmListener confirmListener;

    /**
     * The context and fetchDelay are ignored here; the GDT SDK uses fetchDelay as the fetch
     * timeout, whereas this splash, once AdError.check passes, always shows for the fixed
     * DURATION_MS with a single onADTick.
     */
    public SplashAD(android.content.Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
        confirmListener = listener;
    }

    public void fetchAndShowIn(ViewGroup container) {
        StandInAds.mainHandler().post(() -> {
            AdError error = AdError.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            View view = StandInAds.adView(container.getContext(), 0xFF1E88E5, v -> {
                listener.onADClicked();
                if (confirmListener != null && v.getContext() instanceof Activity) {
                    confirmListener.onDownloadConfirm((Activity) v.getContext(), posId);
                }
            }, null, null);
            container.addView(view);
            listener.onADPresent();
            listener.onADExposure();
            listener.onADTick(StandInAds.DURATION_MS);
            StandInAds.mainHandler().postDelayed(() -> {
                container.removeView(view);
                listener.onADDismissed();
            }, StandInAds.DURATION_MS);
        });
    }
}
