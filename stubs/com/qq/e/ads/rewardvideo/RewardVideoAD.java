// Stand-in for the GDT SDK's RewardVideoAD (the SDK is not served): loads a placeholder video and shows it over
// the activity for StandInAds.DURATION_MS. Events: load, cached; on show: show, expose, click when clicked; at the end
// reward, video complete, close.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

import stub.ads.StandInAds;

public class RewardVideoAD {
    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        StandInAds.mainHandler().post(() -> {
            AdError error = AdError.check(posId);
            if (error != null) {
                listener.onError(error);
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public void showAD(Activity activity) {
        if (!loaded || activity == null) {
            listener.onError(new AdError(4014, loaded ? "no activity to show in" : "ad not loaded"));
            return;
        }
        loaded = false;
        StandInAds.showFullScreen(activity, 0xFF1E88E5, v -> listener.onADClick(), () -> {
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + ":" + System.currentTimeMillis());
            listener.onReward(reward);
            listener.onVideoComplete();
            listener.onADClose();
        });
        listener.onADShow();
        listener.onADExpose();
    }
}
