// Stand-in for the Kuaishou ad SDK's KsLoadManager (the SDK is not served); KsAdSDK holds the stand-in one.
package com.kwad.sdk.api;

import java.util.List;

public interface KsLoadManager {
    void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener);

    void loadConfigFeedAd(KsScene scene, FeedAdListener listener);

    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener);

    void loadInterstitialAd(KsScene scene, InterstitialAdListener listener);

    interface SplashScreenAdListener {
        void onSplashScreenAdLoad(KsSplashScreenAd ad);

        void onError(int code, String msg);

        void onRequestResult(int adNumber);
    }

    interface FeedAdListener {
        void onFeedAdLoad(List<KsFeedAd> ads);

        void onError(int code, String msg);
    }

    interface RewardVideoAdListener {
        void onRewardVideoResult(List<KsRewardVideoAd> list);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> list);

        void onError(int code, String msg);
    }

    interface FullScreenVideoAdListener {
        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);

        void onError(int code, String msg);
    }

    interface InterstitialAdListener {
        void onInterstitialAdLoad(List<KsInterstitialAd> list);

        void onError(int code, String msg);

        void onRequestResult(int adNumber);
    }
}
