/*
 * Adapts the GDT ad SDK to the IADTypeLoader contract: initSDK starts the SDK and caches default
 * sizes, and loadAD routes each ADType to a loader for splash, banner, dialog banner, reward video
 * or interstitial ads. Dialog banners, reward videos and interstitials also come as preload/render
 * pairs. The preload method keeps the loaded ad in a field and sets a ready flag or list, and the
 * matching render method shows it once, clears that state, or falls back to a fresh load.
 * Preloaded ads report display events through callback fields that only the render methods set, so
 * events raised before rendering reach nobody. View-based ads are placed by addADToContainer,
 * which first empties the container, and are torn down by autoRecycleAD or recycleAD.
 */
package com.xl.adn;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrozo.ad.gdt.DownloadConfirmHelper;
import com.belrozo.ad.gdt.GDTLogEntry;
import com.belrozo.ad.gdt.callback.RenderDialogADCallback;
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
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.adn.base.util.ADSPUtils;
import com.belrozo.adn.base.util.MsgUtils;
import com.belrozo.adn.base.util.NQUtils;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.cfg.MultiProcessFlag;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.SDKStatus;
import com.qq.e.comm.util.AdError;
import com.xl.adn.gdt.R;

import java.util.List;
import java.util.Map;

/**
 * 腾讯广点通广告接入类
 *
 */
public class GDTLoaderImpl implements IADTypeLoader {

    /**
     * Every ADEntry built here and both InitializeManager lookups in initSDK use this vendor
     * value, so results are always tagged as GDT.
     */
    private ADVendorType getADVendorType() { return ADVendorType.GDT; }

    private static final String TAG = "NQ-AD-GDT";

    /**
     * True only between onVideoCached of a preloaded reward video and the next renderRewardVideo;
     * preloadRewardVideo and renderRewardVideo both reset it, so a cached video is shown at most
     * once.
     */
    private boolean isRewardCache;

    /**
     * Default {width, height} pairs for banners and dialog banners, index 0 width and index 1
     * height, read in initSDK; loadAD uses them only when the builder's own width or height is
     * zero or negative.
     */
    private int[] mBannerWH;
    private int[] mDialogWH;
    /**
     * Set by initSDK and passed to the splash, native express and reward video constructors, so
     * initSDK must run before loadAD for those ad types.
     */
    private Context mContext;

    /**
     * One shared slot: each loadRewardVideo or preloadRewardVideo replaces it, so a new load drops
     * any earlier cached video.
     */
    private RewardVideoAD rewardVideoAD;
    /**
     * Shared by loadInsertScreen and preloadInsertScreen; renderInsertScreen shows whatever
     * instance the last of them created.
     */
    private UnifiedInterstitialAD unifiedInterstitialAD;
    /**
     * Kept in a field so the splash listener's onADLoaded can reach the instance that owns it.
     */
    private SplashAD splashAD;
    /**
     * Views delivered by preloadDialog; renderDialog renders the first one and then clears and
     * nulls the list, so each preload serves one render.
     */
    private List<NativeExpressADView> adPreloadViews;
    /**
     * Target for render, click and close events of preloaded dialog views; installed by
     * renderDialog and null until then, so earlier events are dropped.
     */
    private RenderDialogADCallback mRenderDialogADCallback;
    /**
     * Receives show, click and close events of a preloaded reward video; set only when
     * renderRewardVideo shows the cached video and cleared when it falls back to a fresh load.
     */
    private ADVideoCallback mRewardVideoCallback;
    /**
     * Receives exposure, click and close events of a preloaded interstitial; set by
     * renderInsertScreen just before showing and cleared on its fallback path.
     */
    private ADInsertCallback mADInsertCallback;
    /**
     * True once a preloaded interstitial has cached its video; renderInsertScreen shows the cached
     * ad only while it holds, then resets it.
     */
    private boolean isInterstitialPreload;

    /**
     * Starts the SDK with the app id held by InitializeManager and caches the default banner and
     * dialog sizes; loadAD depends on this having run first.
     */
    @Override
    public void initSDK(Context context, ADSDKBuilder sdkBuilder) {
        // Stored before the try block, so the context is kept even when SDK setup later throws.
        mContext = context;
        try {
            ADVendorType vendorType = getADVendorType();
            InitializeManager initializeManager = InitializeManager.getInstance();
            ADSPUtils.getInstance(mContext).getObject("stratified_ad_config", ADStratifiedModel.class);
            String appId = initializeManager.getAppId(vendorType);
            //这行代码参数代表是否允许广点通SDK获取安装列表权限去拿安装列表来分析，此处设置为不允许
            GlobalSetting.setEnableCollectAppInstallStatus(false);
            // The app id comes from InitializeManager for the GDT vendor type.
            GDTAdSdk.init(mContext, appId);
            // Marks the SDK as running in a multi-process app.
            MultiProcessFlag.setMultiProcess(true);
            // If an earlier step throws, these arrays stay null, and loadAD then falls back to 0
            // for any size the builder leaves unset.
            mBannerWH = initializeManager.getADTypeWH(vendorType, ADType.BANNER);
            mDialogWH = initializeManager.getADTypeWH(vendorType, ADType.DIALOG_BANNER);
            ADLog.v("init GDT sdk succeed current version is = " + SDKStatus.getIntegrationSDKVersion() + ", appId: " + appId);
        } catch (Exception e) {
            e.printStackTrace();
            ADLog.e("init GDT sdk Exception msg = " + MsgUtils.getError(e));
        }
    }

