// Stand-in for the Mintegral SDK's MBSplashHandler (the SDK is not served): loads and shows a placeholder splash
// in the container for StandInAds.DURATION_MS. Events: load succeeded, show succeeded, clicked when clicked,
// dismissed (type 2 when skipped by its close word, 1 when the time is up).
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.mbridge.msdk.MBridgeSDK;

import stub.ads.StandInAds;

public class MBSplashHandler {
    private final MBridgeIds ids;
    private final String placementId;
    private MBSplashLoadListener loadListener;
    private MBSplashShowListener showListener;

    public MBSplashHandler(Activity activity, String placementId, String unitId) {
        this.placementId = placementId;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setLoadTimeOut(long seconds) { }

    public void setSplashLoadListener(MBSplashLoadListener listener) {
        loadListener = listener;
    }

    public void setSplashShowListener(MBSplashShowListener listener) {
        showListener = listener;
    }

    public void loadAndShow(ViewGroup container) {
        StandInAds.mainHandler().post(() -> {
            String error = MBridgeSDK.check(placementId);
            if (error != null) {
                loadListener.onLoadFailed(ids, error, 1);
                return;
            }
            loadListener.onLoadSuccessed(ids, 1);
            View[] view = new View[1];
            view[0] = StandInAds.adView(container.getContext(), 0xFF43A047, v -> showListener.onAdClicked(ids), "关闭",
                    v -> dismiss(container, view[0], 2));
            container.addView(view[0]);
            showListener.onShowSuccessed(ids);
            showListener.onAdTick(ids, StandInAds.DURATION_MS);
            StandInAds.mainHandler().postDelayed(() -> dismiss(container, view[0], 1), StandInAds.DURATION_MS);
        });
    }

    private void dismiss(ViewGroup container, View view, int type) {
        if (view.getParent() == container) {
            container.removeView(view);
            showListener.onDismiss(ids, type);
        }
    }
}
