// Stand-in for the CSJ (Pangle China) ad SDK, which is not served: only the members CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import stub.ads.StandInAds;

/**
 * Reward video and full-screen (interstitial) video: a panel over the activity's content. It
 * reports onAdShow, a tap reports the bar click; after DURATION_MS it plays to the end (a reward
 * video reports reward verified and arrived first, then video complete) and closes; the X button
 * skips and closes at once, with no reward.
 */
class StandInVideoAd implements TTRewardVideoAd, TTFullScreenVideoAd {
    private RewardAdInteractionListener reward;
    private FullScreenVideoAdInteractionListener fullScreen;
    private View panel;

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        reward = listener;
    }

    @Override
    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        fullScreen = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        show(activity);
    }

    @Override
    public void showFullScreenVideoAd(Activity activity) {
        show(activity);
    }

    private void show(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        panel = StandInAds.adView(activity, Color.rgb(0x43, 0xA0, 0x47), null, "X", v -> close(false));
        panel.setOnClickListener(v -> {
            if (reward != null) {
                reward.onAdVideoBarClick();
            }
            if (fullScreen != null) {
                fullScreen.onAdVideoBarClick();
            }
        });
        content.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        StandInAds.mainHandler().post(() -> {
            if (reward != null) {
                reward.onAdShow();
            }
            if (fullScreen != null) {
                fullScreen.onAdShow();
            }
        });
        StandInAds.mainHandler().postDelayed(() -> close(true), StandInAds.DURATION_MS);
    }

    private void close(boolean played) {
        if (panel == null) {
            return;
        }
        if (panel.getParent() instanceof ViewGroup) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        panel = null;
        if (reward != null) {
            if (played) {
                reward.onRewardVerify(true, 1, "reward", 0, "");
                reward.onRewardArrived(true, 0, new Bundle());
                reward.onVideoComplete();
            } else {
                reward.onSkippedVideo();
            }
            reward.onAdClose();
        }
        if (fullScreen != null) {
            if (played) {
                fullScreen.onVideoComplete();
            } else {
                fullScreen.onSkippedVideo();
            }
            fullScreen.onAdClose();
        }
    }
}
