/*
 * Connects one ad SDK to the IADTypeLoader contract. initSDK configures the SDK, keeps the
 * TTAdNative factory it returns and reads default sizes and screen orientation. loadAD then sends
 * each request, by its ADType, to a private loader. Each loader builds an AdSlot, asks the shared
 * factory for ads, and sets SDK listeners that pass show, click, close and failure events to the
 * caller's callback as LogEntry records and onSuccess or onError calls; view ads are placed into
 * the caller's container. Preload loaders keep the fetched ad in instance fields, and the matching
 * render loader uses it once or falls back to a fresh load, so both steps must run on the same
 * loader object.
 */
package com.xl.adn;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.builder.IADTypeLoader;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.callback.ADInsertCallback;
import com.belrozo.adn.base.callback.ADSplashCallback;
import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.model.LogKey;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.adn.base.util.MsgUtils;
import com.belrozo.adn.base.util.NQUtils;

import java.util.List;

/**
 * Holds mutable cache state per instance: at most one preloaded dialog list, one feed list, one
 * reward video and one interstitial. A newer preload of the same kind replaces the older one, and
 * a render consumes it. Calls are not synchronized here, so preload results and render calls are
 * expected to arrive in the order the caller gives them.
 */
public class CSJLoaderImpl implements IADTypeLoader {

    private static final String TAG = "NQ-AD-CSJ";
    /**
     * Set by initSDK and used only for screen-size lookups through NQUtils while slots are built;
     * it stays null if the system version check in initSDK fails.
     */
    private Context mContext;
    /**
     * Factory created in initSDK right after the SDK init call; every loader reaches it through
     * getTTAdNative(), so it must be set before any load runs.
     */
    private TTAdNative mTTAdNative;

    /**
     * Interstitial cached by preloadInsertScreen; renderInsertScreen shows it only while
     * isInterstitialPreload is also true, so the flag, not this reference, decides reuse.
     */
    private TTFullScreenVideoAd mCacheTTFullScreenVideoAd;
    /**
     * Reward video cached by preloadRewardVideo; renderRewardVideo uses it only while
     * isRewardCache is true, and the reference is kept after showing but ignored once the flag is
     * cleared.
     */
    private TTRewardVideoAd mTTRewardVideoAd;
    /**
     * Cleared when a reward preload starts and when the cached ad is shown, set only when a
     * preload returns an ad; e.g. preload, render, render shows the cached ad once and then loads
     * a fresh one.
     */
    private boolean isRewardCache;
    /**
     * Works like isRewardCache but for the interstitial: cleared when preloadInsertScreen starts
     * and when renderInsertScreen shows, set on a successful preload.
     */
    private boolean isInterstitialPreload;
    /**
     * adPreloadViews holds dialog express ads from preloadDialog, adPreloadFeedViews holds feed
     * ads from preloadOfferWall; renderDialog and renderOfferWall use element 0 and drop the list
     * only after a successful render.
     */
    private List<TTNativeExpressAd> adPreloadViews, adPreloadFeedViews;
    /**
     * Default [width, height] pairs read in initSDK; loadAD uses element 0 and element 1 when a
     * request gives no positive size. mBannerWH serves BANNER, mDialogWH the dialog and offer-wall
     * types, mInsertPopWH INSERT_POP.
     */
    private int[] mBannerWH;
    private int[] mDialogWH;
    private int[] mInsertPopWH;
    /**
     * Portrait is assumed until initSDK reads the screen orientation; slots map true to
     * orientation 1 and false to 2.
     */
    private boolean isVertical = true;
    /**
     * Fraction of the converted screen width that feed (offer-wall) slots request, e.g. 0.7 of 360
     * gives 252.
     */
    private static final float DIALOG_PERCENT = 0.7f;

    /**
     * Single vendor value stamped on every LogEntry and ADEntry built in this class.
     */
    private ADVendorType getADVendorType() {
        return ADVendorType.CSJ;
    }

    /**
     * API 21 (LOLLIPOP) is the floor for both initSDK and every load through loadADSDKSupport.
     */
    private boolean isSupportSDKVersion() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * On an older system initSDK returns before any field is set, so mContext and mTTAdNative stay
     * null; loadAD applies the same version test and stops before it would need them.
     */
    @Override
    public void initSDK(Context context, final ADSDKBuilder sdkBuilder) {
        if (!isSupportSDKVersion()) {
            ADLog.e("init CSJ sdk failed: Android 系统版本至少需要5.0");
            return;
        }
        mContext = context;
        // All setup runs inside one try: the SDK config, init, the factory and the size lookups.
        // Any exception is logged and swallowed, so initSDK never throws, and steps after the
        // failing one are skipped.
        try {
            // 获取穿山甲应用id
            final String appId = InitializeManager.getInstance().getAppId(getADVendorType());

            // The texture-view, title-bar, notification, direct-download network and multi-process
            // settings are passed to the SDK config as given; only the debug flag comes from the
            // host's ADSDKBuilder.
            TTAdConfig.Builder builder = new TTAdConfig.Builder()
                    .appId(appId)
                    .useTextureView(true)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(sdkBuilder.isDebug())
                    .directDownloadNetworkType(4, 3)
                    .supportMultiProcess(true);

            // 设置自定义控制器，按渠道控制是否可以使用某些被保护的数据
            TTCustomController customController = new TTCustomController() {
                // The phone-state and Android-ID answers both come from isChannelCommon, so they
                // are always equal. They are computed again from the builder's current channel
                // each time the SDK asks.
                @Override
                public boolean isCanUsePhoneState() {
                    return isChannelCommon(sdkBuilder);
                }

                @Override
                public boolean isCanUseAndroidId() {
                    return isChannelCommon(sdkBuilder);
                }

                @Override
                public boolean alist() {
                    return true;
                }
            };
            //初始化穿山甲sdk
            TTAdSdk.init(context, builder.customController(customController).build(), new TTAdSdk.InitCallback() {
                // The init callbacks only write log lines; neither of them changes a field, and
                // loads are not held back waiting for success.
                @Override
                public void success() {
                    ADLog.v("init CSJ sdk succeed current version is = " + TTAdSdk.getAdManager().getSDKVersion() + ", appId: " + appId + ", isChannelCommon: " + isChannelCommon(sdkBuilder));
                }

                @Override
                public void fail(int code, String msg) {
                    ADLog.e("init CSJ sdk failed appId: " + appId + ", code = " + code + ", msg = " + msg);
                }
            });
            // The factory is created right after init returns, not inside success(), so it exists
            // even while init is still pending or has failed.
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(context);

            // The sizes and orientation are read only after the factory exists. If an exception
            // occurs earlier, the size arrays stay null, which loadAD treats as a 0 default, and
            // isVertical keeps its portrait default.
            InitializeManager initializeManager = InitializeManager.getInstance();
            mBannerWH = initializeManager.getADTypeWH(getADVendorType(), ADType.BANNER);
            mDialogWH = initializeManager.getADTypeWH(getADVendorType(), ADType.DIALOG_BANNER);
            mInsertPopWH = initializeManager.getADTypeWH(getADVendorType(), ADType.INSERT_POP);
            isVertical = initializeManager.isScreenVertical();
        } catch (Exception e) {
            e.printStackTrace();
            ADLog.e("init CSJ sdk Exception msg = " + MsgUtils.getError(e));
        }
    }

