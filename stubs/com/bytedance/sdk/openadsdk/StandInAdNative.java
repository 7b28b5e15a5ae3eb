// Stand-in for the CSJ (Pangle China) ad SDK, which is not served: only the members CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;

import stub.ads.StandInAds;

/** Loads one stand-in ad for any non-empty placement id, after a successful TTAdSdk.init. */
class StandInAdNative implements TTAdNative {
    static final int CODE_NO_AD = 40006;
    private final Context context;

    StandInAdNative(Context context) {
        this.context = context;
    }

    /** The reason the slot can't be filled, or null. */
    private static String refusal(AdSlot slot) {
        if (!TTAdSdk.initialised) {
            return "sdk is not initialised";
        }
        return slot == null || TextUtils.isEmpty(slot.codeId) ? "placement id is empty" : null;
    }

    @Override
    public void loadNativeExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadBannerExpressAd(slot, listener);
    }

    @Override
    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        String refusal = refusal(slot);
        // Here, any non-empty placement id after init gets exactly one ad, posted to the main
        // thread with no request made, and a splash never calls onTimeout. The CSJ SDK asks its ad
        // server instead, which may return no fill or time out.
        StandInAds.mainHandler().post(() -> {
            if (refusal != null) {
                listener.onError(CODE_NO_AD, refusal);
            } else {
                listener.onNativeExpressAdLoad(new ArrayList<>(Collections.singletonList(new StandInExpressAd(context, slot))));
            }
        });
    }

    @Override
    public void loadSplashAd(AdSlot slot, SplashAdListener listener) {
        String refusal = refusal(slot);
        StandInAds.mainHandler().post(() -> {
            if (refusal != null) {
                listener.onError(CODE_NO_AD, refusal);
            } else {
                listener.onSplashAdLoad(new StandInSplashAd(context));
            }
        });
    }

    @Override
    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        String refusal = refusal(slot);
        StandInAds.mainHandler().post(() -> {
            if (refusal != null) {
                listener.onError(CODE_NO_AD, refusal);
                return;
            }
            StandInVideoAd ad = new StandInVideoAd();
            listener.onRewardVideoAdLoad(ad);
            listener.onRewardVideoCached();
            listener.onRewardVideoCached(ad);
        });
    }

    @Override
    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        String refusal = refusal(slot);
        StandInAds.mainHandler().post(() -> {
            if (refusal != null) {
                listener.onError(CODE_NO_AD, refusal);
                return;
            }
            StandInVideoAd ad = new StandInVideoAd();
            listener.onFullScreenVideoAdLoad(ad);
            listener.onFullScreenVideoCached();
            listener.onFullScreenVideoCached(ad);
        });
    }
}
