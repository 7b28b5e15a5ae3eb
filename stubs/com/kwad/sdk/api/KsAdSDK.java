// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: its load manager answers every scene
// with plain placeholder ads (stub.ads.StandInAds: a solid shape with the word AD); it fetches nothing. A scene id
// of 0 or less, or a load before init, fails.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stub.ads.StandInAds;

/**
 * Every load goes through load(), which posts to the main thread and checks init and posId there,
 * so even a failure reaches the listener asynchronously. Each ad object keeps the one listener set
 * on it and reports through it.
 */
public class KsAdSDK {
    private static SdkConfig config;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig.appId == null || sdkConfig.appId.isEmpty() ? null : sdkConfig;
        return config != null;
    }

    /**
     * This is a fixed string, where the real SDK reports its version number.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Runs the load on the main thread: fail(code, msg) when the scene can't be served, else load. */
    private static void load(KsScene scene, ErrorSink fail, Runnable load) {
        StandInAds.mainHandler().post(() -> {
            if (config == null) {
                fail.onError(40001, "sdk not initialized");
            } else if (scene.posId <= 0) {
                fail.onError(40003, "no ad for posId " + scene.posId);
            } else {
                load.run();
            }
        });
    }

    private interface ErrorSink {
        void onError(int code, String msg);
    }

    private static <T> List<T> many(int n, T ad) {
        // The list holds n references to the same ad object, with at least one, unlike the real
        // SDK's separate ads. For example, adNum 3 gives three entries that share one enable flag,
        // so after one is shown the other two report error 40005.
        return new ArrayList<>(Collections.nCopies(Math.max(n, 1), ad));
    }

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            load(scene, listener::onError, () -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad((context, l) -> {
                    View view = StandInAds.adView(context, 0xFFFF5722, v -> l.onAdClicked(), "关闭",
                            v -> l.onSkippedAd());
                    StandInAds.mainHandler().post(l::onAdShowStart);
                    StandInAds.mainHandler().postDelayed(() -> {
                        if (view.getParent() != null) l.onAdShowEnd();
                    }, StandInAds.DURATION_MS);
                    return view;
                });
            });
        }

        @Override
        public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
            load(scene, listener::onError, () -> {
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < Math.max(scene.adNum, 1); i++) ads.add(new FeedAd());
                listener.onFeedAdLoad(ads);
            });
        }

        @Override
        public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
            load(scene, listener::onError, () -> {
                List<KsRewardVideoAd> ads = many(scene.adNum, new RewardVideoAd());
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            });
        }

        @Override
        public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
            load(scene, listener::onError, () -> {
                List<KsFullScreenVideoAd> ads = many(scene.adNum, new FullScreenVideoAd());
                listener.onFullScreenVideoResult(ads);
                listener.onFullScreenVideoAdLoad(ads);
            });
        }

        @Override
        public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
            load(scene, listener::onError, () -> {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(many(scene.adNum, new InterstitialAd()));
            });
        }
    };

    /** A feed ad: its view is the placeholder; shown once attached, close word = dislike. */
    private static class FeedAd implements KsFeedAd {
        private AdInteractionListener listener;

        /**
         * The config is ignored in this stub.
         */
        @Override
        public void setVideoPlayConfig(KsAdVideoPlayConfig config) { }

        @Override
        public void setAdInteractionListener(AdInteractionListener l) {
            listener = l;
        }

        @Override
        public View getFeedView(Context context) {
            View view = StandInAds.adView(context, 0xFFFF5722, v -> { if (listener != null) listener.onAdClicked(); },
                    "关闭", v -> { if (listener != null) listener.onDislikeClicked(); });
            // onAdShow is posted as soon as the view is made, whether or not it is ever attached,
            // unlike the real SDK, which reports real exposure.
            StandInAds.mainHandler().post(() -> { if (listener != null) listener.onAdShow(); });
            return view;
        }
    }

    /** A reward video: shown once; at its end reward verified, play end, then page dismissed. */
    private static class RewardVideoAd implements KsRewardVideoAd {
        private RewardAdInteractionListener listener;
        private boolean enable = true;

        @Override
        public boolean isAdEnable() {
            return enable;
        }

        @Override
        public void setRewardAdInteractionListener(RewardAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (!enable) {
                listener.onVideoPlayError(40005, 0);
                return;
            }
            enable = false;
            StandInAds.showFullScreen(activity, 0xFFFF5722, v -> listener.onAdClicked(), () -> {
                listener.onRewardVerify();
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            });
            listener.onVideoPlayStart();
        }
    }

    /** A full-screen video: shown once; at its end play end, then page dismissed. */
    private static class FullScreenVideoAd implements KsFullScreenVideoAd {
        private FullScreenVideoAdInteractionListener listener;
        private boolean enable = true;

        @Override
        public boolean isAdEnable() {
            return enable;
        }

        @Override
        public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
            if (!enable) {
                listener.onVideoPlayError(40005, 0);
                return;
            }
            enable = false;
            StandInAds.showFullScreen(activity, 0xFFFF5722, v -> listener.onAdClicked(), () -> {
                listener.onVideoPlayEnd();
                listener.onPageDismiss();
            });
            listener.onVideoPlayStart();
        }
    }

    /** An interstitial: shown, then at its end closed and page dismissed. */
    private static class InterstitialAd implements KsInterstitialAd {
        private AdInteractionListener listener;

        @Override
        public void setAdInteractionListener(AdInteractionListener l) {
            listener = l;
        }

        @Override
        public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
            StandInAds.showFullScreen(activity, 0xFFFF5722, v -> listener.onAdClicked(), () -> {
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                listener.onPageDismiss();
            });
            listener.onAdShow();
            listener.onVideoPlayStart();
        }
    }
}