    /**
     * Dispatches on the builder's ADType and casts the untyped callback to the type each loader
     * expects; a callback of the wrong interface throws ClassCastException at the cast.
     */
    @Override
    public <Callback> void loadAD(final AdParamsBuilder builder, final String posId, Callback callback) {
        final ADType adType = builder.getAdType();
        // May be null. Only the interstitial paths check it; banner and reward video paths pass it
        // straight to the SDK.
        Activity activity = builder.getActivityRef().get();
        switch (adType) {
            case SPLASH:
                loadSplash(builder, posId, (ADSplashCallback) callback);
                break;
            case BANNER:
                // A size of zero or less means "use the default". For example, with builder width
                // 0 and mBannerWH {720, 112} the width is 720; with builder width 300 it stays
                // 300; with no cached array it becomes 0.
                int bannerWidth = builder.getWidth() <= 0 ? ((mBannerWH == null || mBannerWH.length == 0) ? 0 : mBannerWH[0]) : builder.getWidth();
                int bannerHeight = builder.getHeight() <= 0 ? ((mBannerWH == null || mBannerWH.length == 0) ? 0 : mBannerWH[1]) : builder.getHeight();
                loadBanner(activity, builder, posId, builder.getContainerRef().get(), bannerWidth, bannerHeight, (ADBannerCallback) callback);
                break;
            // Dialog, preload dialog and render dialog sizes all follow the same fallback, using
            // mDialogWH instead of mBannerWH.
            case DIALOG_BANNER:
                int dialogWidth = builder.getWidth() <= 0 ? ((mDialogWH == null || mDialogWH.length == 0) ? 0 : mDialogWH[0]) : builder.getWidth();
                int dialogHeight = builder.getHeight() <= 0 ? ((mDialogWH == null || mDialogWH.length == 0) ? 0 : mDialogWH[1]) : builder.getHeight();
                loadDialogBanner(posId, builder.getContainerRef().get(), dialogWidth, dialogHeight, (ADBannerCallback) callback);
                break;
            // The container is not passed because preloading only fetches views; they are placed
            // later by renderDialog.
            case PRELOAD_DIALOG:
                int preloadDialogWidth = builder.getWidth() <= 0 ? ((mDialogWH == null || mDialogWH.length == 0) ? 0 : mDialogWH[0]) : builder.getWidth();
                int preloadDialogHeight = builder.getHeight() <= 0 ? ((mDialogWH == null || mDialogWH.length == 0) ? 0 : mDialogWH[1]) : builder.getHeight();
                preloadDialog(posId, preloadDialogWidth, preloadDialogHeight, (ADBannerCallback) callback);
                break;
            case RENDER_DIALOG:
                int renderDialogWidth = builder.getWidth() <= 0 ? ((mDialogWH == null || mDialogWH.length == 0) ? 0 : mDialogWH[0]) : builder.getWidth();
                int renderDialogHeight = builder.getHeight() <= 0 ? ((mDialogWH == null || mDialogWH.length == 0) ? 0 : mDialogWH[1]) : builder.getHeight();
                renderDialog(posId, builder.getContainerRef().get(), renderDialogWidth, renderDialogHeight, (ADBannerCallback) callback);
                break;
            case REWARD_VIDEO:
                loadRewardVideo(builder, activity, posId, (ADVideoCallback) callback);
                break;
            case PRELOAD_REWARD_VIDEO:
                preloadRewardVideo(builder, posId, (ADVideoCallback) callback);
                break;
            case RENDER_REWARD_VIDEO:
                renderRewardVideo(builder, activity, posId, (ADVideoCallback) callback);
                break;
            // The boolean selects full-screen (true) or popup (false) interstitial mode; the
            // preload and render variants always use full screen, so their load and show modes
            // agree.
            case INSERT_SCREEN:
                loadInsertScreen(posId, true, activity, (ADInsertCallback) callback);
                break;
            case PRELOAD_INSERT_SCREEN:
                preloadInsertScreen(posId, true, activity, (ADInsertCallback) callback);
                break;
            case RENDER_INSERT_SCREEN:
                renderInsertScreen(posId, true, activity, (ADInsertCallback) callback);
                break;
            // The popup interstitial has only a direct-load path, with no preload/render pair.
            case INSERT_POP:
                loadInsertScreen(posId, false, activity, (ADInsertCallback) callback);
                break;
            // These banner types are refused through onError so the caller can try another vendor;
            // their callback must be an ADBannerCallback.
            case OFFERWALL_BANNER:
            case RENDER_OFFERWALL_BANNER:
            case PRELOAD_OFFERWALL_BANNER:
                ((ADBannerCallback) callback).onError(ErrorCode.CODE_NOT_SUPPORT, "not support");
                ADLog.e("this ad type not support , switch other vendor now.");
                break;
            // Any other type is ignored without calling the callback.
            default:
                break;
        }
    }

