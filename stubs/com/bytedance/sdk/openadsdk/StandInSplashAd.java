// Stand-in for the CSJ (Pangle China) ad SDK, which is not served: only the members CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import stub.ads.StandInAds;

/**
 * Full-size splash. Once on screen it reports onAdShow and runs for DURATION_MS, then onAdTimeOver;
 * the Skip button ends it early with onAdSkip; a tap reports onAdClicked.
 */
class StandInSplashAd implements TTSplashAd {
    private final View view;
    private AdInteractionListener listener;
    private boolean ended;

    StandInSplashAd(Context context) {
        view = StandInAds.adView(context, Color.rgb(0xE5, 0x39, 0x35), null, "Skip", v -> end(true));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setOnClickListener(v -> {
            if (listener != null && !ended) {
                listener.onAdClicked(v, 1);
            }
        });
        StandInAds.onFirstShown(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, 1);
            }
            StandInAds.mainHandler().postDelayed(() -> end(false), StandInAds.DURATION_MS);
        });
    }

    private void end(boolean skipped) {
        if (ended || listener == null) {
            return;
        }
        ended = true;
        if (skipped) {
            listener.onAdSkip();
        } else {
            listener.onAdTimeOver();
        }
    }

    @Override
    public View getSplashView() {
        return view;
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
