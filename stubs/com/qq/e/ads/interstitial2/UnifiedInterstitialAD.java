// Stand-in for the GDT SDK's UnifiedInterstitialAD (the SDK is not served): loads a placeholder interstitial and
// shows it over the activity for StandInAds.DURATION_MS. Events: receive, video cached; on show: render success,
// opened, exposure, clicked when clicked, closed at the end.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import stub.ads.StandInAds;

public class UnifiedInterstitialAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoOption(VideoOption option) { }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void loadAD() {
        StandInAds.mainHandler().post(() -> {
            AdError error = AdError.check(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
        });
    }

    public void showFullScreenAD(Activity activity) {
        if (!loaded) {
            listener.onRenderFail();
            return;
        }
        loaded = false;
        StandInAds.showFullScreen(activity, 0xFF1E88E5, v -> listener.onADClicked(), listener::onADClosed);
        listener.onRenderSuccess();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showAsPopupWindow(Activity activity) {
        showFullScreenAD(activity);
    }
}
