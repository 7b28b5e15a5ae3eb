// Stand-in for the Kuaishou ad SDK (com.kwad.sdk.api), which is not served: its load manager answers every scene
// with plain placeholder ads (a solid shape with the word AD); it fetches nothing. A scene id of 0 or less, or
// a load before init, fails.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class KsAdSDK {
    /** How long a splash or video stays on screen before it ends by itself. */
    static final long SHOW_MS = 3000;
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static SdkConfig config;

    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig.appId == null || sdkConfig.appId.isEmpty() ? null : sdkConfig;
        return config != null;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    /** Runs the load on the main thread: fail(code, msg) when the scene can't be served, else load. */
    private static void load(KsScene scene, ErrorSink fail, Runnable load) {
        MAIN.post(() -> {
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
        return new ArrayList<>(Collections.nCopies(Math.max(n, 1), ad));
    }

    static View adView(Context context, View.OnClickListener click, View.OnClickListener close) {
        FrameLayout frame = new FrameLayout(context);
        TextView ad = new TextView(context);
        ad.setText("AD");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFFFF5722);
        ad.setMinWidth(300);
        ad.setMinHeight(150);
        ad.setOnClickListener(click);
        frame.addView(ad, new FrameLayout.LayoutParams(-1, -1));
        if (close != null) {
            TextView x = new TextView(context);
            x.setText("关闭");
            x.setTextColor(Color.WHITE);
            x.setOnClickListener(close);
            frame.addView(x, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
        }
        return frame;
    }

    /** Shows a full-screen placeholder over the activity; after SHOW_MS it is removed and end runs. */
    static void showFullScreen(Activity activity, View.OnClickListener click, Runnable end) {
        View view = adView(activity, click, null);
        activity.addContentView(view, new ViewGroup.LayoutParams(-1, -1));
        MAIN.postDelayed(() -> {
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            end.run();
        }, SHOW_MS);
    }

    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager() {
        @Override
        public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
            load(scene, listener::onError, () -> {
                listener.onRequestResult(1);
                listener.onSplashScreenAdLoad((context, l) -> {
                    View view = adView(context, v -> l.onAdClicked(), v -> l.onSkippedAd());
                    MAIN.post(l::onAdShowStart);
                    MAIN.postDelayed(() -> {
                        if (view.getParent() != null) l.onAdShowEnd();
                    }, SHOW_MS);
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

        @Override
        public void setVideoPlayConfig(KsAdVideoPlayConfig config) { }

        @Override
        public void setAdInteractionListener(AdInteractionListener l) {
            listener = l;
        }

        @Override
        public View getFeedView(Context context) {
            View view = adView(context, v -> { if (listener != null) listener.onAdClicked(); },
                    v -> { if (listener != null) listener.onDislikeClicked(); });
            MAIN.post(() -> { if (listener != null) listener.onAdShow(); });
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
            showFullScreen(activity, v -> listener.onAdClicked(), () -> {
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
            showFullScreen(activity, v -> listener.onAdClicked(), () -> {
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
            showFullScreen(activity, v -> listener.onAdClicked(), () -> {
                listener.onVideoPlayEnd();
                listener.onAdClosed();
                listener.onPageDismiss();
            });
            listener.onAdShow();
            listener.onVideoPlayStart();
        }
    }
}