    /**
     * 开屏广告
     *
     * @param builder  广告参数
     * @param posId    广告位ID
     * @param callback 广告回调
     */
    private void loadSplash(AdParamsBuilder builder, final String posId, final ADSplashCallback callback) {
        ViewGroup container = builder.getContainerRef().get();
        // Read once and captured by the listener; it decides in onADLoaded whether to attach the
        // download confirm listener.
        ADStratifiedModel adStratifiedModel = InitializeManager.getInstance().getADStratifiedModel();
        ADLog.d(TAG, "loadSplash id = " + posId);
        // A missing container fails fast with CODE_PARAMS_NULL. The callback is not null-checked
        // here, unlike inside the listener.
        if (container == null) {
            ADLog.e(TAG, "loadSplash params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        // Assigned to the field before loading, because onADLoaded refers to splashAD to set its
        // download listener.
        splashAD = new SplashAD(mContext, posId, new SplashADListener() {
            @Override
            public void onADDismissed() {
                ADLog.d(TAG, "loadSplash succeed id = " + posId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // The SDK's own error code and message are passed on unchanged.
                ADLog.e(TAG, "loadSplash failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADPresent() {
                ADLog.d(TAG, "loadSplash onADPresent()");
            }

            @Override
            public void onADClicked() {
                ADLog.d(TAG, "loadSplash onADClicked() id = " + posId);
                if (callback != null) {
                    callback.printLog(GDTLogEntry.click(posId));
                }
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                ADLog.v(TAG, "loadSplash onADTick() countTime = " + millisUntilFinished + "ms");
            }

            // Exposure only records a show-success log entry; onSuccess waits for onADDismissed.
            @Override
            public void onADExposure() {
                ADLog.d(TAG, "loadSplash succeed id = " + posId);
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showSuccess(posId));
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                ADLog.d(TAG, "loadSplash onADLoaded()");
                // The download confirm listener is attached only when the stratified config
                // enables the splash dialog option.
                if (adStratifiedModel != null && adStratifiedModel.isOpenSplashDialog()) {
                    splashAD.setDownloadConfirmListener(DownloadConfirmHelper.DOWNLOAD_CONFIRM_LISTENER);
                }
            }
        }, 0);
        // Any earlier content is removed so the splash is the container's only child.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        splashAD.fetchAndShowIn(container);
    }

    /**
     * 横幅广告立即展示
     *
     * @param activity  Context
     * @param posId     广告位ID
     * @param container 广告视图的父容器
     * @param width     广告视图的宽度
     * @param height    广告视图的高度
     * @param callback  广告回调
     */
    private void loadBannerReal(final Activity activity, final String posId, final ViewGroup container, int width, int height, final ADBannerCallback callback) {
        ADLog.d(TAG, "loadBannerReal id = " + posId + " width = " + width + ", height = " + height);
        if (container == null) {
            ADLog.e(TAG, "loadBannerReal params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        // Clears the container; with no view argument nothing is destroyed.
        autoRecycleAD(container);

        // Holds the banner view for its own listener, which is created before the view.
        final UnifiedBannerView[] banner = new UnifiedBannerView[1];
        // adView and banner[0] are the same object; the array slot lets the listener's callbacks
        // reach the view.
        UnifiedBannerView adView = banner[0] = new UnifiedBannerView(activity, posId, new UnifiedBannerADListener() {
            @Override
            public void onNoAD(AdError adError) {
                // The SDK error is logged, but the callback receives CODE_AD_NULL with a fixed
                // message instead of the SDK's code.
                ADLog.e(TAG, "loadBannerReal failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                    callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                }
            }

            @Override
            public void onADReceive() {
                ADLog.d(TAG, "loadBannerReal onADReceive()");
            }

            @Override
            public void onADExposure() {
                ADLog.d(TAG, "loadBannerReal onADExposure()");
                // Posted to the container's message queue so the reported width and height are
                // read after pending layout has run, instead of during the exposure callback.
                container.post(() -> {
                    if (callback != null) {
                        ADLog.d(TAG, "loadBannerReal succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                        callback.printLog(GDTLogEntry.showSuccess(posId));
                        callback.onSuccess(new ADEntry(getADVendorType(), banner[0]), container.getWidth(), container.getHeight());
                    }
                });
            }

            @Override
            public void onADClosed() {
                ADLog.d(TAG, "loadBannerReal onADClosed()");
                autoRecycleAD(container, banner[0]);
            }

            @Override
            public void onADClicked() {
                ADLog.d(TAG, "loadBannerReal onADClicked()");
                if (callback != null) {
                    callback.printLog(GDTLogEntry.click(posId));
                }
            }

            @Override
            public void onADLeftApplication() {
                ADLog.d(TAG, "loadBannerReal onADLeftApplication()");
            }
        });

        // The view is attached before loadAD with no layout params and no dialog wrapper; it
        // displays in place once the SDK fills it.
        addADToContainer(container, adView, null, false, callback);

        // Results arrive asynchronously through the listener above.
        adView.loadAD();
    }

    /**
     * 横幅广告
     *
     * @param container 广告视图的父容器
     * @param width     广告视图的宽度
     * @param height    广告视图的高度，为 0 则自适应
     * @param callback  广告回调
     */
    private void loadBanner(final Activity activity, AdParamsBuilder paramsBuilder, final String posId, final ViewGroup container, int width, int height, final ADBannerCallback callback) {

        // Style "1" selects the unified banner path. The literal comes first, so a null style
        // falls through to the native express path.
        if ("1".equals(paramsBuilder.getAdVendorEntry().getStyle())) {
            loadBannerReal(activity, posId, container, width, height, callback);
            return;
        }

        // The native express path renders the view first and adds it to the container only on
        // render success; width is logged but not used for sizing.
        ADLog.d(TAG, "loadBanner id = " + posId + " width = " + width + ", height = " + height);
        if (container == null) {
            ADLog.e(TAG, "loadBanner params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                ADLog.e(TAG, "loadBanner failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                // On failure the container is emptied so no stale ad stays visible.
                autoRecycleAD(container);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.isEmpty()) {
                    ADLog.e(TAG, "loadBanner failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                    if (callback != null) {
                        callback.printLog(GDTLogEntry.showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                    }
                    autoRecycleAD(container);
                    return;
                }
                // loadAD(1) requests a single ad, so only the first view is rendered; render
                // results come back through onRenderSuccess or onRenderFail.
                NativeExpressADView adView = list.get(0);
                // A null first element is skipped; then neither success nor error reaches the
                // callback.
                if (adView != null) {
                    adView.render();
                }
                ADLog.d(TAG, "loadBanner onADLoaded()");
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                // A render failure is reported as CODE_AD_NULL, and the failed view is destroyed
                // along with the container contents.
                ADLog.e(TAG, "loadBanner failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                    callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                }
                autoRecycleAD(container, nativeExpressADView);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // A null view is reported as an error; the container is left as it was.
                if (nativeExpressADView == null) {
                    ADLog.e(TAG, "loadBanner ad is null");
                    if (callback != null) {
                        callback.printLog(GDTLogEntry.showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                    }
                    return;
                }
                // A height of 0 selects screen-width banner params from getBannerLayoutParams; any
                // other height uses match-parent width and wrap-content height.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addADToContainer(container, nativeExpressADView, height == 0 ? getBannerLayoutParams() : lp, false, callback);

                // Size is read after layout, as in loadBannerReal.
                container.post(() -> {
                    if (callback != null) {
                        ADLog.d(TAG, "loadBanner succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                        callback.printLog(GDTLogEntry.showSuccess(posId));
                        callback.onSuccess(new ADEntry(getADVendorType(), nativeExpressADView), container.getWidth(), container.getHeight());
                    }
                });
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadBanner onADExposure()");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadBanner onADClicked() id = " + posId);
                if (callback != null) {
                    callback.printLog(GDTLogEntry.click(posId));
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadBanner onADClosed() id = " + posId);
                autoRecycleAD(container, nativeExpressADView);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadBanner onADLeftApplication()");
            }
        };

        // The SDK size is always full width and auto height, so the width and height arguments
        // only shape the layout params.
        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(
                ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, adListener);
        // Autoplay on WIFI, muted.
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());

        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        // Requests exactly one ad, matching the list.get(0) use in onADLoaded.
        nativeExpressAD.loadAD(1);
    }

    /**
     * 弹窗横幅广告
     *
     * @param container 广告视图的父容器
     * @param width     广告视图的宽度
     * @param height    广告视图的高度，为 0 则自适应
     * @param callback  广告回调
     */
    private void loadDialogBanner(final String posId, final ViewGroup container, int width, int height, final ADBannerCallback callback) {
        ADLog.d(TAG, "loadDialogBanner id = " + posId + " width = " + width + ", height = " + height);
        if (container == null) {
            ADLog.e(TAG, "loadDialogBanner params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                ADLog.e(TAG, "loadDialogBanner failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
                // Failure clears the container so a stale dialog ad is not left behind.
                autoRecycleAD(container);
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.isEmpty()) {
                    ADLog.e(TAG, "loadDialogBanner failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                    if (callback != null) {
                        callback.printLog(GDTLogEntry.showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                    }
                    autoRecycleAD(container);
                    return;
                }
                // Only the first loaded view is rendered.
                NativeExpressADView adView = list.get(0);
                if (adView != null) {
                    adView.render();
                }
                ADLog.d(TAG, "loadDialogBanner onADLoaded()");
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                ADLog.e(TAG, "loadDialogBanner failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                    callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                }
                autoRecycleAD(container, nativeExpressADView);
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (nativeExpressADView == null) {
                    ADLog.e(TAG, "loadDialogBanner ad is null id");
                    if (callback != null) {
                        callback.printLog(GDTLogEntry.showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                    }
                    return;
                }
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Passing true lets addADToContainer wrap the ad in the close-button layout when
                // the config asks for it.
                addADToContainer(container, nativeExpressADView, height == 0 ? getBannerLayoutParams() : lp, true, callback);

                // The size is logged even when the callback is null.
                container.post(() -> {
                    ADLog.d(TAG, "loadDialogBanner succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                    if (callback != null) {
                        callback.printLog(GDTLogEntry.showSuccess(posId));
                        callback.onSuccess(new ADEntry(getADVendorType(), nativeExpressADView), container.getWidth(), container.getHeight());
                    }
                });
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadDialogBanner onADExposure()");
            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadDialogBanner onADClicked() id = " + posId);
                if (callback != null) {
                    callback.printLog(GDTLogEntry.click(posId));
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                // The view is destroyed before the caller is told of the close, so the callback
                // sees an empty container.
                autoRecycleAD(container, nativeExpressADView);
                if (callback != null) {
                    callback.onClickClose();
                }
                ADLog.d(TAG, "loadDialogBanner onADClosed() id = " + posId);
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "loadDialogBanner onADLeftApplication()");
            }
        };

        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(
                ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, adListener);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());

        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.loadAD(1);
    }

    /**
     * 预加载弹窗横幅广告
     *
     * @param posId    广告位ID
     * @param width    广告视图的宽度
     * @param height   广告视图的高度
     * @param callback 广告回调
     */
    private void preloadDialog(final String posId, int width, int height, final ADBannerCallback callback) {
        ADLog.d(TAG, "preloadDialog id = " + posId + " width = " + width + ", height = " + height);
        NativeExpressAD.NativeExpressADListener adListener = new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                ADLog.e(TAG, "preloadDialog failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(GDTLogEntry.cacheError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }

            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                if (list == null || list.isEmpty()) {
                    ADLog.e(TAG, "preloadDialog failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", ad is null");
                    if (callback != null) {
                        callback.printLog(GDTLogEntry.cacheError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                        callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                    }
                    return;
                }
                // Replaces any earlier list that was never rendered.
                adPreloadViews = list;
                ADLog.d(TAG, "preloadDialog succeed id = " + posId);
                if (callback != null) {
                    callback.printLog(GDTLogEntry.cacheSuccess(posId));
                    // The entry holds the whole list rather than a single view, and the size is
                    // 0x0 because nothing is laid out yet.
                    callback.onSuccess(new ADEntry(getADVendorType(), adPreloadViews), 0, 0);
                }
            }

            // Render results arrive only after renderDialog calls render() and installs
            // mRenderDialogADCallback, so they are forwarded there.
            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                if (mRenderDialogADCallback != null) {
                    mRenderDialogADCallback.onRenderFail(nativeExpressADView);
                }
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                if (mRenderDialogADCallback != null) {
                    mRenderDialogADCallback.onRenderSuccess(nativeExpressADView);
                }
            }

            // Exposure is only logged; the show-success log entry is written by renderDialog on
            // render success.
            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "preloadDialog onADExposure()");
            }

            // Clicks and closes of the preloaded view are forwarded to the current render callback
            // when one is set.
            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
                if (mRenderDialogADCallback != null) {
                    mRenderDialogADCallback.onClickAD(nativeExpressADView);
                }
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
                if (mRenderDialogADCallback != null) {
                    mRenderDialogADCallback.onADClose(nativeExpressADView);
                }
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "preloadDialog onADLeftApplication()");
            }
        };

        NativeExpressAD nativeExpressAD = new NativeExpressAD(mContext, new ADSize(
                ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), posId, adListener);
        nativeExpressAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.WIFI) // WIFI 环境下可以自动播放视频
                .setAutoPlayMuted(true) // 自动播放时为静音
                .build());

        nativeExpressAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.Default);
        nativeExpressAD.loadAD(1);
    }

    /**
     * 渲染弹窗横幅广告
     *
     * @param posId     广告位ID
     * @param container 广告视图的父容器
     * @param width     广告视图的宽度
     * @param height    广告视图的高度，为 0 则自适应
     * @param callback  广告回调
     */
    private void renderDialog(final String posId, final ViewGroup container, int width, int height, final ADBannerCallback callback) {
        ADLog.d(TAG, "renderDialog id = " + posId + " width = " + width + ", height = " + height);

        if (container == null) {
            ADLog.e(TAG, "renderDialog params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        // With no cached view, a normal load is made with the same arguments, so the callback
        // receives that path's events.
        if (adPreloadViews == null || adPreloadViews.isEmpty()) {
            ADLog.e(TAG, "renderDialog preload is null, reload new ad");
            loadDialogBanner(posId, container, width, height, callback);
            return;
        }

        // Installed before render() is called, so the preload listener can forward the render
        // result here. A later renderDialog replaces it, and events from an older view then go to
        // the newer callback.
        mRenderDialogADCallback = new RenderDialogADCallback() {
            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
                // Always match-parent width and wrap-content height; the height argument matters
                // only on the fallback path.
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                addADToContainer(container, nativeExpressADView, lp, true, callback);
                container.post(() -> {
                    ADLog.d(TAG, "renderDialog succeed id = " + posId + ", width = " + container.getWidth() + ", height = " + container.getHeight());
                    if (callback != null) {
                        callback.printLog(GDTLogEntry.showSuccess(posId));
                        callback.onSuccess(new ADEntry(getADVendorType(), nativeExpressADView), container.getWidth(), container.getHeight());
                    }
                });
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
                ADLog.e(TAG, "renderDialog failed id = " + posId + ", code = " + ErrorCode.CODE_AD_NULL + ", msg = ad is null");
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showError(posId, ErrorCode.CODE_AD_NULL, "ad is null"));
                    callback.onError(ErrorCode.CODE_AD_NULL, "ad is null");
                }
                // Failure empties the container and destroys the view that failed.
                autoRecycleAD(container, nativeExpressADView);
            }

            @Override
            public void onClickAD(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "renderDialog onADClicked() id = " + posId);
                if (callback != null) {
                    callback.printLog(GDTLogEntry.click(posId));
                }
            }

            @Override
            public void onADClose(NativeExpressADView nativeExpressADView) {
                ADLog.d(TAG, "renderDialog onADClosed()");
                autoRecycleAD(container, nativeExpressADView);
                if (callback != null) {
                    callback.onClickClose();
                }
            }
        };

        // Rendering the first cached view starts the forwarded render callbacks; the list is then
        // emptied, so the next renderDialog reloads unless preloadDialog runs again.
        adPreloadViews.get(0).render();
        if (adPreloadViews != null) {
            adPreloadViews.clear();
            adPreloadViews = null;
        }
    }


    /**
     * Loads a reward video and shows it as soon as its video is cached, unless the caller aborts;
     * the result is reported on close with whether a reward was earned.
     */
    private void loadRewardVideo(final AdParamsBuilder adParamsBuilder, final Activity activity, final String posId, final ADVideoCallback callback) {
        ADLog.d(TAG, "loadRewardVideo id = " + posId + " , style = " + adParamsBuilder.getAdVendorEntry().getStyle());
        rewardVideoAD = new RewardVideoAD(mContext, posId, new RewardVideoADListener() {

            // Per-listener flag, so every load starts with no reward earned.
            private boolean canReward = false;

            @Override
            public void onADLoad() {
                ADLog.d(TAG, "loadRewardVideo onADLoad()");
            }

            @Override
            public void onVideoCached() {
                ADLog.d(TAG, "loadRewardVideo onVideoCached()");

                // The cached-abort flag is set before abortAD is asked; it stays true when the ad
                // is dropped and is reset to false when the video goes on to show.
                adParamsBuilder.setCachedAbort(true);
                boolean isAbort = callback.abortAD(adParamsBuilder);
                if (isAbort) {
                    ADLog.w(TAG, "loadRewardVideo abort = " + isAbort);
                    // When aborted, the cached video is not shown and no further callback is made
                    // from here.
                    return;
                } else {
                    adParamsBuilder.setCachedAbort(false);
                }

                rewardVideoAD.showAD(activity);
            }

            @Override
            public void onADShow() {
                // onADShow counts as a successful show for logging; the final result comes in
                // onADClose.
                ADLog.d(TAG, "loadRewardVideo succeed id = " + posId);
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showSuccess(posId));
                }
            }

            @Override
            public void onADExpose() {
                ADLog.d(TAG, "loadRewardVideo onADExpose()");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Either onReward or onVideoComplete is enough to grant the reward.
                canReward = true;
                ADLog.d(TAG, "loadRewardVideo onReward()");
            }

            @Override
            public void onADClick() {
                ADLog.d(TAG, "loadRewardVideo onADClick() id = " + posId);
                if (callback != null) {
                    callback.printLog(GDTLogEntry.click(posId));
                }
            }

            @Override
            public void onVideoComplete() {
                canReward = true;
                ADLog.d(TAG, "loadRewardVideo onVideoComplete()");
            }

            @Override
            public void onADClose() {
                // Reports the reward flag on close: for example, closing after onVideoComplete
                // gives onSuccess(true), and closing before either reward event gives
                // onSuccess(false).
                ADLog.d(TAG, "loadRewardVideo onADClose() reward = " + canReward + ", id = " + posId);
                if (callback != null) {
                    callback.onSuccess(canReward);
                }
            }

            @Override
            public void onError(AdError adError) {
                // The SDK's code and message are passed on unchanged as a show error.
                ADLog.e(TAG, "loadRewardVideo failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * Loads a reward video into rewardVideoAD without showing it; onVideoCached marks it ready for
     * renderRewardVideo. Display events then go to mRewardVideoCallback, not to this callback.
     */
    private void preloadRewardVideo(final AdParamsBuilder builder, final String posId, final ADVideoCallback callback) {
        ADLog.d(TAG, "preloadRewardVideo id = " + posId + " , style = " + builder.getAdVendorEntry().getStyle());
        // Cleared at the start so renderRewardVideo cannot show a previous video while this load
        // is in flight.
        isRewardCache = false;
        rewardVideoAD = new RewardVideoAD(mContext, posId, new RewardVideoADListener() {

            private boolean canReward = false;

            @Override
            public void onADLoad() {
                ADLog.d(TAG, "preloadRewardVideo onADLoad()");
            }

            @Override
            public void onVideoCached() {
                ADLog.d(TAG, "preloadRewardVideo onVideoCached()");
                // The flag is set first; onSuccess(false) here means "cached and ready", not a
                // reward result.
                isRewardCache = true;
                if (callback != null) {
                    callback.onSuccess(false);
                    callback.printLog(GDTLogEntry.cacheSuccess(posId));
                }
            }

            @Override
            public void onADShow() {
                ADLog.d(TAG, "preloadRewardVideo succeed id = " + posId);
                // Show and click events belong to the render call, so they go to the callback set
                // by renderRewardVideo.
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.printLog(GDTLogEntry.showSuccess(posId));
                }
            }

            @Override
            public void onADExpose() {
                ADLog.d(TAG, "preloadRewardVideo onADExpose()");
            }

            @Override
            public void onReward(Map<String, Object> map) {
                canReward = true;
                ADLog.d(TAG, "preloadRewardVideo onReward()");
            }

            @Override
            public void onADClick() {
                ADLog.d(TAG, "preloadRewardVideo onADClick() id = " + posId);
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.printLog(GDTLogEntry.click(posId));
                }
            }

            @Override
            public void onVideoComplete() {
                canReward = true;
                ADLog.d(TAG, "preloadRewardVideo onVideoComplete()");
            }

            @Override
            public void onADClose() {
                ADLog.d(TAG, "preloadRewardVideo onADClose() reward = " + canReward + ", id = " + posId);
                // The reward result goes to the render callback; the preload callback got its
                // onSuccess(false) when caching finished.
                if (mRewardVideoCallback != null) {
                    mRewardVideoCallback.onSuccess(canReward);
                }
            }

            @Override
            public void onError(AdError adError) {
                // Errors always go to the preload callback as cache errors, including any raised
                // after renderRewardVideo has shown the video.
                ADLog.e(TAG, "preloadRewardVideo failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(GDTLogEntry.cacheError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }
        });
        rewardVideoAD.loadAD();
    }

    /**
     * Shows a preloaded reward video when one is cached; otherwise it runs a full loadRewardVideo
     * with the same callback.
     */
    private void renderRewardVideo(final AdParamsBuilder builder, final Activity activity, final String posId, final ADVideoCallback callback) {
        ADLog.d(TAG, "renderRewardVideo id = " + posId + " , style = " + builder.getAdVendorEntry().getStyle());
        // Both the ready flag and the instance are required; the flag alone could outlive a
        // cleared field.
        if (isRewardCache && rewardVideoAD != null) {
            // Set before showAD so show, click and close events from the preload listener reach
            // this caller.
            mRewardVideoCallback = callback;
            rewardVideoAD.showAD(activity);
            // Cleared after showing, so a second render without a new preload falls back to
            // loading.
            isRewardCache = false;
        } else {
            ADLog.w(TAG, "renderRewardVideo ad not cache, reload new ad.");
            isRewardCache = false;
            // Cleared so the preloaded listener, if it still fires, reports to nobody instead of
            // to an earlier caller.
            mRewardVideoCallback = null;
            loadRewardVideo(builder, activity, posId, callback);
        }
    }

    /**
     * @param isFullScreen true 全屏插屏，false 弹窗插屏
     */
    private void loadInsertScreen(final String posId, boolean isFullScreen, Activity activity, final ADInsertCallback callback) {
        // Loads an interstitial and shows it as soon as it is received, as full screen or as a
        // popup; onSuccess is sent on close.
        ADLog.d(TAG, "loadInsertScreen is fullscreen = " + isFullScreen + ", GDT id = " + posId);

        // An activity is required because the SDK constructor and both show methods take it.
        if (activity == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "loadInsertScreen params error ！！！ activity must be not null");
            return;
        }

        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                // The show method must match the load method chosen at the end of this method,
                // both keyed on isFullScreen.
                if (isFullScreen) {
                    unifiedInterstitialAD.showFullScreenAD(activity);
                } else {
                    unifiedInterstitialAD.showAsPopupWindow(activity);
                }
                ADLog.d(TAG, "loadInsertScreen onADReceive()");
            }

            @Override
            public void onVideoCached() {
                ADLog.d(TAG, "loadInsertScreen onVideoCached()");
            }

            @Override
            public void onNoAD(AdError adError) {
                // No-ad errors pass the SDK's code and message through unchanged.
                ADLog.e(TAG, "loadInsertScreen failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
                ADLog.d(TAG, "loadInsertScreen onADOpened()");
            }

            @Override
            public void onADExposure() {
                // Exposure records the show-success log entry; the success callback waits for
                // onADClosed.
                ADLog.d(TAG, "loadInsertScreen onADExposure() succeed id = " + posId);
                if (callback != null) {
                    callback.printLog(GDTLogEntry.showSuccess(posId));
                }
            }

            @Override
            public void onADClicked() {
                ADLog.d(TAG, "loadInsertScreen onADClicked() id = " + posId);
                if (callback != null) {
                    callback.printLog(GDTLogEntry.click(posId));
                }
            }

            @Override
            public void onADLeftApplication() {
                ADLog.d(TAG, "loadInsertScreen onADLeftApplication()");
            }

            @Override
            public void onADClosed() {
                // Closing the ad is the success signal to the caller.
                ADLog.d(TAG, "loadInsertScreen onADClosed() id = " + posId);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onRenderSuccess() {
                ADLog.d(TAG, "loadInsertScreen onRenderSuccess()");
            }

            // A render failure is only logged; the callback is not told.
            @Override
            public void onRenderFail() {
                ADLog.d(TAG, "loadInsertScreen onRenderFail()");
            }
        });

        // Interstitials autoplay with sound under every network policy, unlike the muted,
        // WIFI-only native ads.
        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false) // 播放声音
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .build());

        // Full-screen ads use loadFullScreenAD and popups use loadAD, matching showFullScreenAD
        // and showAsPopupWindow in onADReceive.
        if (isFullScreen) {
            unifiedInterstitialAD.loadFullScreenAD();
        } else {
            unifiedInterstitialAD.loadAD();
        }
    }