    /**
     * true 表示穿山甲可以读取手机状态和 Android ID；"yingyongbao"、"toutiao"、"xiaomi" 渠道不可读取
     *
     * @param sdkBuilder builder
     * @return true false
     */
    private boolean isChannelCommon(ADSDKBuilder sdkBuilder) {
        // Calls equals on each constant, so a null channel counts as common: a null channel gives
        // true, while any of the three listed channels gives false and stops the SDK from reading
        // phone state and Android ID.
        return !"yingyongbao".equals(sdkBuilder.getApkChannel()) && !"toutiao".equals(sdkBuilder.getApkChannel()) && !"xiaomi".equals(sdkBuilder.getApkChannel());
    }

    /**
     * Guard used by loadAD. On a supported system it returns true and calls nothing. Otherwise it
     * reports CODE_SDK_INIT_ERROR to the first matching callback type, checked in the order
     * splash, banner, video, insert, and returns false. A null callback, or one of any other type,
     * gets no call but still stops the load.
     */
    private <Callback> boolean loadADSDKSupport(Callback callback) {
        if (!isSupportSDKVersion()) {
            ADLog.e("加载穿山甲广告失败： 当前AndroidSDK版本小于5.0");
            if (callback instanceof ADSplashCallback) {
                ((ADSplashCallback) callback).onError(ErrorCode.CODE_SDK_INIT_ERROR, "android system sdk only support 5.0 and more");
            } else if (callback instanceof ADBannerCallback) {
                ((ADBannerCallback) callback).onError(ErrorCode.CODE_SDK_INIT_ERROR, "android system sdk only support 5.0 and more");
            } else if (callback instanceof ADVideoCallback) {
                ((ADVideoCallback) callback).onError(ErrorCode.CODE_SDK_INIT_ERROR, "android system sdk only support 5.0 and more");
            } else if (callback instanceof ADInsertCallback) {
                ((ADInsertCallback) callback).onError(ErrorCode.CODE_SDK_INIT_ERROR, "android system sdk only support 5.0 and more");
            }
            return false;
        }
        return true;
    }

