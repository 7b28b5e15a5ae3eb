// Stand-in for the Mintegral SDK's MBRewardVideoHandler (the SDK is not served): loads a placeholder video and
// shows it over the activity for StandInAds.DURATION_MS. Events: load success, video load success; on show: show,
// click when clicked; at the end video complete, then close with a complete view.
package com.mbridge.msdk.out;

import android.app.Activity;

import com.mbridge.msdk.MBridgeSDK;

import stub.ads.StandInAds;

public class MBRewardVideoHandler {
    private final Activity activity;
    private final MBridgeIds ids;
    private final String placementId;
    private RewardVideoListener listener;
    private boolean ready;

    public MBRewardVideoHandler(Activity activity, String placementId, String unitId) {
        this.activity = activity;
        this.placementId = placementId;
        ids = new MBridgeIds(placementId, unitId);
    }

    public void setRewardVideoListener(RewardVideoListener l) {
        listener = l;
    }

    public void load() {
        StandInAds.mainHandler().post(() -> {
            String error = MBridgeSDK.check(placementId);
            if (error != null) {
                listener.onVideoLoadFail(ids, error);
                return;
            }
            ready = true;
            listener.onLoadSuccess(ids);
            listener.onVideoLoadSuccess(ids);
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready || activity == null) {
            listener.onShowFail(ids, ready ? "no activity to show in" : "video not ready");
            return;
        }
        ready = false;
        StandInAds.showFullScreen(activity, 0xFF43A047, v -> listener.onVideoAdClicked(ids), () -> {
            listener.onVideoComplete(ids);
            listener.onAdClose(ids, new RewardInfo(true));
        });
        listener.onAdShow(ids);
    }
}