    /**
     * Loads an interstitial without showing it; readiness is signalled in onVideoCached, and
     * display events later go to mADInsertCallback, which renderInsertScreen sets.
     */
    private void preloadInsertScreen(final String posId, boolean isFullScreen, Activity activity, final ADInsertCallback callback) {
        ADLog.d(TAG, "preloadInsertScreen is fullscreen = " + isFullScreen + ", GDT id = " + posId);

        if (activity == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "preloadInsertScreen params error ！！！ activity must be not null");
            return;
        }
        // Reset before the new load so renderInsertScreen does not show an older ad during this
        // load.
        isInterstitialPreload = false;
        unifiedInterstitialAD = new UnifiedInterstitialAD(activity, posId, new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {

                // Receiving the ad is not enough; this path treats the ad as ready only after its
                // video is cached.
                ADLog.d(TAG, "preloadInsertScreen onADReceive()");
            }

            @Override
            public void onVideoCached() {
                ADLog.d(TAG, "preloadInsertScreen onVideoCached()");
                // Marks the ad as showable by renderInsertScreen; onSuccess here means "cached",
                // not "closed".
                isInterstitialPreload = true;
                if (callback != null) {
                    callback.printLog(GDTLogEntry.cacheSuccess(posId));
                    callback.onSuccess();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                // Load errors go to the preload callback as cache errors.
                ADLog.e(TAG, "preloadInsertScreen failed id = " + posId + ", code = " + adError.getErrorCode() + ", msg = " + adError.getErrorMsg());
                if (callback != null) {
                    callback.printLog(GDTLogEntry.cacheError(posId, adError.getErrorCode(), adError.getErrorMsg()));
                    callback.onError(adError.getErrorCode(), adError.getErrorMsg());
                }
            }

            @Override
            public void onADOpened() {
                // These events fire only after renderInsertScreen has shown the ad, which is why
                // they are logged under the render name.
                ADLog.d(TAG, "renderInsertScreen onADOpened()");
            }

            @Override
            public void onADExposure() {
                ADLog.d(TAG, "renderInsertScreen onADExposure() succeed id = " + posId);
                // Exposure and click entries go to the callback of the render call that showed the
                // ad.
                if (mADInsertCallback != null) {
                    mADInsertCallback.printLog(GDTLogEntry.showSuccess(posId));
                }
            }

            @Override
            public void onADClicked() {
                ADLog.d(TAG, "renderInsertScreen onADClicked() id = " + posId);
                if (mADInsertCallback != null) {
                    mADInsertCallback.printLog(GDTLogEntry.click(posId));
                }
            }

            @Override
            public void onADLeftApplication() {
                ADLog.d(TAG, "renderInsertScreen onADLeftApplication()");
            }

            @Override
            public void onADClosed() {
                ADLog.d(TAG, "renderInsertScreen onADClosed() id = " + posId);
                // Close completes the render call through its callback.
                if (mADInsertCallback != null) {
                    mADInsertCallback.onSuccess();
                }
            }

            @Override
            public void onRenderSuccess() {
                ADLog.d(TAG, "preloadInsertScreen onRenderSuccess()");
            }

            @Override
            public void onRenderFail() {
                ADLog.d(TAG, "preloadInsertScreen onRenderFail()");
            }
        });

