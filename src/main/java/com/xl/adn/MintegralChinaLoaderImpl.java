/*
 * Connects the Mintegral China SDK (MBridge classes) to the shared IADTypeLoader contract: initSDK
 * starts the SDK and reads per-type default sizes, and loadAD sends each request by ADType to one
 * private loader. Each loader splits its id on "_" into an app id and a block id, builds an SDK
 * handler, attaches a listener subclass that turns SDK events into printLog entries and callback
 * results, and then starts the load. The PRELOAD_* and RENDER_* pairs share state through the
 * mCache* handler fields and is* flags. A preload stores a handler and sets its flag when the load
 * succeeds. The matching render shows that handler only while the flag is set and the handler is
 * ready; otherwise it runs the plain load path. Ad views are placed into the caller's container by
 * addADToContainer and released by autoRecycleAD or recycleAD.
 */
package com.xl.adn;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.builder.IADTypeLoader;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.callback.ADInsertCallback;
import com.belrozo.adn.base.callback.ADSplashCallback;
import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.model.LogKey;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.adn.base.util.MsgUtils;
import com.belrozo.adn.base.util.NQUtils;
import com.mbridge.msdk.MBridgeSDK;
import com.mbridge.msdk.newinterstitial.out.MBNewInterstitialHandler;
import com.mbridge.msdk.out.BannerSize;
import com.mbridge.msdk.out.MBBannerView;
import com.mbridge.msdk.out.MBMultiStateEnum;
import com.mbridge.msdk.out.MBNativeAdvancedHandler;
import com.mbridge.msdk.out.MBRewardVideoHandler;
import com.mbridge.msdk.out.MBSplashHandler;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.MBridgeSDKFactory;
import com.mbridge.msdk.out.SDKInitStatusListener;

public class MintegralChinaLoaderImpl implements IADTypeLoader {

    public static final String TAG = "NQ-AD-MintegralChina";
    /**
     * Fraction of the screen width used for the offer-wall target width.
     */
    private static final float DIALOG_PERCENT = 0.7f;

    private Context mContext;
    /**
     * Stays true if initSDK throws before it reaches the orientation read.
     */
    private boolean isVertical = true;
    /**
     * Width/height pairs from InitializeManager, read at indexes 0 and 1. loadAD uses them only
     * when the builder gives a width or height of 0 or less. A null or empty array gives 0
     * instead.
     */
    private int[] mBannerWH;
    private int[] mDialogWH;
    private int[] mInsertPopWH;

    /**
     * Set by preloadRewardVideo, or by loadRewardVideo when the app is in the background.
     * renderRewardVideo shows it only when isCacheVideo is also true.
     */
    private MBRewardVideoHandler mCacheVideoHandler = null;
    private boolean isCacheVideo;

    /**
     * Filled by preloadDialog and read by renderDialog. loadDialogBanner and a successful render
     * both reset it to null, so one preload is shown at most once.
     */
    private MBNativeAdvancedHandler mCacheDialogHandler = null;
    private boolean isCacheDialog;
    /**
     * A preloaded interstitial; renderInsertScreen shows it while isCacheInsert is true, and its show
     * events then go to mInsertCallback.
     */
    private MBNewInterstitialHandler mCacheInsertHandler = null;
    private boolean isCacheInsert;
    /**
     * Replaced on every renderInsertScreen. It is set to null when render falls back to a fresh
     * load, so later show or click events from the older cached handler reach no callback.
     */
    private ADInsertCallback mInsertCallback;

    /**
     * The handler behind the dialog banner that is currently shown by loadDialogBanner. It is
     * released before each new dialog load, so only one live handler is kept at a time.
     */
    private MBNativeAdvancedHandler mbNativeAdvancedHandler = null;

    /**
     * Every log entry and ADEntry built here is tagged with this vendor, so all events from this
     * loader are attributed to MINTEGRAL_CHINA.
     */
    private ADVendorType getADVendorType(){
        return ADVendorType.MINTEGRAL_CHINA;
    }

