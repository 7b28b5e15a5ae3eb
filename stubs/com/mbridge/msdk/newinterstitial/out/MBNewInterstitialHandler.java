// Stand-in for the Mintegral SDK's MBNewInterstitialHandler (the SDK is not served): loads a placeholder
// interstitial and shows it over the activity for StandInAds.DURATION_MS. Events: campaign and resource loaded; on
// show: show, click when clicked; at the end video complete, then close.
package com.mbridge.msdk.newinterstitial.out;

import android.app.Activity;

import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

import stub.ads.StandInAds;

public class MBNewInterstitialHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private final String placementId;
    private NewInterstitialListener listener;
    private boolean ready;

    public MBNewInterstitialHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setInterstitialVideoListener(NewInterstitialListener l) {
        listener = l;
    }

    public void load() {
        StandInAds.mainHandler().post(() -> {
            String error = MBridgeSDK.check(placementId);
            if (error != null) {
                listener.onResourceLoadFail(ids, error);
                return;
            }
            ready = true;
            listener.onLoadCampaignSuccess(ids);
            listener.onResourceLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || activity == null) {
            listener.onShowFail(ids, ready ? "no activity to show in" : "ad not ready");
            return;
        }
        ready = false;
        StandInAds.showFullScreen(activity, 0xFF43A047, v -> listener.onAdClicked(ids), () -> {
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(false));
        });
        listener.onAdShow(ids);
    }
}