        unifiedInterstitialAD.setVideoOption(new VideoOption.Builder()
                .setAutoPlayMuted(false) // 播放声音
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .build());

        if (isFullScreen) {
            unifiedInterstitialAD.loadFullScreenAD();
        } else {
            unifiedInterstitialAD.loadAD();
        }
    }

    /**
     * Shows a cached interstitial when preloadInsertScreen has finished; otherwise falls back to
     * loadInsertScreen with the same mode and callback.
     */
    private void renderInsertScreen(String posId, boolean isFullScreen, Activity activity, ADInsertCallback callback) {
        ADLog.d(TAG, "renderInsertScreen is fullscreen = " + isFullScreen + ", GDT id = " + posId);

        if (activity == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "loadInsertScreen params error ！！！ activity must be not null");
            return;
        }

        // Without a cached ad a normal load is made, and mADInsertCallback is cleared so the old
        // preload listener reports to nobody.
        if (!isInterstitialPreload || unifiedInterstitialAD == null) {
            ADLog.d(TAG, "renderInsertScreen ad not cache, reload new ad.");
            mADInsertCallback = null;
            loadInsertScreen(posId, isFullScreen, activity, callback);
            return;
        }

        // The flag is cleared before showing, so a repeated render call reloads instead of showing
        // the same ad twice.
        isInterstitialPreload = false;
        mADInsertCallback = callback;
        // The show method is chosen from this call's isFullScreen and must match the preload's
        // load method; loadAD passes true to both.
        if (isFullScreen) {
            unifiedInterstitialAD.showFullScreenAD(activity);
        } else {
            unifiedInterstitialAD.showAsPopupWindow(activity);
        }
    }

    /**
     * Full screen width by a height of width / 6.4, rounded: a 1080 px screen gives 1080 x 169
     * (168.75 rounded), and a 720 px screen gives 720 x 113 (112.5 rounded).
     */
    private ViewGroup.LayoutParams getBannerLayoutParams() {
        int containerWidth = NQUtils.getScreenWidth(mContext);
        int containerHeight = Math.round((float) containerWidth / 6.4F);
        return new ViewGroup.LayoutParams(containerWidth, containerHeight);
    }

    /**
     * Replaces the container's content with the ad view, optionally wrapped in a layout with a
     * close button; it does nothing when the container is null.
     */
    private void addADToContainer(final ViewGroup container, View adView, ViewGroup.LayoutParams lp, boolean isDialog, ADBannerCallback callback) {
        if (container == null) return;
        // Any previous ad or wrapper is removed first, so the container holds only the new
        // content.
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        ADStratifiedModel adStratifiedModel = InitializeManager.getInstance().getADStratifiedModel();
        //添加广告视图到容器中
        ViewGroup adContainer = container;
        // The close-button wrapper is used only for dialog ads, and only when the stratified
        // config sets showGdtDialogCloseBtn to 1; the ad then goes into the wrapper's rlContent
        // view.
        if (isDialog && adStratifiedModel != null && adStratifiedModel.showGdtDialogCloseBtn == 1) {
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.dialog_banner_parent, container, false);
            // The same layout params, when given, are applied to both the wrapper and the ad view
            // inside it.
            if (lp == null) {
                container.addView(view);
            } else {
                container.addView(view, lp);
            }
            adContainer = view.findViewById(R.id.rlContent);
            // Tapping the close button empties the outer container and notifies the callback's
            // onClickClose.
            view.findViewById(R.id.closeBtn).setOnClickListener((v) -> {
                ADLog.w("user close ad");
                container.removeAllViews();
                if (callback != null) {
                    callback.onClickClose();
                }
            });
        }
        // Without a wrapper, adContainer is the container itself.
        if (lp == null) {
            adContainer.addView(adView);
        } else {
            adContainer.addView(adView, lp);
        }
    }

    /**
     * Clears the container only; no ad view is destroyed.
     */
    private void autoRecycleAD(ViewGroup container) {
        autoRecycleAD(container, null);
    }

    /**
     * Empties the container, then destroys the view if it is a native express or unified banner
     * view; null or any other object is ignored after the clear.
     */
    private void autoRecycleAD(ViewGroup container, Object adView) {
        if (container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (adView == null) {
            return;
        }
        if (adView instanceof NativeExpressADView) {
            ((NativeExpressADView) adView).destroy();
        } else if (adView instanceof UnifiedBannerView) {
            ((UnifiedBannerView) adView).destroy();
        }
    }

    /**
     * Native express and unified banner views are destroyed here. An entry holding any other
     * object is ignored.
     */
    @Override
    public void recycleAD(ADEntry adEntry) {
        // A null entry is ignored. An entry from preloadDialog holds a List, which matches neither
        // type, so nothing is destroyed for it; the container is never touched here, and only the
        // native express branch logs.
        if (adEntry == null) return;
        Object adView = adEntry.getAdView();
        if (adView instanceof NativeExpressADView) {
            ((NativeExpressADView) adView).destroy();
            ADLog.d(TAG, "recycle gdt banner ad");
        } else if (adView instanceof UnifiedBannerView) {
            ((UnifiedBannerView) adView).destroy();
        }
    }
}