    @Override
    public void initSDK(Context context, ADSDKBuilder builder) {
        this.mContext = context;
        try {
            ADVendorType vendorType = getADVendorType();
            InitializeManager initMgr = InitializeManager.getInstance();
            String appIdAndKey = initMgr.getAppId(vendorType);
            String[] split = appIdAndKey.split("_");
            String appId     = split[0];
            String appKey    = split[1];

            MBridgeSDK sdk = MBridgeSDKFactory.getMBridgeSDK();
            // Init runs asynchronously and its result is only logged. The loaders below do not
            // wait for it or check it before they request ads.
            sdk.init(sdk.getMBConfigurationMap(appId, appKey), context, new SDKInitStatusListener() {
                @Override
                public void onInitSuccess() {
                    ADLog.v("init MintegralChina sdk succeed current version is = MAL_16.2.22, appId: " + appId);
                }

                @Override
                public void onInitFail(String msg) {
                    ADLog.e("init MintegralChina sdk failed appId: " + appId + ", msg = " + msg);
                }
            });

            // The sizes are read right after the init call, whatever the init result turns out to
            // be.
            mBannerWH      = initMgr.getADTypeWH(vendorType, ADType.BANNER);

            mDialogWH      = initMgr.getADTypeWH(vendorType, ADType.DIALOG_BANNER);

            mInsertPopWH   = initMgr.getADTypeWH(vendorType, ADType.INSERT_POP);

            isVertical     = initMgr.isScreenVertical();
        } catch (Exception e) {
            e.printStackTrace();
            ADLog.e("init MintegralChina sdk Exception msg = " + MsgUtils.getError(e));
        }
    }
    