    /**
     * 加载广告
     *
     * @param builder  AdParamsBuilder
     * @param posId    广告id
     * @param callback ADSplashCallback，ADBannerCallback，ADVideoCallback，ADInsertCallback
     */
    @Override
    public <Callback> void loadAD(AdParamsBuilder builder, String posId, Callback callback) {
        // The version guard runs before the ADType is read, so an unsupported system fails every
        // type in the same way, including types the switch would ignore.
        if (!loadADSDKSupport(callback)) {
            return;
        }
        // The callback is cast to the type each case expects, so a callback that does not match
        // its ADType throws ClassCastException. ADTypes not listed reach default and do nothing,
        // with no callback at all.
        final ADType adType = builder.getAdType();
        // The activity comes from a reference and may already be null; loaders that need it check
        // it and report CODE_PARAMS_NULL, and the others ignore it.
        final Activity activity = builder.getActivityRef().get();
        switch (adType) {
            case SPLASH:
                loadSplash(builder.getContainerRef().get(), posId, (ADSplashCallback) callback);
                break;
            case BANNER:
                // A positive size from the request wins. Otherwise the width comes from element 0
                // and the height from element 1 of the configured pair, or 0 when no pair is
                // configured. Example: request width 0 and height 90 with mBannerWH {600, 150}
                // gives 600 x 90.
                int bannerWidth = builder.getWidth() <= 0 ? (mBannerWH == null || mBannerWH.length == 0 ? 0 : mBannerWH[0]) : builder.getWidth();
                int bannerHeight = builder.getHeight() <= 0 ? (mBannerWH == null || mBannerWH.length == 0 ? 0 : mBannerWH[1]) : builder.getHeight();
                loadBanner(activity, builder, posId, bannerWidth, bannerHeight, builder.getContainerRef().get(), (ADBannerCallback) callback);
                break;
            case DIALOG_BANNER:
                // The dialog, preload-dialog and render-dialog cases use the same rule with
                // mDialogWH, so one configured pair sizes all three steps of a dialog placement.
                int dialogWidth = builder.getWidth() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0]) : builder.getWidth();
                int dialogHeight = builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1]) : builder.getHeight();
                loadDialogBanner(activity, builder, posId, dialogWidth, dialogHeight, builder.getContainerRef().get(), (ADBannerCallback) callback);
                break;
            case PRELOAD_DIALOG:
                int preloadDialogWidth = builder.getWidth() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0]) : builder.getWidth();
                int preloadDialogHeight = builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1]) : builder.getHeight();
                preloadDialog(builder, posId, preloadDialogWidth, preloadDialogHeight, (ADBannerCallback) callback);
                break;
            case RENDER_DIALOG:
                int renderDialogW = builder.getWidth() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0]) : builder.getWidth();
                int renderDialogH = builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1]) : builder.getHeight();
                renderDialog(activity, builder, posId, builder.getContainerRef().get(), renderDialogW, renderDialogH, (ADBannerCallback) callback);
                break;
            case REWARD_VIDEO:
                loadRewardVideo(builder, activity, posId, (ADVideoCallback) callback);
                break;
            case PRELOAD_REWARD_VIDEO:
                // A reward preload needs only the placement id; the activity is first checked when
                // the render step shows the ad.
                preloadRewardVideo(posId, (ADVideoCallback) callback);
                break;
            case RENDER_REWARD_VIDEO:
                renderRewardVideo(activity, builder, posId, (ADVideoCallback) callback);
                break;
            case INSERT_SCREEN:
                // INSERT_SCREEN and INSERT_POP load and show in one call; the PRELOAD_ and RENDER_
                // variants split fetching and showing across two calls that share the cached
                // interstitial.
                loadInsertScreen(posId, activity, (ADInsertCallback) callback);
                break;
            case PRELOAD_INSERT_SCREEN:
                preloadInsertScreen(posId, activity, (ADInsertCallback) callback);
                break;
            case RENDER_INSERT_SCREEN:
                renderInsertScreen(posId, activity, (ADInsertCallback) callback);
                break;
            case INSERT_POP:
                // INSERT_POP alone uses mInsertPopWH. Example: no request size with mInsertPopWH
                // {300, 450} resolves to 300 x 450 for the slot.
                int insertPopWidth = builder.getWidth() <= 0 ? (mInsertPopWH == null || mInsertPopWH.length == 0 ? 0 : mInsertPopWH[0]) : builder.getWidth();
                int insertPopHeight = builder.getHeight() <= 0 ? (mInsertPopWH == null || mInsertPopWH.length == 0 ? 0 : mInsertPopWH[1]) : builder.getHeight();
                loadInsertPop(posId, activity, insertPopWidth, insertPopHeight, (ADInsertCallback) callback);
                break;
            // The offer-wall cases resolve sizes from mDialogWH like the dialog cases, but the
            // feed loaders only log these values and take their slot width from the screen
            // instead.
            case OFFERWALL_BANNER:
                int offerWallWidth = builder.getWidth() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0]) : builder.getWidth();
                int offerWallHeight = builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1]) : builder.getHeight();
                loadOfferWall(activity, builder.getContainerRef().get(), posId, offerWallWidth, offerWallHeight, (ADBannerCallback) callback);
                break;
            case PRELOAD_OFFERWALL_BANNER:
                int preloadOfferWallWidth = builder.getWidth() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0]) : builder.getWidth();
                int preloadOfferWallHeight = builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1]) : builder.getHeight();
                preloadOfferWall(posId, preloadOfferWallWidth, preloadOfferWallHeight, (ADBannerCallback) callback);
                break;
            case RENDER_OFFERWALL_BANNER:
                int renderOfferWallWidth = builder.getWidth() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0]) : builder.getWidth();
                int renderOfferWallHeight = builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1]) : builder.getHeight();
                renderOfferWall(activity, builder.getContainerRef().get(), posId, renderOfferWallWidth, renderOfferWallHeight, (ADBannerCallback) callback);
                break;
            default:
                break;
        }
    }

    /**
     * 渲染信息流广告，未预加载则重新加载
     */
    private void renderOfferWall(final Activity activity, final ViewGroup container, final String posId, final int width,
                                 final int height, final ADBannerCallback callback) {
        // The width and height are only logged here and passed on to loadOfferWall when nothing is
        // cached.
        ADLog.d(TAG, "renderOfferWall id = " + posId + ", width = " + width + ", height = " + height);

        // Both null checks run before the cache is touched, so a failed call leaves any preloaded
        // feed ad for a later render.
        if (activity == null) {
            ADLog.e(TAG, "renderOfferWall params error !!! activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        if (container == null) {
            ADLog.e(TAG, "renderOfferWall error !!! container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        // 检测是否预加载好, 有则直接渲染广告
        if (adPreloadFeedViews != null && !adPreloadFeedViews.isEmpty() && adPreloadFeedViews.get(0) != null) {
            // Only element 0 is used; preloadOfferWall asks the SDK for one ad.
            final TTNativeExpressAd ttNativeExpressAd = adPreloadFeedViews.get(0);
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                // Clicks only log CLICK_AD and never end the ad.
                @Override
                public void onAdClicked(View view, int type) {
                    ADLog.d(TAG, "renderOfferWall onAdClicked() id = " + posId);
                    if (callback != null) {
                        callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                    }
                }

                // For express ads SHOW_SUCCESS is logged from onRenderSuccess, not from this show
                // event, which only writes a debug line.
                @Override
                public void onAdShow(View view, int type) {
                    ADLog.d(TAG, "renderOfferWall onAdShow()");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    ADLog.e(TAG, "renderOfferWall failed id = " + posId + ", code = " + code + ", msg = " + msg);
                    if (callback != null) {
                        callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                        callback.onError(code, msg);
                    }
                    // On render failure the caller gets SHOW_FAIL and onError first, then the
                    // container is cleared and this express ad is destroyed.
                    autoRecycleAD(container, ttNativeExpressAd);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // The rendered view replaces whatever the container held before.
                    addADToContainer(container, view);
                    // Success is reported from a task posted to the container, so getWidth() and
                    // getHeight() are read on a later main-thread message, after the view has been
                    // added. The ADEntry wraps the express ad so that recycleAD can destroy it
                    // later.
                    container.post(() -> {
                        ADLog.d(TAG, "renderOfferWall succeed id = " + posId + ", width = " + container.getWidth()
                                + " height = " + container.getHeight());
                        if (callback != null) {
                            callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                            callback.onSuccess(new ADEntry(getADVendorType(), ttNativeExpressAd), container.getWidth(), container.getHeight());
                        }
                    });

                    // The cache is cleared right after the success task is posted, so each
                    // preloaded feed ad backs at most one successful render.
                    if (adPreloadFeedViews != null) {
                        adPreloadFeedViews.clear();
                        adPreloadFeedViews = null;
                    }
                }
            });
            // Picking a dislike reason removes and destroys the ad, then reports onClickClose;
            // onShow and onCancel of the dislike dialog only log.
            ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    ADLog.d(TAG, "renderOfferWall onSelected() reason = " + value + ", b = " + position + ", s = " + value);
                    autoRecycleAD(container, ttNativeExpressAd);
                    if (callback != null) {
                        callback.onClickClose();
                    }
                }

                @Override
                public void onShow() {
                    ADLog.d(TAG, "renderOfferWall onShow() ");
                }

                @Override
                public void onCancel() {
                    ADLog.d(TAG, "renderOfferWall onCancel() ");
                }

            });
            // Rendering starts only after both listeners are set, so render success or failure
            // reaches the handlers above.
            ttNativeExpressAd.render();
        } else {
            // 未预加载则重新加载
            ADLog.e(TAG, "renderOfferWall preload is null, reload new ad");
            // On a cache miss a fresh feed ad is loaded and rendered with the same callback, so
            // the caller sees SHOW_ log keys rather than CACHE_ ones.
            loadOfferWall(activity, container, posId, width, height, callback);
        }
    }

    /**
     * 预加载feed流广告，回调拿到后进行渲染showAd
     */
    private void preloadOfferWall(final String posId, final int width, final int height,
                                  final ADBannerCallback callback) {
        // The slot width is 70% of the screen width after NQUtils.px2dp converts it, truncated to
        // int. Example: a conversion result of 360 gives (int) 252.0 = 252. The width and height
        // arguments are only logged.
        final int feedAdWidth = (int) (NQUtils.px2dp(mContext, NQUtils.getScreenWidth(mContext)) * DIALOG_PERCENT);
        ADLog.d(TAG, "preloadOfferWall id = " + posId + ", width = " + width + ", height = " + height + ", targetWidth=" + feedAdWidth);
        // One ad, the computed width with height 0, and load type PRELOAD mark this as a cache
        // fetch; the slot is otherwise the same as loadOfferWall's.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(feedAdWidth, 0)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.PRELOAD)
                .build();

        getTTAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Failures here log CACHE_AD_FAIL, not SHOW_FAIL, and leave any earlier preloaded
                // list in place.
                ADLog.e(TAG, "preloadOfferWall failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                // Any non-empty list is stored even if its first element is null; renderOfferWall
                // then treats the cache as empty and reloads. A null or empty list reports
                // CODE_AD_NULL only when a callback exists.
                if (list != null && list.size() != 0) {
                    ADLog.d(TAG, "preloadOfferWall succeed id = " + posId);
                    // This replaces any earlier preloaded feed list. onSuccess reports 0 x 0
                    // because nothing has been rendered yet.
                    adPreloadFeedViews = list;
                    if (callback != null) {
                        callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(posId));
                        callback.onSuccess(new ADEntry(getADVendorType(), list.get(0)), 0, 0);
                    }
                } else if (callback != null) {
                    ADLog.e(TAG, "preloadOfferWall ad view is null");
                    callback.onError(ErrorCode.CODE_AD_NULL, "ad view is null");
                }
            }
        });
    }

    /**
     * Feed流广告 每次只获取一个广告,可以直接渲染
     */
    private void loadOfferWall(final Activity activity, final ViewGroup container, final String posId, final int width,
                               final int height, final ADBannerCallback callback) {
        // Computed before the parameter checks and, as in preloadOfferWall, independent of the
        // width and height passed in.
        final int feedAdWidth = (int) (NQUtils.px2dp(mContext, NQUtils.getScreenWidth(mContext)) * DIALOG_PERCENT);

        ADLog.d(TAG, "loadOfferWall id = " + posId + ", w = " + width + ", h = " + height + ", targetWidth=" + feedAdWidth);
        // A missing activity or container ends the load before any SDK request is made.
        if (activity == null) {
            ADLog.e(TAG, "loadOfferWall params error !!! activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        if (container == null) {
            ADLog.e(TAG, "loadOfferWall params error !!! container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        // The load type is UNKNOWN here and PRELOAD in preloadOfferWall; the code id, deep-link
        // flag, width and count are the same.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(feedAdWidth, 0)
                .setAdCount(1)
                .setAdLoadType(TTAdLoadType.UNKNOWN)
                .build();

        // SDK load errors log SHOW_FAIL and pass the SDK code and message to onError unchanged.
        getTTAdNative().loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadOfferWall failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                ADLog.d(TAG, "loadOfferWall onNativeExpressAdLoad()");
                // A null list, an empty list or a null first element ends the load with
                // CODE_AD_NULL and no render.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    if (callback != null) {
                        ADLog.e(TAG, "loadOfferWall ad view is null");
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad view is null");
                    }
                    return;
                }

                // Only the first ad is used, since one was requested.
                final TTNativeExpressAd adView = list.get(0);
                // Same listener shape as renderOfferWall, without the cache cleanup, because
                // nothing is cached on this path.
                adView.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ADLog.d(TAG, "loadOfferWall onAdClicked() id = " + posId);
                        if (callback != null) {
                            callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        ADLog.d(TAG, "loadOfferWall onAdShow()");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        ADLog.e(TAG, "loadOfferWall failed id = " + posId + ", code = " + code + ", msg = " + msg);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                            callback.onError(code, msg);
                        }
                        autoRecycleAD(container, adView);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        addADToContainer(container, view);
                        container.post(() -> {
                            ADLog.d(TAG, "loadOfferWall succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                            if (callback != null) {
                                callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                                callback.onSuccess(new ADEntry(getADVendorType(), adView), container.getWidth(), container.getHeight());
                            }
                        });
                    }
                });
                // Picking a dislike reason removes and destroys the ad and reports onClickClose.
                adView.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        ADLog.d(TAG, "loadOfferWall onSelected() reason = " + value + ", b = " + position + ", s = " + value);
                        autoRecycleAD(container, adView);
                        if (callback != null) {
                            callback.onClickClose();
                        }
                    }

                    @Override
                    public void onShow() {
                        ADLog.d(TAG, "loadOfferWall onShow() ");
                    }

                    @Override
                    public void onCancel() {
                        ADLog.d(TAG, "loadOfferWall onCancel() ");
                    }

                });
                // Rendering starts after both listeners are attached; results arrive through
                // onRenderSuccess or onRenderFail.
                adView.render();
            }
        });
    }

    /**
     * 开屏广告加载
     *
     * @param container ViewGroup
     * @param posId     广告id
     * @param callback  ADSplashCallback
     */
    private void loadSplash(final ViewGroup container, final String posId, final ADSplashCallback callback) {
        // Only the container is required; the splash view goes straight into it, so no activity is
        // used.
        ADLog.d(TAG, "loadSplash id = " + posId);
        // A null container is reported as CODE_PARAMS_NULL before any request is made.
        if (null == container) {
            ADLog.e(TAG, "loadSplash params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        // The image size is the full screen in pixels, as returned by NQUtils; no count or load
        // type is set for splash.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(NQUtils.getScreenWidth(mContext), NQUtils.getScreenHeight(mContext))
                .build();

        // Three outcomes are possible: onError, onTimeout, or onSplashAdLoad followed by the
        // interaction events below.
        getTTAdNative().loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadSplash failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            // A timeout is reported as CODE_TIMEOUT. The log entry says "load timeout" and onError
            // says "request timeout".
            @Override
            public void onTimeout() {
                ADLog.e(TAG, "loadSplash failed id = " + posId + ", code = " + ErrorCode.CODE_TIMEOUT + ", msg = timeout");
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(ErrorCode.CODE_TIMEOUT).setMsg("load timeout"));
                    callback.onError(ErrorCode.CODE_TIMEOUT, "request timeout");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                ADLog.d(TAG, "loadSplash onSplashAdLoad() id = " + posId);

                // The splash view is added before the listener is set, and it replaces any
                // children already in the container.
                addADToContainer(container, ttSplashAd.getSplashView());
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ADLog.d(TAG, "loadSplash onADClicked() id = " + posId);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                        }
                    }

                    // For splash, SHOW_SUCCESS is logged when the ad appears, but onSuccess waits
                    // until the ad ends.
                    @Override
                    public void onAdShow(View view, int type) {
                        ADLog.d(TAG, "loadSplash onAdShow()");
                        if (callback != null) {
                            callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                        }
                    }

                    // A skip and a natural time-out both end the splash with the same onSuccess
                    // call with no arguments, so the caller gets one completion signal either way.
                    @Override
                    public void onAdSkip() {
                        ADLog.d(TAG, "loadSplash onAdSkip() id = " + posId);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        ADLog.d(TAG, "loadSplash onAdTimeOver() id = " + posId);
                        if (null != callback) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载Banner广告
     *
     * @param activity  activity
     * @param builder   AdParamsBuilder
     * @param posId     广告id
     * @param width     广告宽度
     * @param height    广告高度
     * @param container ViewGroup
     * @param callback  ADBannerCallback
     */
    private void loadBanner(final Activity activity, final AdParamsBuilder builder, final String posId, int width, int height,
                            final ViewGroup container, final ADBannerCallback callback) {
        // The width and height come already resolved from loadAD: a positive request size or the
        // mBannerWH default.
        ADLog.d(TAG, "loadBanner id = " + posId + " width = " + width + ", height = " + height);
        // The activity is needed later for the dislike dialog, and the container for the view;
        // both are checked before any request.
        if (activity == null) {

            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "loadBanner params error ！！！ activity must be not null");
            return;
        }
        if (container == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            ADLog.e(TAG, "loadBanner error ！！！ container must be not null");
            return;
        }
        // One ad at the resolved express size; the 600 x 150 image size is fixed and does not
        // follow the banner size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(600, 150)
                .build();

        // The listener is built first and handed to loadBannerExpressAd at the end of the method.
        final TTAdNative.NativeExpressAdListener expressAdListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadBanner failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result calls onError before logging SHOW_FAIL, and nothing is rendered.
                if (null == ads || ads.isEmpty()) {
                    ADLog.e(TAG, "loadBanner failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                    if (callback != null) {
                        callback.onError(ErrorCode.CODE_AD_NULL, "fetched banner is null");
                        callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(ErrorCode.CODE_AD_NULL).setMsg("ad null"));
                    }
                    return;
                }

                // Only the first ad is rendered, since one was requested.
                final TTNativeExpressAd ttNativeExpressAd = ads.get(0);
                // The slide interval is the stratified model's dialogSlideTime multiplied by 1000;
                // e.g. 5 becomes setSlideIntervalTime(5000). A missing model or a value of 0 or
                // less leaves the SDK's own setting.
                ADStratifiedModel adStratifiedModel = InitializeManager.getInstance().getADStratifiedModel();

                int secondTime = adStratifiedModel != null ? adStratifiedModel.dialogSlideTime : 0;
                if (secondTime > 0) {
                    ttNativeExpressAd.setSlideIntervalTime(secondTime * 1000);
                }

                ttNativeExpressAd.render();

                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ADLog.d(TAG, "loadBanner onAdClicked() id = " + posId);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        ADLog.d(TAG, "loadBanner onAdShow()");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        ADLog.e(TAG, "loadBanner failed id = " + posId + ", code = " + code + ", msg = " + msg);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                            callback.onError(code, msg);
                        }
                        autoRecycleAD(container, ttNativeExpressAd);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // A null view on success is reported as CODE_AD_NULL and nothing is added
                        // to the container.
                        if (null == view) {
                            ADLog.e(TAG, "loadBanner onRenderSuccess() ad view is null id");
                            if (null != callback) {
                                callback.onError(ErrorCode.CODE_AD_NULL, "ad view is null");
                            }
                            return;
                        }

                        // The banner view replaces the container's children; the size reported to
                        // the caller is read later, in the posted task.
                        addADToContainer(container, view);
                        container.post(() -> {
                            ADLog.d(TAG, "loadBanner succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                            if (null != callback) {
                                callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                                callback.onSuccess(new ADEntry(getADVendorType(), ttNativeExpressAd), container.getWidth(), container.getHeight());
                            }
                        });

                    }
                });
                // For banners, picking a dislike reason only removes and destroys the ad; the
                // callback gets no onClickClose, unlike the dialog and offer-wall loaders.
                ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        ADLog.d(TAG, "loadBanner onSelected() reason = " + value + ", b = " + position + ", s = " + value);
                        autoRecycleAD(container, ttNativeExpressAd);
                    }

                    @Override
                    public void onShow() {
                        ADLog.d(TAG, "loadBanner onShow()");
                    }

                    @Override
                    public void onCancel() {
                        ADLog.d(TAG, "loadBanner onCancel()");
                    }
                });
            }
        };

        // The SDK's banner express entry point is used; every outcome comes back through
        // expressAdListener.
        getTTAdNative().loadBannerExpressAd(adSlot, expressAdListener);
    }

    /**
     * 加载弹窗信息流广告
     *
     * @param activity  activity
     * @param builder   AdParamsBuilder
     * @param posId     广告id
     * @param width     广告宽度
     * @param height    广告高度
     * @param container ViewGroup
     * @param callback  ADBannerCallback
     */
    private void loadDialogBanner(final Activity activity, final AdParamsBuilder builder, final String posId, int width,
                                  int height, final ViewGroup container, final ADBannerCallback callback) {
        // Style "1" on the vendor entry turns a dialog request into a feed (offer-wall) load with
        // the same arguments. The checks below are skipped because loadOfferWall makes its own.
        if ("1".equals(builder.getAdVendorEntry().getStyle())) {
            ADLog.w(TAG, "loadDialogBanner because of the style = 1 , show [OfferWall] type right now");
            loadOfferWall(activity, container, posId, width, height, callback);
            return;
        }

        // The width and height are the resolved mDialogWH values or the request's positive size.
        ADLog.d(TAG, "loadDialogBanner id = " + posId + " width = " + width + ", height = " + height);
        if (activity == null) {
            ADLog.e(TAG, "loadDialogBanner params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        if (container == null) {
            ADLog.e(TAG, "loadDialogBanner error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        // The slot shape matches loadBanner: one ad, the resolved express size and a fixed 600 x
        // 150 image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(600, 150)
                .build();

        final TTAdNative.NativeExpressAdListener expressAdListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadDialogBanner failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result reports CODE_AD_NULL and logs SHOW_FAIL without rendering
                // anything.
                if (null == ads || ads.isEmpty()) {
                    ADLog.e(TAG, "loadDialogBanner onNativeExpressAdLoad() id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                    if (callback != null) {
                        callback.onError(ErrorCode.CODE_AD_NULL, "fetched banner is null");
                        callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(ErrorCode.CODE_AD_NULL).setMsg("ad null"));
                    }
                    return;
                }

                final TTNativeExpressAd ttNativeExpressAd = ads.get(0);

                // The slide interval follows the same rule as in loadBanner: a positive
                // dialogSlideTime such as 3 becomes 3000, otherwise the interval is left unset.
                ADStratifiedModel adStratifiedModel = InitializeManager.getInstance().getADStratifiedModel();

                int secondTime = adStratifiedModel != null ? adStratifiedModel.dialogSlideTime : 0;
                if (secondTime > 0) {
                    ttNativeExpressAd.setSlideIntervalTime(secondTime * 1000);
                }

                ttNativeExpressAd.render();

                ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        ADLog.d(TAG, "loadDialogBanner onAdClicked() id = " + posId);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        ADLog.d(TAG, "loadDialogBanner onAdShow()");
                    }

                    // On render failure the caller is told first, then the ad is removed and
                    // destroyed, and the log line is written last.
                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                            callback.onError(code, msg);
                        }
                        autoRecycleAD(container, ttNativeExpressAd);
                        ADLog.e(TAG, "loadDialogBanner failed id = " + posId + ", code = " + code + ", msg = " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (null == view) {
                            ADLog.e(TAG, "loadDialogBanner ad view is null id");
                            if (null != callback) {
                                callback.onError(ErrorCode.CODE_AD_NULL, "ad view is null");
                            }
                            return;
                        }

                        addADToContainer(container, view);
                        container.post(() -> {
                            ADLog.d(TAG, "loadDialogBanner succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                            if (null != callback) {
                                callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                                callback.onSuccess(new ADEntry(getADVendorType(), ttNativeExpressAd), container.getWidth(), container.getHeight());
                            }
                        });

                    }
                });
                // Picking a dislike reason removes and destroys the ad and reports onClickClose.
                ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                    @Override
                    public void onSelected(int position, String value, boolean enforce) {
                        ADLog.d(TAG, "loadDialogBanner onSelected() reason = " + value + ", b = " + position + ", s = " + value);
                        autoRecycleAD(container, ttNativeExpressAd);
                        if (null != callback) {
                            callback.onClickClose();
                        }
                    }

                    @Override
                    public void onShow() {
                        ADLog.d(TAG, "loadDialogBanner onShow()");
                    }

                    @Override
                    public void onCancel() {
                        ADLog.d(TAG, "loadDialogBanner onCancel()");
                    }
                });
            }
        };

        // Results for the dialog come back through the same banner express entry point that
        // loadBanner uses.
        getTTAdNative().loadBannerExpressAd(adSlot, expressAdListener);
    }

    /**
     * 预加载dialog广告，回调拿到后进行渲染showAd
     */
    private void preloadDialog(final AdParamsBuilder builder, final String posId, int width, int height,
                               final ADBannerCallback callback) {
        // Style "1" sends the preload to preloadOfferWall, which fills adPreloadFeedViews instead
        // of adPreloadViews. renderDialog applies the same style test, so preload and render must
        // see the same style to use the same cache.
        if ("1".equals(builder.getAdVendorEntry().getStyle())) {
            ADLog.w(TAG, "preloadDialog because of the style = 1 , show [OfferWall] type right now");
            preloadOfferWall(posId, width, height, callback);
            return;
        }

        // No activity or container is needed, since nothing is shown at this step.
        ADLog.d(TAG, "preloadDialog id = " + posId + " width = " + width + ", height = " + height);

        // The slot matches loadDialogBanner, so a cached ad has the same shape as one loaded
        // directly.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .setImageAcceptedSize(600, 150)
                .build();

        final TTAdNative.NativeExpressAdListener expressAdListener = new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "preloadDialog failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // An empty result reports CODE_AD_NULL without a CACHE_AD_FAIL log, and leaves any
                // earlier cached list untouched.
                if (null == ads || ads.isEmpty()) {
                    ADLog.e(TAG, "preloadDialog onNativeExpressAdLoad() id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                    if (callback != null) {
                        callback.onError(ErrorCode.CODE_AD_NULL, "fetched banner is null");
                    }
                    return;
                }
                // The whole list is kept and renderDialog uses element 0; success reports 0 x 0
                // because nothing is rendered yet.
                adPreloadViews = ads;
                ADLog.d(TAG, "preloadDialog succeed id = " + posId);
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(posId));
                    callback.onSuccess(new ADEntry(getADVendorType(), ads.get(0)), 0, 0);
                }
            }
        };
        getTTAdNative().loadBannerExpressAd(adSlot, expressAdListener);
    }

    /**
     * 渲染Dialog广告，未预加载则重新加载
     */
    private void renderDialog(Activity activity, AdParamsBuilder builder, String posId, final ViewGroup container, int width,
                              int height, final ADBannerCallback callback) {
        // The style test runs before the null checks, so the offer-wall path does its own
        // validation and reads the feed cache.
        if ("1".equals(builder.getAdVendorEntry().getStyle())) {
            ADLog.w(TAG, "renderDialog because of the style = 1 , show [OfferWall] type right now");
            renderOfferWall(activity, container, posId, width, height, callback);
            return;
        }
        ADLog.d(TAG, "renderDialog id = " + posId + ", width = " + width + ", height = " + height);
        // Both checks run before the cache is read, so a failed call keeps the preloaded dialog
        // for a later render.
        if (activity == null) {
            ADLog.e(TAG, "renderDialog params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        if (container == null) {
            ADLog.e(TAG, "renderDialog error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        // 检测是否预加载好, 有则直接渲染广告
        if (adPreloadViews != null && !adPreloadViews.isEmpty() && adPreloadViews.get(0) != null) {
            // preloadDialog does not set the slide interval, so it is applied here from the
            // current stratified model; e.g. a dialogSlideTime of 3 becomes 3000.
            final TTNativeExpressAd ttNativeExpressAd = adPreloadViews.get(0);
            ADStratifiedModel adStratifiedModel = InitializeManager.getInstance().getADStratifiedModel();

            int secondTime = adStratifiedModel != null ? adStratifiedModel.dialogSlideTime : 0;
            if (secondTime > 0) {
                ttNativeExpressAd.setSlideIntervalTime(secondTime * 1000);
            }
            ttNativeExpressAd.render();
            ttNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    ADLog.d(TAG, "renderDialog onAdClicked() id = " + posId);
                    if (callback != null) {
                        callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    ADLog.d(TAG, "renderDialog onAdShow()");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    ADLog.e(TAG, "renderDialog failed id = " + posId + ", code = " + code + ", msg = " + msg);
                    if (null != callback) {
                        callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                        callback.onError(code, msg);
                    }
                    autoRecycleAD(container, ttNativeExpressAd);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    // A null view reports CODE_AD_NULL and keeps the cached list.
                    if (null == view) {
                        if (null != callback) {
                            callback.onError(ErrorCode.CODE_AD_NULL, "fetched dialog view or container is null");
                        }
                        ADLog.e(TAG, "renderDialog onRenderSuccess() ad is null");
                        return;
                    }
                    addADToContainer(container, view);

                    container.post(() -> {
                        ADLog.d(TAG, "renderDialog succeed id = " + posId + ", width = " + container.getWidth()
                                + ", height = " + container.getHeight());
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                            callback.onSuccess(new ADEntry(getADVendorType(), ttNativeExpressAd), container.getWidth(), container.getHeight());
                        }
                    });

                    // The cache is cleared only after a successful render, just after the success
                    // task is posted.
                    if (adPreloadViews != null) {
                        adPreloadViews.clear();
                        adPreloadViews = null;
                    }
                }
            });
            // Picking a dislike reason removes and destroys the ad and reports onClickClose, as in
            // loadDialogBanner.
            ttNativeExpressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    ADLog.d(TAG, "renderDialog onSelected() reason = " + value + ", b = " + position + ", s = " + value);
                    autoRecycleAD(container, ttNativeExpressAd);
                    if (null != callback) {
                        callback.onClickClose();
                    }
                }

                @Override
                public void onShow() {
                    ADLog.d(TAG, "renderDialog onShow()");
                }

                @Override
                public void onCancel() {
                    ADLog.d(TAG, "renderDialog onCancel()");
                }
            });
        } else {
            // 未预加载则重新加载
            ADLog.e(TAG, "renderDialog preload is null, reload new ad");
            // A cache miss goes through loadDialogBanner, which repeats the style test and the
            // null checks before loading.
            loadDialogBanner(activity, builder, posId, width, height, container, callback);
        }
    }

    /**
     * 加载激励视频
     *
     * @param activity activity
     * @param posId    广告id
     * @param callback ADVideoCallback
     */
    private void loadRewardVideo(final AdParamsBuilder builder, final Activity activity, final String posId,
                                 final ADVideoCallback callback) {
        ADLog.d(TAG, "loadRewardVideo id = " + posId);
        // Only the activity is required; it is the one the video is shown on once loaded.
        if (activity == null) {
            ADLog.d(TAG, "loadRewardVideo params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        // One ad is requested; the 1 x 1 image size, empty user id and empty media extra are
        // passed as they are, and the orientation is 1 for portrait or 2 for landscape.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(1, 1)
                .setUserID("")// 用户id
                .setOrientation(isVertical ? 1 : 2)
                .setMediaExtra("") //额外参数，可选
                .build();
        // Load errors log SHOW_FAIL, because this path loads and shows in a single request.
        getTTAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadRewardVideo failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onRewardVideoAdLoad(final TTRewardVideoAd ttRewardVideoAd) {
                ADLog.d(TAG, "loadRewardVideo onRewardVideoAdLoad()");
                // The cached-abort flag is true while callback.abortAD reads the builder, and is
                // set back to false only when the show goes ahead. After an abort the flag stays
                // true, and the loaded ad is neither shown nor stored.
                builder.setCachedAbort(true);
                if (null != callback) {
                    // With no callback the abort check is skipped and the video is always shown.
                    boolean isAbort = callback.abortAD(builder);
                    if (isAbort) {
                        ADLog.w(TAG, "loadRewardVideo abort = " + isAbort);
                        return;
                    }
                }
                builder.setCachedAbort(false);

                ttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    // 是否能领取奖励
                    private boolean canReward = false;

                    // SHOW_SUCCESS is logged when the video appears; the reward outcome reaches
                    // the caller later, on close.
                    @Override
                    public void onAdShow() {
                        ADLog.d(TAG, "loadRewardVideo succeed id = " + posId);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADLog.d(TAG, "loadRewardVideo onAdVideoBarClick()  id = " + posId);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                        }
                    }

                    // Close is the only event that passes the reward outcome to the caller, as
                    // onSuccess(canReward).
                    @Override
                    public void onAdClose() {
                        ADLog.d(TAG, "loadRewardVideo onAdClose() id = " + posId);
                        if (null != callback) {
                            callback.onSuccess(canReward);
                        }
                    }

                    // Completion sets canReward, but a later onRewardVerify overwrites it.
                    // Examples: complete then verify false reports false on close; verify true
                    // with no completion reports true.
                    @Override
                    public void onVideoComplete() {
                        canReward = true;
                        ADLog.d(TAG, "loadRewardVideo onVideoComplete()");
                    }

                    // Video errors report CODE_AD_NULL with a fixed message and leave canReward
                    // unchanged; if a close follows, it still reports the current value.
                    @Override
                    public void onVideoError() {
                        int code = ErrorCode.CODE_AD_NULL;
                        String msg = "fetched video error, sdk callback error";
                        if (null != callback) {
                            callback.onError(code, msg);
                        }
                        ADLog.d(TAG, "loadRewardVideo failed id = " + posId + ", code = " + code + ", msg = " + msg);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int
                            errorCode, String eMsg) {
                        // errorCode and eMsg are ignored; only the verify result is kept. The
                        // amount and name appear only in the log line.
                        canReward = rewardVerify;
                        ADLog.d(TAG, "loadRewardVideo onRewardVerify() reward = " + rewardVerify + ", id = " + posId + ", code = " + rewardAmount + ", msg = " + rewardName);
                    }

                    // This event only logs and does not change canReward.
                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        ADLog.d(TAG, "loadRewardVideo onRewardArrived()");
                    }

                    @Override
                    public void onSkippedVideo() {
                        ADLog.d(TAG, "loadRewardVideo onSkippedVideo()");
                    }
                });
                // The video is shown at once on the activity from this request, inside the load
                // callback.
                ttRewardVideoAd.showRewardVideoAd(activity);
            }

            // Cache notifications only log; showing is not delayed until they arrive.
            @Override
            public void onRewardVideoCached() {
                ADLog.d(TAG, "loadRewardVideo onRewardVideoCached()");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                ADLog.d(TAG, "loadRewardVideo onRewardVideoCached(tt)");
            }
        });

    }

    /**
     * 预加载激励视频广告，加载成功后缓存在 mTTRewardVideoAd 中
     *
     * @param posId    广告id
     * @param callback ADVideoCallback
     */
    private void preloadRewardVideo(String posId, final ADVideoCallback callback) {
        // No activity or container is needed; the ad is only stored, and renderRewardVideo shows
        // it.
        ADLog.d(TAG, "preloadRewardVideo id = " + posId);
        // The flag is cleared first so that a render arriving while this request is still running
        // reloads, instead of showing an older cached ad.
        isRewardCache = false;

        // Two ads are requested here, where loadRewardVideo requests one; only the ad passed to
        // onRewardVideoAdLoad is stored.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(posId)
                .setSupportDeepLink(true)
                .setAdCount(2)
                .setImageAcceptedSize(1, 1)
                .setUserID("")// 用户id
                .setOrientation(isVertical ? 1 : 2)
                .setMediaExtra("") //额外参数，可选
                .build();
        getTTAdNative().loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                // Failures log CACHE_AD_FAIL, and isRewardCache stays false, so the next render
                // reloads.
                ADLog.e(TAG, "preloadRewardVideo failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                ADLog.d(TAG, "preloadRewardVideo succeed id = " + posId);
                // Any earlier cached ad is replaced, and the flag is set only after the reference
                // is stored.
                mTTRewardVideoAd = ttRewardVideoAd;
                isRewardCache = true;
                if (null != callback) {
                    // onSuccess(false) is the same call an unrewarded close makes, and here it
                    // comes before the CACHE_AD_SUC log.
                    callback.onSuccess(false);
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(posId));
                }
            }

            @Override
            public void onRewardVideoCached() {
                ADLog.d(TAG, "preloadRewardVideo onRewardVideoCached()");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                ADLog.d(TAG, "preloadRewardVideo onRewardVideoCached(tt)");
            }
        });
    }

    /**
     * 渲染激励视频 ，如果此时没有则重新加载，有则直接渲染
     */
    private void renderRewardVideo(final Activity activity, final AdParamsBuilder builder, final String posId, final ADVideoCallback
            callback) {
        ADLog.d(TAG, "renderRewardVideo id = " + posId);
        // The activity check runs before the cache check, so a null activity keeps the cached ad
        // for a later call.
        if (activity == null) {
            ADLog.e(TAG, "renderRewardVideo params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        // Both the flag and the ad must be set. The flag is cleared before showing, so each
        // successful preload is shown at most once through this path.
        if (isRewardCache && mTTRewardVideoAd != null) {
            isRewardCache = false;
            // The reward bookkeeping matches loadRewardVideo. The flag starts false for this show,
            // is set by a completed video and by a reward-verify event's result, and is reported
            // through onSuccess on close.
            mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                // 是否能领取奖励
                private boolean canReward = false;

                @Override
                public void onAdShow() {
                    ADLog.d(TAG, "renderRewardVideo succeed id = " + posId);
                    if (null != callback) {
                        callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    ADLog.d(TAG, "renderRewardVideo onAdVideoBarClick() id = " + posId);
                    if (null != callback) {
                        callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                    }
                }

                @Override
                public void onAdClose() {
                    ADLog.d(TAG, "renderRewardVideo onAdClose() id = " + posId);
                    if (null != callback) {
                        callback.onSuccess(canReward);
                    }
                }

                @Override
                public void onVideoComplete() {
                    canReward = true;
                    ADLog.d(TAG, "renderRewardVideo onVideoComplete()");
                }

                // A video error reports CODE_AD_NULL; here the log line is written before the
                // callback is told.
                @Override
                public void onVideoError() {
                    int code = ErrorCode.CODE_AD_NULL;
                    String msg = "fetched video error, sdk callback error";
                    ADLog.d(TAG, "renderRewardVideo failed id = " + posId + ", code = " + code + ", msg = " + msg);
                    if (null != callback) {
                        callback.onError(code, msg);
                    }

                }

                @Override
                public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int
                        errorCode, String eMsg) {
                    canReward = rewardVerify;
                    ADLog.d(TAG, "renderRewardVideo onRewardVerify() reward = " + rewardVerify + ", id = " + posId + ", code = " + rewardAmount + ", msg = " + rewardName);
                }

                @Override
                public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                    ADLog.d(TAG, "renderRewardVideo onRewardArrived()");
                }

                @Override
                public void onSkippedVideo() {
                    ADLog.d(TAG, "renderRewardVideo onSkippedVideo()");
                }
            });
            // Shows the cached ad on the activity passed now, not the one used at preload time.
            mTTRewardVideoAd.showRewardVideoAd(activity);
        } else {
            // A cache miss loads and shows a fresh ad through loadRewardVideo, which runs the
            // abortAD check that the cached path does not run.
            ADLog.d(TAG, "renderRewardVideo ad not cache, reload new ad.");
            loadRewardVideo(builder, activity, posId, callback);
        }
    }

    /**
     * 加载插屏广告
     *
     * @param posId    广告id
     * @param activity activity
     * @param callback ADInsertCallback
     */
    private void loadInsertScreen(final String posId, final Activity activity, final ADInsertCallback callback) {
        ADLog.d(TAG, "loadInsertScreen  id = " + posId);
        // Only the activity is required, to show the full-screen video as soon as it loads.
        if (activity == null) {
            ADLog.e(TAG, "loadInsertScreen params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        // One full-screen video is requested at the whole screen size in pixels, with a 640 x 320
        // image size and the current orientation. The slot is marked PRELOAD even though the ad is
        // shown as soon as it loads.
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(posId);
        builder.setSupportDeepLink(true);
        builder.setImageAcceptedSize(640, 320);
        builder.setAdCount(1);
        builder.setOrientation(isVertical ? 1 : 2);
        builder.setExpressViewAcceptedSize(NQUtils.getScreenWidth(mContext), NQUtils.getScreenHeight(mContext));
        builder.setAdLoadType(TTAdLoadType.PRELOAD);
        // Load errors log SHOW_FAIL and pass the SDK code and message through unchanged.
        getTTAdNative().loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadInsertScreen failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ADLog.d(TAG, "loadInsertScreen onFullScreenVideoAdLoad()");
                // Here onAdShow is the only event that calls onSuccess; close, completion and skip
                // only log, so the caller hears nothing when the interstitial is dismissed.
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        ADLog.d(TAG, "loadInsertScreen succeed id = " + posId);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADLog.d(TAG, "loadInsertScreen onAdVideoBarClick() id = " + posId);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                        }
                    }

                    // Close only logs for interstitials; nothing tells the caller the ad was
                    // dismissed.
                    @Override
                    public void onAdClose() {
                        ADLog.d(TAG, "loadInsertScreen onAdClose()");
                    }

                    @Override
                    public void onVideoComplete() {
                        ADLog.d(TAG, "loadInsertScreen onVideoComplete()");
                    }

                    @Override
                    public void onSkippedVideo() {
                        ADLog.d(TAG, "loadInsertScreen onSkippedVideo()");
                    }
                });
                // The ad is shown at once on the activity from this request.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                ADLog.d(TAG, "loadInsertScreen onFullScreenVideoCached()");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ADLog.d(TAG, "loadInsertScreen onFullScreenVideoCached(tt)");
            }
        });
    }

    /**
     * 预加载插屏广告，加载成功后缓存在 mCacheTTFullScreenVideoAd 中
     *
     * @param posId    广告id
     * @param activity activity
     * @param callback ADInsertCallback
     */
    private void preloadInsertScreen(final String posId, final Activity activity, final ADInsertCallback callback) {
        ADLog.d(TAG, "preloadInsertScreen id = " + posId);
        // An activity is required even though nothing is shown at this step; a null activity fails
        // the preload with CODE_PARAMS_NULL.
        if (activity == null) {
            ADLog.e(TAG, "preloadInsertScreen params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        // The flag is cleared before the request so that renderInsertScreen reloads, rather than
        // reusing an older ad, while this one is loading.
        this.isInterstitialPreload = false;

        // The slot is the same as in loadInsertScreen, so a cached interstitial has the same shape
        // as a freshly loaded one.
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(posId);
        builder.setSupportDeepLink(true);
        builder.setImageAcceptedSize(640, 320);
        builder.setAdCount(1);
        builder.setOrientation(isVertical ? 1 : 2);
        builder.setExpressViewAcceptedSize(NQUtils.getScreenWidth(mContext), NQUtils.getScreenHeight(mContext));
        builder.setAdLoadType(TTAdLoadType.PRELOAD);
        getTTAdNative().loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "preloadInsertScreen failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ADLog.d(TAG, "preloadInsertScreen succeed id = " + posId);
                // Flag and ad are set together. onSuccess here means the ad is cached, while in
                // the render path it means the ad was shown.
                isInterstitialPreload = true;
                mCacheTTFullScreenVideoAd = ttFullScreenVideoAd;
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(posId));
                    // CACHE_AD_SUC is logged before onSuccess here, which is the reverse of the
                    // reward preload.
                    callback.onSuccess();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                ADLog.d(TAG, "preloadInsertScreen onFullScreenVideoCached()");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ADLog.d(TAG, "preloadInsertScreen onFullScreenVideoCached(tt)");
            }
        });
    }

    /**
     * 渲染插屏，有缓存则直接展示，否则重新加载
     */
    private void renderInsertScreen(final String posId, final Activity activity, final ADInsertCallback callback) {
        ADLog.d(TAG, "renderInsertScreen  id = " + posId);
        if (activity == null) {
            ADLog.e(TAG, "renderInsertScreen params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        // Both the flag and the ad are required, and clearing the flag first limits each preloaded
        // interstitial to one show through this path.
        if (this.isInterstitialPreload && mCacheTTFullScreenVideoAd != null) {
            this.isInterstitialPreload = false;
            // The listener is attached at show time, so it replaces any listener set earlier on
            // the cached ad; show and click are forwarded as in loadInsertScreen.
            mCacheTTFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdShow() {
                    ADLog.d(TAG, "renderInsertScreen succeed id = " + posId);
                    if (null != callback) {
                        callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                        callback.onSuccess();
                    }
                }

                @Override
                public void onAdVideoBarClick() {
                    ADLog.d(TAG, "renderInsertScreen onAdVideoBarClick() id = " + posId);
                    if (null != callback) {
                        callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                    }
                }

                @Override
                public void onAdClose() {
                    ADLog.d(TAG, "renderInsertScreen onAdClose()");
                }

                @Override
                public void onVideoComplete() {
                    ADLog.d(TAG, "renderInsertScreen onVideoComplete()");
                }

                @Override
                public void onSkippedVideo() {
                    ADLog.d(TAG, "renderInsertScreen onSkippedVideo()");
                }
            });
            // The cached ad is shown on the activity passed to this call, not one held from
            // preload time.
            mCacheTTFullScreenVideoAd.showFullScreenVideoAd(activity);
        } else {
            ADLog.d(TAG, "renderInsertScreen ad not cache, reload new ad.");
            // A cache miss falls back to loading and showing at once with the same callback.
            loadInsertScreen(posId, activity, callback);
        }
    }

    /**
     * 加载指定宽高的插屏弹窗广告
     */
    private void loadInsertPop(final String posId, final Activity activity, int width, int height, final ADInsertCallback callback) {
        // Loads and shows at once like loadInsertScreen; only the slot differs.
        ADLog.d(TAG, "loadInsertPop  id = " + posId);
        if (activity == null) {
            ADLog.e(TAG, "loadInsertPop params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        // The express size comes from loadAD's resolved width and height rather than the screen,
        // and no load type is set; e.g. no request size with mInsertPopWH {300, 450} requests 300
        // x 450.
        AdSlot.Builder builder = new AdSlot.Builder();
        builder.setCodeId(posId);
        builder.setSupportDeepLink(true);
        builder.setImageAcceptedSize(640, 320);
        builder.setAdCount(1);
        builder.setOrientation(isVertical ? 1 : 2);
        builder.setExpressViewAcceptedSize(width, height);
        // Load errors log SHOW_FAIL and reach the caller's onError with the SDK code.
        getTTAdNative().loadFullScreenVideoAd(builder.build(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                ADLog.e(TAG, "loadInsertPop failed id = " + posId + ", code = " + code + ", msg = " + msg);
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(posId).setCode(code).setMsg(msg));
                    callback.onError(code, msg);
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ADLog.d(TAG, "loadInsertPop onFullScreenVideoAdLoad()");
                ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        ADLog.d(TAG, "loadInsertPop succeed id = " + posId);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(posId));
                            callback.onSuccess();
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        ADLog.d(TAG, "loadInsertPop onAdVideoBarClick() id = " + posId);
                        if (null != callback) {
                            callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(posId));
                        }
                    }

                    @Override
                    public void onAdClose() {
                        ADLog.d(TAG, "loadInsertPop onAdClose()");
                    }

                    @Override
                    public void onVideoComplete() {
                        ADLog.d(TAG, "loadInsertPop onVideoComplete()");
                    }

                    @Override
                    public void onSkippedVideo() {
                        ADLog.d(TAG, "loadInsertPop onSkippedVideo()");
                    }
                });
                // The ad is shown at once on the activity from this request, after the listener is
                // set.
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                ADLog.d(TAG, "loadInsertPop onFullScreenVideoCached()");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ADLog.d(TAG, "loadInsertPop onFullScreenVideoCached(tt)");
            }
        });
    }

    /**
     * Returns null until initSDK has created the factory; every loader gets it through here.
     */
    public TTAdNative getTTAdNative() {
        return mTTAdNative;
    }

    /**
     * Removes any existing children first, so the container holds only the new ad view; a null
     * container makes this a no-op.
     */
    private void addADToContainer(ViewGroup container, View adView) {
        if (container != null) {
            if (container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(adView);
        }
    }

    /**
     * Clears the container without destroying any ad object.
     */
    private void autoRecycleAD(ViewGroup container) {
        autoRecycleAD(container, null);
    }

    /**
     * The container is cleared before the null check, so a null ad still removes the views. An
     * express or feed ad is then destroyed; any other object type is left as it is.
     */
    private void autoRecycleAD(ViewGroup container, Object ad) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (ad == null) {
            return;
        }
        // Only the two SDK ad types that offer destroy() are handled; full-screen and reward
        // videos are never passed here.
        if (ad instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) ad).destroy();
        } else if (ad instanceof TTFeedAd) {
            ((TTFeedAd) ad).destroy();
        }
    }

    /**
     * The caller releases a shown ad through this method. A null entry is ignored, and only an
     * express ad inside the entry is destroyed.
     */
    @Override
    public void recycleAD(ADEntry adEntry) {
        if (adEntry == null) {
            return;
        }
        // For view ads the ADEntry carries the express ad, not the Android View, so the instanceof
        // test here matches what the loaders put in.
        Object adView = adEntry.getAdView();
        if (adView instanceof TTNativeExpressAd) {
            ((TTNativeExpressAd) adView).destroy();
            ADLog.d(TAG, "recycle csj banner ad");
        }
    }
}