    @Override
    public <Callback> void loadAD(AdParamsBuilder builder, String id, Callback callback) {
        if (!loadADSDKSupport(callback)) {
            return;
        }
        ADType adType  = builder.getAdType();
        Activity act   = builder.getActivityRef().get();
        switch (adType) {
            case SPLASH:
                loadSplash(act, builder.getContainerRef().get(), id, (ADSplashCallback) callback);
                break;

            case BANNER:
                // loadBanner only logs these two values; the banner is sized from the screen width
                // instead.
                loadBanner(act, builder, id,
                        builder.getWidth()  <= 0 ? (mBannerWH == null  || mBannerWH.length == 0   ? 0 : mBannerWH[0]) : builder.getWidth(),
                        builder.getHeight() <= 0 ? (mBannerWH == null || mBannerWH.length == 0   ? 0 : mBannerWH[1]) : builder.getHeight(),
                        builder.getContainerRef().get(), (ADBannerCallback)callback);
                break;

            case DIALOG_BANNER:
                loadDialogBanner(act, builder, id,
                        builder.getWidth()  <= 0 ? (mDialogWH == null  || mDialogWH.length == 0   ? 0 : mDialogWH[0]) : builder.getWidth(),
                        builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0   ? 0 : mDialogWH[1]) : builder.getHeight(),
                        builder.getContainerRef().get(), (ADBannerCallback)callback);
                break;

            case PRELOAD_DIALOG:
                preloadDialog(act, builder, id,
                        builder.getWidth()  <= 0 ? (mDialogWH == null  || mDialogWH.length == 0   ? 0 : mDialogWH[0]) : builder.getWidth(),
                        builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0   ? 0 : mDialogWH[1]) : builder.getHeight(),
                        builder.getContainerRef().get(), (ADBannerCallback)callback);
                break;
            case RENDER_DIALOG:
                // The argument order here differs from the other dialog cases: container comes
                // before width and height.
                renderDialog(act, builder, id, builder.getContainerRef().get(),
                        builder.getWidth()  <= 0 ? (mDialogWH == null  || mDialogWH.length == 0   ? 0 : mDialogWH[0]) : builder.getWidth(),
                        builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0   ? 0 : mDialogWH[1]) : builder.getHeight(),
                        (ADBannerCallback)callback);
                break;

            case REWARD_VIDEO:
                // Builder comes first here, unlike the other reward-video loaders.
                loadRewardVideo(builder, act, id, (ADVideoCallback)callback);
                break;

            case PRELOAD_REWARD_VIDEO:
                preloadRewardVideo(act, id, (ADVideoCallback)callback);
                break;

            case RENDER_REWARD_VIDEO:
                renderRewardVideo(act, builder, id, (ADVideoCallback)callback);
                break;

            case INSERT_SCREEN:
                // The three insert-screen types map to the direct, preload and render-from-cache
                // paths.
                loadInsertScreen(id, act, (ADInsertCallback)callback);
                break;
            case PRELOAD_INSERT_SCREEN:
                preloadInsertScreen(id, act, (ADInsertCallback)callback);
                break;
            case RENDER_INSERT_SCREEN:
                renderInsertScreen(id, act, (ADInsertCallback)callback);
                break;

            case INSERT_POP:
                loadInsertPop(id, act,
                        builder.getWidth()  <= 0 ? (mInsertPopWH == null  || mInsertPopWH.length == 0   ? 0 : mInsertPopWH[0]) : builder.getWidth(),
                        builder.getHeight() <= 0 ? (mInsertPopWH == null || mInsertPopWH.length == 0   ? 0 : mInsertPopWH[1]) : builder.getHeight(),
                        (ADInsertCallback) callback);
                break;

            case OFFERWALL_BANNER:
                loadOfferWall(act, builder.getContainerRef().get(), id,
                        builder.getWidth()  <= 0 ? (mDialogWH == null  || mDialogWH.length == 0   ? 0 : mDialogWH[0]) : builder.getWidth(),
                        builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0   ? 0 : mDialogWH[1]) : builder.getHeight(),
                        (ADBannerCallback)callback);
                break;

            case PRELOAD_OFFERWALL_BANNER:
                preloadOfferWall(id,
                        builder.getWidth()  <= 0 ? (mDialogWH == null  || mDialogWH.length == 0   ? 0 : mDialogWH[0]) : builder.getWidth(),
                        builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0   ? 0 : mDialogWH[1]) : builder.getHeight(),
                        (ADBannerCallback)callback);
                break;

            case RENDER_OFFERWALL_BANNER:
                renderOfferWall(act, builder.getContainerRef().get(), id,
                        builder.getWidth()  <= 0 ? (mDialogWH == null  || mDialogWH.length == 0   ? 0 : mDialogWH[0]) : builder.getWidth(),
                        builder.getHeight() <= 0 ? (mDialogWH == null || mDialogWH.length == 0   ? 0 : mDialogWH[1]) : builder.getHeight(),
                        (ADBannerCallback)callback);
                break;
        }
    }

    private void renderOfferWall(Activity activity, ViewGroup container, String id, int w, int h, ADBannerCallback callback) {
        ADLog.d(TAG, "renderOfferWall id = " + id + ", width = " + w + ", height = " + h);
        if (activity == null) {
            ADLog.e(TAG, "renderOfferWall params error !!! activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        if (container == null) {
            ADLog.e(TAG, "renderOfferWall error !!! container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
        }
    }

    private void preloadOfferWall(String id, int w, int h, ADBannerCallback callback) {
        int screenWidth  = NQUtils.getScreenWidth(mContext);
        // The result is truncated. For example, if px2dp returns 360, then 360 * 0.7 = 252.
        int targetWidth  = (int)(NQUtils.px2dp(mContext, screenWidth) * DIALOG_PERCENT);
        ADLog.d(TAG, "preloadOfferWall id = " + id + ", width = " + w + ", height = " + h
                + ", targetWidth=" + targetWidth);
    }

    private void loadOfferWall(Activity activity, ViewGroup container, String id, int w, int h, ADBannerCallback callback) {
        int screenWidth  = NQUtils.getScreenWidth(mContext);
        int targetWidth  = (int)(NQUtils.px2dp(mContext, screenWidth) * DIALOG_PERCENT);
        ADLog.d(TAG, "loadOfferWall id = " + id + ", w = " + w + ", h = " + h + ", targetWidth="
                + targetWidth);
        if (container == null) {
            ADLog.e(TAG, "loadOfferWall params error !!! container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
        }
    }

    /**
     * Load and show happen in one step through loadAndShow. The callback's onSuccess fires only
     * when the splash is dismissed, not when it appears. A show success is only logged.
     */
    private void loadSplash(Activity activity, ViewGroup container, String id,  ADSplashCallback callback) {
        ADLog.d(TAG, "loadSplash id = " + id);
        if (activity == null) {
            ADLog.e(TAG, "loadSplash params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        if (container == null) {
            ADLog.e(TAG, "loadSplash params error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        // The id must contain "_". Without one, idArray[1] throws ArrayIndexOutOfBoundsException,
        // which is not caught here.
        String[] idArray = id.split("_");
        String appId  = idArray[0];
        String blockId   = idArray[1];

        MBSplashHandler splashHandler = new MBSplashHandler(activity, appId, blockId);
        splashHandler.setLoadTimeOut(5);
        splashHandler.setSplashLoadListener(new MyMBSplashLoadListener("loadSplash", id) {
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String msg, int i) {
                // A load failure is logged as SHOW_FAIL with the SDK's own code, while a show
                // failure below uses CODE_AD_NULL.
                super.onLoadFailed(mBridgeIds, msg, i);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(i).setMsg(msg));
                    callback.onError(i, msg);
                }
            }
        });
        splashHandler.setSplashShowListener(new MyMBSplashShowListener("loadSplash", id){

            @Override
            public void onShowSuccessed(MBridgeIds mBridgeIds) {
                super.onShowSuccessed(mBridgeIds);
                if(callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                }
            }

            @Override
            public void onShowFailed(MBridgeIds mBridgeIds, String errorMsg) {
                super.onShowFailed(mBridgeIds, errorMsg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg(errorMsg));
                    callback.onError(ErrorCode.CODE_AD_NULL, errorMsg);
                }
            }
            @Override
            public void onDismiss(MBridgeIds mBridgeIds, int type) {
                super.onDismiss(mBridgeIds, type);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                super.onAdClicked(mBridgeIds);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                }
            }
        });
        splashHandler.loadAndShow(container);
    }

    /**
     * The view is added to the container when the load succeeds. Success is reported only at the
     * impression. A load failure or a close clears the container and releases the banner view
     * through autoRecycleAD.
     */
    private void loadBanner(Activity activity, AdParamsBuilder builder, String id, int width, int height, ViewGroup container, ADBannerCallback callback) {
        ADLog.d(TAG, "loadBanner id = " + id+" width = "+width +", height = "+height);
        if(activity == null) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            ADLog.e(TAG, "loadBanner params error ！！！ activity must be not null");
            return;
        }

        if (null == container) {
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            ADLog.e(TAG, "loadBanner error ！！！ container must be not null");
            return;
        }

        String[] idArray = id.split("_");
        String appId  = idArray[0];
        String blockId   = idArray[1];
        MBBannerView bannerView = new MBBannerView(activity);
        // The banner height is the screen width divided by 3.5 and truncated; for example, a width
        // of 1080 gives 308.
        bannerView.init(new BannerSize(3,
                NQUtils.getScreenWidth(activity),
                (int) (NQUtils.getScreenWidth(activity) / 3.5f)), appId, blockId);
        // 展示关闭按钮
        bannerView.setAllowShowCloseBtn(true);
        bannerView.setRefreshTime(0);
        // 宽度铺满屏幕，高度为屏幕宽度的 1/3.5
        bannerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,(int)(NQUtils.getScreenWidth(activity)/3.5f)));

        bannerView.setBannerAdListener(new MyBannerAdListener("loadBanner", id){
            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                super.onLoadFailed(mBridgeIds, msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
                    callback.onError(ErrorCode.CODE_AD_NULL, msg);
                }
                // Clears the container and releases the banner so a failed view holds no SDK
                // resources.
                autoRecycleAD(container, bannerView);
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                super.onLoadSuccessed(mBridgeIds);
                addADToContainer(container, bannerView);
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                super.onLogImpression(mBridgeIds);
                // Posting to the container runs the report after pending layout, so the logged
                // container size and the bannerView width and height passed to onSuccess are the
                // laid-out values rather than zeros.
                container.post(() -> {
                    ADLog.d(TAG, "loadBanner succeed id = " + id+", width = "+container.getWidth() +", height = "+container.getHeight());
                    if (null != callback) {
                        callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                        callback.onSuccess(new ADEntry(getADVendorType(), bannerView), bannerView.getWidth(), bannerView.getHeight());
                    }
                });
            }

            @Override
            public void onCloseBanner(MBridgeIds mBridgeIds) {
                super.onCloseBanner(mBridgeIds);
                autoRecycleAD(container, bannerView);
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                super.onClick(mBridgeIds);
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                }
            }
        });
        bannerView.load();
    }


    /**
     * Starts a fresh native dialog ad in the container. It releases any previous live handler and
     * discards the preload cache, so a later renderDialog loads again unless a new preload
     * succeeds.
     */
    private void loadDialogBanner(Activity activity, AdParamsBuilder builder, String id, int width, int height, ViewGroup container, ADBannerCallback callback) {
        ADLog.d(TAG, "loadDialogBanner id = " + id+" width = "+width +", height = "+height+", containerW: " + (container == null ? 0 : container.getWidth()) + ", containerH: " + (container == null ? 0 : container.getHeight()));

        if(activity == null) {
            ADLog.e(TAG, "loadDialogBanner params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        if (container == null) {
            ADLog.e(TAG, "loadDialogBanner error ！！！ container must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
            return;
        }

        if (mbNativeAdvancedHandler != null) {
            mbNativeAdvancedHandler.release();
            mbNativeAdvancedHandler  = null;
        }
        mCacheDialogHandler  = null;
        isCacheDialog = false;
        String[] idArray = id.split("_");
        String appId = idArray[0];
        String blockId = idArray[1];
        mbNativeAdvancedHandler = new MBNativeAdvancedHandler(activity, appId, blockId);
        // The height is 0.83 of the container width; for example, 900 gives 747. If the container
        // has not been laid out yet, getWidth returns 0 and both values are 0.
        mbNativeAdvancedHandler.setNativeViewSize(container.getWidth(), (int) (container.getWidth() * 0.83f));
        mbNativeAdvancedHandler.setCloseButtonState(MBMultiStateEnum.positive);
        mbNativeAdvancedHandler.setPlayMuteState(1);
        mbNativeAdvancedHandler.autoLoopPlay(3);
        mbNativeAdvancedHandler.setAdListener(new MyNativeAdvancedAdListener("loadDialogBanner", id) {

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                super.onLoadFailed(mBridgeIds, msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
                    callback.onError(ErrorCode.CODE_AD_NULL, msg);
                }
                autoRecycleAD(container, mbNativeAdvancedHandler);
            }

            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                super.onLoadSuccessed(mBridgeIds);
                // The container is emptied before the ad view group is added, so any previous
                // content is replaced.
                container.removeAllViews();
                addADToContainer(container, mbNativeAdvancedHandler.getAdViewGroup());
            }

            @Override
            public void onLogImpression(MBridgeIds mBridgeIds) {
                super.onLogImpression(mBridgeIds);
                // Posted for the same layout reason as the banner. The cache is cleared again
                // because a preload that finished while this load was running must not be shown
                // afterwards.
                container.post(() -> {
                    ADLog.d(TAG, "loadDialogBanner succeed width = " + container.getWidth() + " height = " + container.getHeight());
                    if (callback != null) {
                        callback.printLog(MintegralLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, id, mBridgeIds));
                        callback.onSuccess(new ADEntry(getADVendorType(), mbNativeAdvancedHandler), container.getWidth(), container.getHeight());
                    }
                    mCacheDialogHandler = null;
                    isCacheDialog  = false;
                });
            }

            @Override
            public void onClick(MBridgeIds mBridgeIds) {
                super.onClick(mBridgeIds);
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                }
            }

            @Override
            public void onClose(MBridgeIds mBridgeIds) {
                super.onClose(mBridgeIds);
                autoRecycleAD(container, mbNativeAdvancedHandler);
                if (callback != null) {
                    callback.onClickClose();
                }
            }
        });
        mbNativeAdvancedHandler.load();

    }

    private void preloadDialog(Activity activity, AdParamsBuilder builder, String id, int width, int height, ViewGroup container, ADBannerCallback callback) {
        // The flag is cleared before the new load so that renderDialog cannot pick up this handler
        // until onLoadSuccessed sets it again.
        isCacheDialog = false;
        ADLog.d(TAG, "preloadDialog id = " + id+" width = "+width +", height = "+height);
        String[] idArray = id.split("_");
        String appId = idArray[0];
        String blockId = idArray[1];

        mCacheDialogHandler = new MBNativeAdvancedHandler(activity, appId, blockId);
        // Sized from the container in the same way as loadDialogBanner, but the view is not
        // attached to it here.
        mCacheDialogHandler.setNativeViewSize(container.getWidth(), (int) (container.getWidth() * 0.83f));
        mCacheDialogHandler.setCloseButtonState(MBMultiStateEnum.positive);
        mCacheDialogHandler.setPlayMuteState(1);
        mCacheDialogHandler.autoLoopPlay(3);
        mCacheDialogHandler.setAdListener(new MyNativeAdvancedAdListener("preloadDialog", id) {
            @Override
            public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                super.onLoadSuccessed(mBridgeIds);
                isCacheDialog = true;
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(id));
                    // Passes 0 × 0 because nothing is displayed yet; the real size is reported by
                    // renderDialog.
                    callback.onSuccess(new ADEntry(getADVendorType(), mCacheDialogHandler), 0, 0);
                }
            }

            @Override
            public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                // A failed preload leaves isCacheDialog false, so the next renderDialog falls back
                // to loadDialogBanner.
                super.onLoadFailed(mBridgeIds, msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
                    callback.onError(ErrorCode.CODE_AD_NULL, msg);
                }
            }
        });
        mCacheDialogHandler.load();
    }

    private void renderDialog(Activity activity, AdParamsBuilder builder, String id, ViewGroup container, int width, int height, ADBannerCallback callback) {
        ADLog.d(TAG, "renderDialog id = " + id + ", width = " + width +", height = " + height);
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


        // The cache is used only if all of these checks pass: the flag is set, the handler is
        // non-null and ready, and its view group exists and has no parent. A view that already has
        // a parent cannot be added to another ViewGroup; Android throws IllegalStateException in
        // that case.
        if (isCacheDialog && mCacheDialogHandler != null && mCacheDialogHandler.isReady() && mCacheDialogHandler.getAdViewGroup() != null && mCacheDialogHandler.getAdViewGroup().getParent() == null) {
            // The preload listener is replaced so that later events, such as click, close or a
            // reload failure, go to this render's callback and container.
            mCacheDialogHandler.setAdListener(new MyNativeAdvancedAdListener("renderDialog", id) {
                @Override
                public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
                    super.onLoadFailed(mBridgeIds, msg);
                    if (callback != null) {
                        callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
                        callback.onError(ErrorCode.CODE_AD_NULL, msg);
                    }
                    autoRecycleAD(container, mCacheDialogHandler);
                }

                @Override
                public void onLoadSuccessed(MBridgeIds mBridgeIds) {
                    super.onLoadSuccessed(mBridgeIds);
                    container.removeAllViews();
                    addADToContainer(container, mCacheDialogHandler.getAdViewGroup());
                }

                @Override
                public void onClick(MBridgeIds mBridgeIds) {
                    super.onClick(mBridgeIds);
                    if (null != callback) {
                        callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                    }
                }

                @Override
                public void onClose(MBridgeIds mBridgeIds) {
                    super.onClose(mBridgeIds);
                    autoRecycleAD(container, mCacheDialogHandler);
                    if (callback != null) {
                        callback.onClickClose();
                    }
                }
            });
            // The ad is already loaded, so it is attached directly instead of waiting for
            // onLoadSuccessed.
            addADToContainer(container, mCacheDialogHandler.getAdViewGroup());
            container.post(() -> {
                ADLog.d(TAG, "renderDialog succeed width = " + container.getWidth() + " height = " + container.getHeight());
                if (callback != null) {
                    callback.printLog(MintegralLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, id,null));
                    callback.onSuccess(new ADEntry(getADVendorType(), mCacheDialogHandler), container.getWidth(), container.getHeight());
                }
                // The cache is cleared after the success report so the same preloaded ad cannot be
                // rendered twice.
                mCacheDialogHandler = null;
                isCacheDialog  = false;
            });
        } else {
            ADLog.e(TAG, "renderDialog preload is null, reload new ad");
            // The width and height already resolved by loadAD are passed through unchanged to the
            // direct load.
            loadDialogBanner(activity, builder, id, width, height, container, callback);
        }
    }


    private void loadRewardVideo(AdParamsBuilder builder, Activity activity, String id, final ADVideoCallback callback) {
        ADLog.d(TAG, "loadRewardVideo id = " + id);
        if(activity == null) {
            ADLog.d(TAG, "loadRewardVideo params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        // A direct load discards any cached video, so renderRewardVideo afterwards loads again
        // unless this load stores a new one.
        isCacheVideo = false;
        mCacheVideoHandler = null;
        String[] idArray = id.split("_");
        String appId  = idArray[0];
        String blockId    = idArray[1];

        final MBRewardVideoHandler rewardVideoHandler = new MBRewardVideoHandler(activity,appId,blockId);
        rewardVideoHandler.setRewardVideoListener(new MyRewardVideoListener("loadRewardVideo", id, callback){

            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                super.onVideoLoadSuccess(mBridgeIds);
                // The video is shown at once only if the app is in the foreground. Otherwise the
                // handler is kept as the cache so that renderRewardVideo can show it later.
                if(InitializeManager.getInstance().isAppForeground()) {
                    rewardVideoHandler.show();
                } else {
                    // 应用在后台时不播放，先缓存起来
                    ADLog.e(TAG, "loadRewardVideo onVideoLoadSuccess 但是应用处于后台, 缓存");
                    isCacheVideo = true;
                    mCacheVideoHandler = rewardVideoHandler;
                }
            }
        });
        rewardVideoHandler.load();
    }

    private void preloadRewardVideo(Activity activity, String id, ADVideoCallback callback) {
        ADLog.d(TAG, "preloadRewardVideo id = " + id);
        isCacheVideo = false;
        String[] idArray = id.split("_");
        String appId  = idArray[0];
        String blockId    = idArray[1];

        mCacheVideoHandler = new MBRewardVideoHandler(activity,appId,blockId);

        // The base listener gets a null callback; the overrides below report the preload result
        // themselves as CACHE_AD_SUC or CACHE_AD_FAIL.
        mCacheVideoHandler.setRewardVideoListener(new MyRewardVideoListener("preloadRewardVideo", id, null) {
            @Override
            public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
                super.onVideoLoadSuccess(mBridgeIds);
                isCacheVideo = true;
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(id));
                    callback.onSuccess(false);
                }

            }

            @Override
            public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
                // A load failure is sent through this class's onShowFail override, so a failed
                // load and a failed show both report CACHE_AD_FAIL to the callback.
                onShowFail(mBridgeIds, msg);
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                super.onShowFail(mBridgeIds, msg);
                ADLog.e(TAG, "preloadRewardVideo failed id = " + id+", msg = " + msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
                    callback.onError(ErrorCode.CODE_AD_NULL, msg);
                }
            }
        });
        mCacheVideoHandler.load();
    }

    private void renderRewardVideo(Activity activity, AdParamsBuilder builder, String id, ADVideoCallback callback) {
        ADLog.d(TAG, "renderRewardVideo id = " + id);
        if (isCacheVideo && mCacheVideoHandler != null && mCacheVideoHandler.isReady()) {
            // The listener is swapped before show() so that show, reward and close events reach
            // this render's callback instead of the null callback set at preload.
            mCacheVideoHandler.setRewardVideoListener(new MyRewardVideoListener("renderRewardVideo", id, callback));
            mCacheVideoHandler.show();
            // Only the flag is cleared; the handler reference stays until the next load or preload
            // replaces it.
            isCacheVideo = false;
        } else {
            ADLog.d(TAG, "renderRewardVideo ad not cache, reload new ad.");
            isCacheVideo = false;
            // Clears the cache, then loads directly. That load shows the video at once in the
            // foreground, or caches it again in the background.
            mCacheVideoHandler = null;
            loadRewardVideo(builder, activity, id, callback);
        }
    }

    /**
     * Loads a new interstitial and shows it as soon as its resources arrive. onSuccess is reported
     * when the ad is actually shown, not when it finishes loading.
     */
    private void loadInsertScreen(String id, Activity activity, ADInsertCallback callback) {
        ADLog.d(TAG, "loadInsertScreen  id = " + id);

        if(activity == null) {
            ADLog.e(TAG, "loadInsertScreen params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }

        String[] idArray = id.split("_");
        String appId  = idArray[0];
        String blockId    = idArray[1];
        MBNewInterstitialHandler interstitialHandler = new MBNewInterstitialHandler(activity, appId, blockId);
        interstitialHandler.setInterstitialVideoListener(new MyNewInterstitialListener("loadInsertScreen", id){
            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String msg) {
                super.onResourceLoadFail(mBridgeIds, msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
                    callback.onError(ErrorCode.CODE_AD_NULL, msg);
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                super.onShowFail(mBridgeIds, msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
                    callback.onError(ErrorCode.CODE_AD_NULL, msg);
                }
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                super.onAdClicked(mBridgeIds);
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                }
            }

            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                super.onResourceLoadSuccess(mBridgeIds);
                interstitialHandler.show();
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                super.onAdShow(mBridgeIds);
                if (null != callback) {
                    callback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                    callback.onSuccess();
                }
            }
        });
        interstitialHandler.load();
    }

    /**
     * Load results go to this method's callback, but show and click events go to mInsertCallback.
     * That field is set only by renderInsertScreen, so these events reach a callback only when
     * renderInsertScreen has set one.
     */
    private void preloadInsertScreen(String id, Activity activity, ADInsertCallback callback) {
        ADLog.d(TAG, "preloadInsertScreen  id = " + id);
        if(activity == null) {
            ADLog.e(TAG, "preloadInsertScreen params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
        // Cleared before the load so that a render in the meantime does not show a handler that is
        // still loading.
        isCacheInsert = false;
        String[] idArray = id.split("_");
        mCacheInsertHandler = new MBNewInterstitialHandler(activity, idArray[0], idArray[1]);
        mCacheInsertHandler.setInterstitialVideoListener(new MyNewInterstitialListener("preloadInsertScreen", id){
            @Override
            public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
                super.onResourceLoadSuccess(mBridgeIds);
                isCacheInsert = true;
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor()).setPosId(id));
                    callback.onSuccess();
                }
            }

            @Override
            public void onResourceLoadFail(MBridgeIds mBridgeIds, String msg) {
                super.onResourceLoadFail(mBridgeIds, msg);
                if (callback != null) {
                    callback.printLog(LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
                    callback.onError(ErrorCode.CODE_AD_NULL, msg);
                }
            }

            @Override
            public void onAdShow(MBridgeIds mBridgeIds) {
                super.onAdShow(mBridgeIds);
                if (mInsertCallback != null) {
                    mInsertCallback.printLog(LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor()).setPosId(id));
                    mInsertCallback.onSuccess();
                }
            }

            @Override
            public void onShowFail(MBridgeIds mBridgeIds, String msg) {
                super.onShowFail(mBridgeIds, msg);
                if (mInsertCallback != null) {
                    mInsertCallback.printLog(LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor()).setPosId(id).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
                    mInsertCallback.onError(ErrorCode.CODE_AD_NULL, msg);
                }
            }

            @Override
            public void onAdClicked(MBridgeIds mBridgeIds) {
                super.onAdClicked(mBridgeIds);
                if (mInsertCallback != null) {
                    mInsertCallback.printLog(LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor()).setPosId(id));
                }
            }
        });
        mCacheInsertHandler.load();
    }

    private void renderInsertScreen(String id, Activity activity, ADInsertCallback callback) {
        ADLog.d(TAG, "renderInsertScreen  id = " + id);
        // mInsertCallback is assigned before show() so that the preload listener's onAdShow and
        // onShowFail find it.
        if (isCacheInsert && mCacheInsertHandler != null && mCacheInsertHandler.isReady()) {
            isCacheInsert = false;
            mInsertCallback = callback;
            mCacheInsertHandler.show();
        } else {
            ADLog.d(TAG, "renderInsertScreen ad not cache, reload new ad.");
            isCacheInsert = false;
            mInsertCallback = null;
            // The fallback shows as soon as the fresh load finishes and reports only to the
            // callback passed here.
            loadInsertScreen(id, activity, callback);
        }
    }

    private void loadInsertPop(String id, Activity activity, int w, int h, ADInsertCallback callback) {
        ADLog.d(TAG, "loadInsertPop  id = " + id);
        if(activity == null) {
            ADLog.e(TAG, "loadInsertPop params error ！！！ activity must be not null");
            callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
            return;
        }
    }

    /**
     * Keeps at most one ad in the container by removing existing children first. A null container
     * makes this a no-op.
     */
    private void addADToContainer(ViewGroup container, View adView) {
        if (container != null) {
            if(container.getChildCount() > 0) {
                container.removeAllViews();
            }
            container.addView(adView);
        }
    }

    private void autoRecycleAD(ViewGroup container) {
        autoRecycleAD(container, null);
    }

    /**
     * Always empties the container when it has children, then calls release() on banner views and
     * native handlers. Other objects are only detached from the container, not released.
     */
    private void autoRecycleAD(ViewGroup container, Object adView) {
        if(container != null && container.getChildCount() > 0) {
            container.removeAllViews();
        }

        if (adView == null) {
            return;
        }

        if(adView instanceof MBBannerView) {
            ((MBBannerView) adView).release();
        } else if(adView instanceof MBNativeAdvancedHandler) {
            ((MBNativeAdvancedHandler)adView).release();
        }
    }

    @Override
    public void recycleAD(ADEntry entry) {
        if (entry == null) {
            return;
        }
        Object adView = entry.getAdView();
        if(adView instanceof MBBannerView) {
            ((MBBannerView) adView).release();
        } else if(adView instanceof MBNativeAdvancedHandler) {
            ((MBNativeAdvancedHandler)adView).release();
        }
    }

    private <Callback> boolean loadADSDKSupport(Callback callback) {
        return true;
    }

}
