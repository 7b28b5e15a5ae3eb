/*
 * Adapts the KsAdSDK feed, splash, reward video, full-screen video and interstitial APIs to the
 * IADTypeLoader contract. It turns SDK listener events into calls on the caller's
 * ADSplashCallback, ADBannerCallback, ADVideoCallback or ADInsertCallback, each paired with a
 * LogEntry tagged with the vendor from getADVendorType. initSDK configures the SDK and caches
 * per-type sizes and the screen orientation in fields, so it should run before loadAD; until then
 * the size fields are null, and banner requests without their own size fall back to 0. loadAD
 * filters out unsupported ad types, then dispatches on ADType to one private loader per kind of
 * ad. Three preload/render pairs share instance fields: a preload stores the fetched ad and sets a
 * flag, and the matching render shows that ad once and clears the flag, or on a cache miss falls
 * back to a fresh load-and-show.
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
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsCustomController;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.SdkConfig;
import com.kwad.sdk.api.model.SplashAdExtraData;

import java.util.List;

/**
 * One instance keeps at most one cached feed list, one cached reward video and one cached
 * full-screen video, and a later successful preload of the same kind overwrites the earlier one.
 * None of these fields is keyed by posId, so a render call shows whatever was preloaded last,
 * whatever position id it was preloaded for.
 */
public class KSLoaderImpl implements IADTypeLoader {
  private static final String TAG = "NQ-AD-KS";
  /**
   * Width/height pairs read from InitializeManager in initSDK, with index 0 as the width and index
   * 1 as the height. loadAD reads them only when the request's own width or height is 0 or
   * negative. They stay null if initSDK was never called or threw before reaching them.
   */
  private int[] mBannerWH, mDialogWH, mInsertPopWH;
  /**
   * Reward video fetched by preloadRewardVideo and shown by renderRewardVideo. It counts as cached
   * only while isRewardCache is true, because renderRewardVideo clears the flag but leaves the
   * object in place.
   */
  private KsRewardVideoAd mRewardVideoAd;
  /**
   * Full-screen video fetched by preloadInsertScreen and shown by renderInsertScreen, guarded in
   * the same way by isInterstitialPreload.
   */
  private KsFullScreenVideoAd mFullScreenVideoAd;
  /**
   * isVertical starts true and is replaced from InitializeManager in initSDK; it selects the scene
   * orientation value and whether a landscape KsVideoPlayConfig is built. Each preload clears its
   * cache flag after the id check, and each render clears it when it consumes the ad, so a render
   * that arrives while a preload is still pending misses the old ad and loads a new one.
   */
  private boolean isVertical = true, isInterstitialPreload, isRewardCache;
  /**
   * Feed ads fetched by preloadDialog; renderDialog shows element 0, then clears and nulls the
   * list so it is used once.
   */
  private List<KsFeedAd> adPreloadViews;

  /**
   * Vendor tag attached to every LogEntry and ADEntry this loader creates.
   */
  private ADVendorType getADVendorType() {
    return ADVendorType.KUAI_SHOU;
  }

  /**
   * Initialises the SDK with the app id that InitializeManager holds for this vendor, then caches
   * the per-type sizes and the orientation used by later loads. Any exception is caught and only
   * logged. A failed init therefore leaves the size fields null and isVertical at its default of
   * true, and nothing reaches the caller.
   */
  @Override
  public void initSDK(Context context, ADSDKBuilder adVendor) {
    try {
      ADVendorType adVendorType = getADVendorType();
      InitializeManager instance = InitializeManager.getInstance();
      KsAdSDK.init(
          context,
          new SdkConfig.Builder()
              .appId(instance.getAppId(adVendorType))
              .showNotification(false)
              .customController(
                  new KsCustomController() {

                    // The SDK queries this custom controller. Each method re-runs the channel
                    // check against adVendor, so for the three channels matched by
                    // isChannelYingyongbao the SDK is told it may not read installed packages or
                    // use the MAC address.
                    @Override
                    public boolean canReadInstalledPackages() {
                      return !isChannelYingyongbao(adVendor);
                    }

                    @Override
                    public List<String> getInstalledPackages() {
                      // For a matched channel no package list is handed over (null); otherwise the
                      // default list from KsCustomController is returned.
                      return !isChannelYingyongbao(adVendor)
                          ? super.getInstalledPackages()
                          : null;
                    }

                    @Override
                    public boolean canUseMacAddress() {
                      return !isChannelYingyongbao(adVendor);
                    }
                  })
              .debug(adVendor.isDebug())
              .build());

      ADLog.v(
          TAG,
          "init KS sdk succeed current version is = "
              + KsAdSDK.getSDKVersion()
              + ", isYingYongBao: "
              + isChannelYingyongbao(adVendor));
      // Sizes are read only after KsAdSDK.init returns, so an exception from init skips all four
      // assignments below.
      mBannerWH = instance.getADTypeWH(adVendorType, ADType.BANNER);
      mDialogWH = instance.getADTypeWH(adVendorType, ADType.DIALOG_BANNER);
      mInsertPopWH = instance.getADTypeWH(adVendorType, ADType.INSERT_POP);
      // isVertical is assigned only here, so every later request uses the orientation that was
      // read at init time.
      isVertical = instance.isScreenVertical();
    } catch (Exception e) {
      ADLog.v(TAG, "init KS sdk failed");
    }
  }

  /**
   * True when the APK channel equals one of three fixed names. The constant is the receiver of
   * equals, so a null channel gives false rather than a NullPointerException. getApkChannel may be
   * called up to three times per check.
   */
  private boolean isChannelYingyongbao(ADSDKBuilder adVendor) {
    return "yingyongbao".equals(adVendor.getApkChannel())
        || "toutiao".equals(adVendor.getApkChannel())
        || "xiaomi".equals(adVendor.getApkChannel());
  }

  /**
   * Entry point for every ad request. The caller must pass the callback type that matches the ad
   * type: ADSplashCallback for SPLASH, ADVideoCallback for reward videos, ADInsertCallback for
   * interstitials and ADBannerCallback otherwise. A mismatch throws ClassCastException at the cast
   * in the second switch. Each loader checks posId, container and activity itself and reports a
   * failure through the callback instead of throwing.
   */
  @Override
  public <Callback> void loadAD(AdParamsBuilder adParams, String posId, Callback callback) {
    ADType adType = adParams.getAdType();
    // The activity reference may already be empty. The loaders that need an activity check it for
    // null and report CODE_PARAMS_NULL.
    Activity activity = adParams.getActivityRef().get();
    // This first pass only sorts types into supported and unsupported; supported types fall
    // through to the dispatch below.
    switch (adType) {
      case BANNER: // 信息流
      case DIALOG_BANNER:
      case PRELOAD_DIALOG:
      case RENDER_DIALOG:
      case SPLASH:
      case RENDER_REWARD_VIDEO:
      case PRELOAD_REWARD_VIDEO:
      case REWARD_VIDEO:
      case INSERT_SCREEN:
      case PRELOAD_INSERT_SCREEN:
      case RENDER_INSERT_SCREEN:
      case INSERT_POP:
        break;
      // Offerwall banner types are rejected with CODE_NOT_SUPPORT on an ADBannerCallback, and the
      // method returns before any SDK call, so the caller can move on to another vendor.
      case OFFERWALL_BANNER:
      case RENDER_OFFERWALL_BANNER:
      case PRELOAD_OFFERWALL_BANNER:
        ((ADBannerCallback) callback).onError(ErrorCode.CODE_NOT_SUPPORT, "not support");
        ADLog.e(TAG, "this ad type not support , switch other vendor now.");
        return;
    }
    switch (adType) {
      case SPLASH:
        this.loadSplash(
            adParams.getContainerRef().get(), posId, (ADSplashCallback) callback);
        break;

      case BANNER:
        {
          // A positive request size wins; otherwise the configured banner size is used, or 0 if
          // none is configured. Example: a request width of 0 with mBannerWH of {640, 100} gives
          // width 640 and height 100, while a request width of 720 keeps 720.
          int width =
              adParams.getWidth() <= 0
                  ? (mBannerWH == null || mBannerWH.length == 0 ? 0 : mBannerWH[0])
                  : adParams.getWidth();
          int height =
              adParams.getHeight() <= 0
                  ? (mBannerWH == null || mBannerWH.length == 0 ? 0 : mBannerWH[1])
                  : adParams.getHeight();
          this.loadBanner(
              posId,
              adType,
              adParams.getContainerRef().get(),
              width,
              height,
              (ADBannerCallback) callback);
        }
        break;

      // Dialog banners use the same fallback rule as BANNER but read mDialogWH. They share
      // loadBanner, which picks its log prefix from adType.
      case DIALOG_BANNER:
        {
          int width =
              adParams.getWidth() <= 0
                  ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0])
                  : adParams.getWidth();
          int height =
              adParams.getHeight() <= 0
                  ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1])
                  : adParams.getHeight();
          this.loadBanner(
              posId,
              adType,
              adParams.getContainerRef().get(),
              width,
              height,
              (ADBannerCallback) callback);
        }
        break;

      // Preloading computes the sizes the same way, but preloadDialog passes only a width on to
      // the SDK scene.
      case PRELOAD_DIALOG:
        {
          int width =
              adParams.getWidth() <= 0
                  ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0])
                  : adParams.getWidth();
          int height =
              adParams.getHeight() <= 0
                  ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1])
                  : adParams.getHeight();
          this.preloadDialog(
              posId,
              adParams.getContainerRef().get(),
              width,
              height,
              (ADBannerCallback) callback);
        }
        break;

      // Rendering shows the dialog ad cached by an earlier PRELOAD_DIALOG, or loads one into the
      // container if none is cached.
      case RENDER_DIALOG:
        {
          int width =
              adParams.getWidth() <= 0
                  ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[0])
                  : adParams.getWidth();
          int height =
              adParams.getHeight() <= 0
                  ? (mDialogWH == null || mDialogWH.length == 0 ? 0 : mDialogWH[1])
                  : adParams.getHeight();
          this.renderDialog(
              posId,
              adParams.getContainerRef().get(),
              width,
              height,
              (ADBannerCallback) callback);
        }
        break;

      // Shows the cached reward video if one is ready, otherwise loads and shows a new one.
      case RENDER_REWARD_VIDEO:
        this.renderRewardVideo(activity, adParams, posId, (ADVideoCallback) callback);
        break;

      // Fetches a reward video without showing it; success is reported with onSuccess(false).
      case PRELOAD_REWARD_VIDEO:
        this.preloadRewardVideo(posId, (ADVideoCallback) callback);
        break;

      // Loads and shows at once; the reward flag passed to onSuccess comes from the playback
      // listener.
      case REWARD_VIDEO:
        this.loadRewardVideo(activity, adParams, posId, (ADVideoCallback) callback);
        break;

      // true selects the full-screen video path in loadInsertScreen.
      case INSERT_SCREEN:
        this.loadInsertScreen(posId, true, activity, (ADInsertCallback) callback);
        break;

      case PRELOAD_INSERT_SCREEN:
        this.preloadInsertScreen(posId, true, activity, (ADInsertCallback) callback);
        break;

      // On a cache miss, renderInsertScreen re-enters loadInsertScreen with the same true flag, so
      // the fallback is a full-screen video too.
      case RENDER_INSERT_SCREEN:
        this.renderInsertScreen(posId, true, activity, (ADInsertCallback) callback);
        break;

      // false selects the interstitial pop path, which never goes through the preload cache.
      case INSERT_POP:
        this.loadInsertScreen(posId, false, activity, (ADInsertCallback) callback);
        break;
    }
  }

  /**
   * Loads a splash ad and, once it is loaded, attaches its view to the container in place of
   * whatever the container held. Success is reported when the splash ends or is skipped, not when
   * it appears; its appearance only produces a SHOW_SUCCESS log entry.
   */
  private void loadSplash(ViewGroup container, String id, ADSplashCallback callback) {
    ADLog.d(TAG, "loadSplash id = " + id);
    // idEnable must pass before the Long.parseLong below, which would otherwise throw for a
    // non-numeric id.
    if (!idEnable(id)) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "posId mast be long");
      ADLog.e(TAG, "loadSplash posId error ！！！ posId mast be long ");
      return;
    }

    // The container is checked before the request because the load listener uses it for the view's
    // Context and as the view's parent.
    if (container == null) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
      ADLog.e(TAG, "loadSplash params error ！！！ container must be not null");
      return;
    }

    // 代码位参数配置
    SplashAdExtraData extraData = new SplashAdExtraData();
    extraData.setDisableShakeStatus(true);
    // The scene carries only the numeric position id.
    KsScene scene = new KsScene.Builder(Long.parseLong(id)).build();
    KsAdSDK.getLoadManager()
        .loadSplashScreenAd(
            scene,
            new KsLoadManager.SplashScreenAdListener() {

              @Override
              public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                // getView builds the splash view from the container's Context, with an interaction
                // listener whose events drive the callback.
                View view =
                    ksSplashScreenAd.getView(
                        container.getContext(),
                        new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                          @Override
                          public void onAdClicked() {
                            if (callback != null) {
                              callback.printLog(
                                  LogEntry.newInstance(
                                          LogKey.CLICK_AD, getADVendorType().getVendor())
                                      .setPosId(id));
                            }
                            ADLog.d(TAG, "loadSplash onADClicked() KS id = " + id);
                          }

                          // A show error is logged as SHOW_FAIL and passed to onError with the
                          // SDK's own code and message.
                          @Override
                          public void onAdShowError(int code, String message) {
                            if (callback != null) {
                              callback.printLog(
                                  LogEntry.newInstance(
                                          LogKey.SHOW_FAIL, getADVendorType().getVendor())
                                      .setPosId(id)
                                      .setCode(code)
                                      .setMsg(message));
                              callback.onError(code, message);
                            }
                            ADLog.e(
                                TAG,
                                "loadSplash onAdShowError KS id = "
                                    + id
                                    + ", error code = "
                                    + code
                                    + ", error msg = "
                                    + message);
                          }

                          // Normal completion of the splash is reported as success.
                          @Override
                          public void onAdShowEnd() {
                            if (callback != null) {
                              callback.onSuccess();
                            }
                            ADLog.d(TAG, "loadSplash onAdShowEnd() KS id = " + id);
                          }

                          @Override
                          public void onAdShowStart() {
                            ADLog.d(TAG, "loadSplash onAdShowStart() KS id = " + id);
                            callback.printLog(
                                LogEntry.newInstance(
                                        LogKey.SHOW_SUCCESS, getADVendorType().getVendor())
                                    .setPosId(id));
                          }

                          // A skip also counts as success, so the caller sees onSuccess whether
                          // the splash ran to the end or was skipped.
                          @Override
                          public void onSkippedAd() {
                            ADLog.d(TAG, "loadSplash onSkippedAd() KS id = " + id);
                            if (callback != null) {
                              callback.onSuccess();
                            }
                          }

                          @Override
                          public void onDownloadTipsDialogShow() {
                            ADLog.d(TAG, "loadSplash onSkippedAd() KS id = " + id);
                          }

                          @Override
                          public void onDownloadTipsDialogDismiss() {
                            ADLog.d(TAG, "loadSplash onSkippedAd() KS id = " + id);
                          }

                          @Override
                          public void onDownloadTipsDialogCancel() {
                            ADLog.d(TAG, "loadSplash onSkippedAd() KS id = " + id);
                          }
                        });
                // Existing children are removed first so that the container holds only the new
                // splash view.
                if (container.getChildCount() > 0) {
                  container.removeAllViews();
                }

                container.addView(view);
              }

              // Load failure: the SDK code and message are logged as SHOW_FAIL and forwarded to
              // onError, and the container is left untouched.
              @Override
              public void onError(int code, String message) {
                if (callback != null) {
                  callback.printLog(
                      LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                          .setPosId(id)
                          .setCode(code)
                          .setMsg(message));
                  callback.onError(code, message);
                }
                ADLog.e(
                    TAG,
                    "loadSplash onError KS id = "
                        + id
                        + ", error code = "
                        + code
                        + ", error msg = "
                        + message);
              }

              // Only logs how many ads the request returned.
              @Override
              public void onRequestResult(int adNumber) {
                ADLog.d(TAG, "loadSplash onRequestResult KS id = " + id + ",adNumber = " + adNumber);
              }
            });
  }

  /**
   * Requests one feed ad sized to the container and hands it to setFeedAdView, which attaches it
   * and reports success. Each failure reported by the SDK listener logs SHOW_FAIL and calls
   * onError; while the callback is non-null it also clears the container through autoRecycleAD, so
   * no stale ad stays visible.
   */
  private void loadBanner(
      String id, ADType adType, ViewGroup container, int width, int height, ADBannerCallback callback) {
    // BANNER and DIALOG_BANNER share this method, and the prefix only labels log lines.
    // renderDialog's fallback passes DIALOG_BANNER, so its logs read loadDialog.
    String log = adType == ADType.BANNER ? "loadBanner" : "loadDialog";
    ADLog.d(TAG, log + " id = " + id + " width = " + width + ", height = " + height+", container.getWidth(): "+(container != null ? container.getWidth() : 0));
    if (!idEnable(id)) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "posId mast be long");
      ADLog.e(TAG, log + " posId error ！！！ posId mast be long ");
      return;
    }

    if (container == null) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
      ADLog.e(TAG, log + " params error ！！！ container must be not null");
      return;
    }
    // The container's measured width takes precedence over the computed width, and 0 means the
    // container has not been laid out yet. Example: a container 1080 wide with width 640 requests
    // 1080, while an unmeasured container requests 640. Only one ad is asked for.
    KsScene scene = new KsScene.Builder(Long.parseLong(id)).width(container.getWidth()!=0?container.getWidth():width).adNum(1).build();
    KsAdSDK.getLoadManager()
        .loadConfigFeedAd(
            scene,
            new KsLoadManager.FeedAdListener() {
              // Only element 0 is used. An empty or null list and a null first element both end in
              // CODE_AD_NULL.
              @Override
              public void onFeedAdLoad(List<KsFeedAd> adList) {
                ADLog.d(TAG, log + " onFeedAdLoad() KS id = " + id);
                int errorCode = ErrorCode.CODE_AD_NULL;
                if (adList != null && !adList.isEmpty()) {
                  KsFeedAd ksFeedAd = adList.get(0);
                  if (ksFeedAd == null) {
                    if (callback != null) {
                      callback.printLog(
                          LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                              .setPosId(id)
                              .setCode(errorCode)
                              .setMsg("fetched banner error, sdk callback error"));
                      callback.onError(errorCode, "fetched banner error, sdk callback error");
                      // Clears the container so that the previous ad does not remain after a
                      // failed reload.
                      autoRecycleAD(container);
                    }
                    ADLog.e(
                        TAG,
                        log
                            + " ksFeedAd KS id = "
                            + id
                            + ", error code = "
                            + errorCode
                            + ", error msg = fetched banner error, sdk callback error");
                    return;
                  }
                  // All attaching, listener wiring and the success callback happen in
                  // setFeedAdView.
                  setFeedAdView(ksFeedAd, callback, id, adType, log, container, width, height);
                } else {
                  if (callback != null) {
                    callback.printLog(
                        LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                            .setPosId(id)
                            .setCode(errorCode)
                            .setMsg("fetched banner error, sdk callback error"));
                    callback.onError(errorCode, "fetched banner error, sdk callback error");
                    autoRecycleAD(container);
                  }
                  ADLog.e(
                      TAG,
                      log
                          + " adList KS id = "
                          + id
                          + ", error code = "
                          + errorCode
                          + ", error msg = fetched banner error, sdk callback error");
                }
              }

              // A request failure carries the SDK's code and message instead of CODE_AD_NULL, and
              // clears the container like the other failure paths.
              @Override
              public void onError(int code, String msg) {
                if (callback != null) {
                  callback.printLog(
                      LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                          .setPosId(id)
                          .setCode(code)
                          .setMsg(msg));
                  callback.onError(code, msg);
                  autoRecycleAD(container);
                }
                ADLog.e(
                    TAG,
                    log
                        + " onError KS id = "
                        + id
                        + ", error code = "
                        + code
                        + ", error msg = "
                        + msg);
              }
            });
  }

  /**
   * Wires the feed ad's listeners, puts its view into the container in place of any previous
   * child, and reports success after layout with the container's real size. It is shared by
   * loadBanner and by renderDialog's cached path; the tag argument only prefixes log lines.
   */
  private void setFeedAdView(
      KsFeedAd ksFeedAd,
      ADBannerCallback callback,
      String id,
      ADType adType,
      String tag,
      ViewGroup container,
      int width,
      int height) {
    ADLog.d(TAG, "setFeedAdView " + tag + " onAdClicked() KS id = " + id);
    View feedView;
    // Video feed ads start muted.
    ksFeedAd.setVideoPlayConfig(new KsAdVideoPlayConfig.Builder().videoSoundEnable(false).build());
    // Clicks log CLICK_AD. A dislike clears the container and then calls onClickClose, so the
    // caller can close whatever hosts it.
    ksFeedAd.setAdInteractionListener(
        new KsFeedAd.AdInteractionListener() {
          @Override
          public void onAdClicked() {
            if (callback != null) {
              callback.printLog(
                  LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor())
                      .setPosId(id));
            }
            ADLog.d(TAG, tag + " onAdClicked() KS id = " + id);
          }

          @Override
          public void onAdShow() {
            ADLog.d(TAG, tag + " onAdShow() KS id = " + id);
          }

          @Override
          public void onDislikeClicked() {
            ADLog.d(TAG, tag + " onDislikeClicked() KS id = " + id);
            autoRecycleAD(container);
            if (callback != null) {
              callback.onClickClose();
            }
          }

          @Override
          public void onDownloadTipsDialogShow() {
            ADLog.d(TAG, tag + " onDislikeClicked() KS id = " + id);
          }

          @Override
          public void onDownloadTipsDialogDismiss() {
            ADLog.d(TAG, tag + " onDislikeClicked() KS id = " + id);
          }
        });

    feedView = ksFeedAd.getFeedView(container.getContext());
    if (container.getChildCount() > 0) {
      container.removeAllViews();
    }
    // A View may have only one parent, and addView throws IllegalStateException otherwise, so a
    // feed view still attached elsewhere is detached first.
    if (feedView != null && feedView.getParent() != null) {
      ViewGroup parent = (ViewGroup) feedView.getParent();
      parent.removeView(feedView);
    }
    // The ad spans the container's width, and its height comes from its content.
    container.addView(feedView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Success is posted to the container's message queue, so it runs on a later turn of the main
    // thread's loop. By then the layout requested by addView has usually run, and getWidth and
    // getHeight reflect the new ad rather than the old or zero size.
    if (callback != null) {
      container.post(
          () -> {
            ADLog.d(
                TAG,
                tag + " success KS id = " + id + " width = " + container.getWidth() +", height = "+container.getHeight());
            callback.printLog(
                LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor())
                    .setPosId(id));
            // The ADEntry carries the vendor and the KsFeedAd itself. The width and height are the
            // container's, not the requested values.
            callback.onSuccess(
                new ADEntry(getADVendorType(), ksFeedAd), container.getWidth(), container.getHeight());
          });
    }
  }

  /**
   * Loads a dialog feed ad into adPreloadViews without attaching it. Events are logged under the
   * CACHE_AD keys instead of the SHOW keys. The container is read only for its width; without
   * one the given width is asked for.
   */
  private void preloadDialog(
      String id, ViewGroup container, int width, int height, ADBannerCallback callback) {
    ADLog.d(
        TAG, "preloadDialog id = " + id + " width = " + width + ", height = " + height+", viewWidth:"+(container == null ? 0 : container.getWidth()));
    if (!idEnable(id)) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "posId mast be long");
      ADLog.e(TAG, "preloadDialog posId error ！！！ posId mast be long ");
      return;
    }
    // Unlike loadBanner, this method accepts a null container. The container's width is used when
    // it is non-zero, otherwise the given width; for example, a null container with width 640
    // requests 640.
    KsScene scene = new KsScene.Builder(Long.parseLong(id)).width(container != null && container.getWidth()!=0?container.getWidth():width).adNum(1).build();
    KsAdSDK.getLoadManager()
        .loadConfigFeedAd(
            scene,
            new KsLoadManager.FeedAdListener() {
              @Override
              public void onFeedAdLoad(List<KsFeedAd> adList) {
                int errorCode = ErrorCode.CODE_AD_NULL;
                ADLog.d(TAG, "preloadDialog onFeedAdLoad KS id = " + id);
                if (adList != null && !adList.isEmpty()) {
                  KsFeedAd ksFeedAd = adList.get(0);
                  // A null first element is reported as CACHE_AD_FAIL with CODE_AD_NULL. The cache
                  // is not touched, so a list from an earlier successful preload stays usable.
                  if (ksFeedAd == null) {
                    if (callback != null) {
                      callback.printLog(
                          LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor())
                              .setPosId(id)
                              .setCode(errorCode)
                              .setMsg("fetched banner error, sdk callback error"));
                      callback.onError(errorCode, "fetched banner error, sdk callback error");
                    }
                    return;
                  }
                  // The whole list is stored, but renderDialog shows only element 0.
                  adPreloadViews = adList;
                  ADLog.d(TAG, "preloadDialog onFeedAdLoad callback id = " + id);
                  if (callback != null) {
                    callback.printLog(
                        LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor())
                            .setPosId(id));
                    // The sizes are 0 because nothing has been attached yet; renderDialog later
                    // reports the real size through setFeedAdView.
                    callback.onSuccess(new ADEntry(getADVendorType(), ksFeedAd), 0, 0);
                  }
                } else {
                  if (callback != null) {
                    callback.printLog(
                        LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor())
                            .setPosId(id)
                            .setCode(errorCode)
                            .setMsg("fetched banner error, sdk callback error"));
                    callback.onError(errorCode, "fetched banner error, sdk callback error");
                  }
                }
              }

              // A request failure is logged under CACHE_AD_FAIL and forwarded to onError, and any
              // list cached by an earlier preload is left as it was.
              @Override
              public void onError(int code, String msg) {
                ADLog.e(
                    TAG,
                    "preloadDialog onError KS id = "
                        + id
                        + ", error code = "
                        + code
                        + ", error msg = "
                        + msg);
                if (callback != null) {
                  callback.printLog(
                      LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor())
                          .setPosId(id)
                          .setCode(code)
                          .setMsg(msg));
                  callback.onError(code, msg);
                }
              }
            });
  }

  /**
   * Shows the feed ad stored by preloadDialog, or loads a fresh one when nothing is cached. The
   * container is required on both paths. The id is checked only by the loadBanner fallback,
   * because the cached path never parses it.
   */
  private void renderDialog(
      String id, ViewGroup container, int width, int height, ADBannerCallback callback) {
    ADLog.d(TAG, "renderDialog KS id = " + id);
    if (container == null) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "container is null");
      ADLog.e(TAG, "renderDialog error ！！！ container must be not null");
      return;
    }
    // The cache counts as present only when the list exists, is non-empty and its first element is
    // non-null.
    if (adPreloadViews != null && !adPreloadViews.isEmpty() && adPreloadViews.get(0) != null) {
      setFeedAdView(
          adPreloadViews.get(0),
          callback,
          id,
          ADType.DIALOG_BANNER,
          "renderDialog",
          container,
          width,
          height);
      // Clearing and nulling the list after use makes the preloaded ad single-use, so a second
      // render without a new preload goes to the fallback.
      adPreloadViews.clear();
      adPreloadViews = null;
    } else {
      // The fallback reports success and failure through the same callback, logged as SHOW events
      // rather than CACHE events.
      loadBanner(id, ADType.DIALOG_BANNER, container, width, height, callback);
      ADLog.e(TAG, "renderDialog preload is null, reload new ad");
    }
  }

  /**
   * Loads a reward video and shows it as soon as it arrives, unless the caller vetoes the show
   * through abortAD. The result reaches the caller in onPageDismiss as onSuccess(canReward), or as
   * onError for load and play failures.
   */
  private void loadRewardVideo(
      Activity activity, AdParamsBuilder adParams, String id, ADVideoCallback callback) {
    ADLog.d(TAG, "loadRewardVideo id = " + id);
    if (!idEnable(id)) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "posId mast be long");
      ADLog.e(TAG, "loadRewardVideo posId error ！！！ posId mast be long ");
      return;
    }

    if (activity == null) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
      ADLog.e(TAG, "loadRewardVideo params error ！！！ activity must be not null");
      return;
    }

    // The scene orientation is 1 when isVertical is true and 2 otherwise.
    KsScene scene =
        new KsScene.Builder(Long.parseLong(id))
            .screenOrientation(isVertical ? 1 : 2)
            .build();

    KsAdSDK.getLoadManager()
        .loadRewardVideoAd(
            scene,
            new KsLoadManager.RewardVideoAdListener() {
              // Only logged; the ad itself is handled in onRewardVideoAdLoad.
              @Override
              public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                ADLog.d(TAG, "loadRewardVideo onRewardVideoResult() KS id = " + id);
              }

              @Override
              public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                int errorCode = ErrorCode.CODE_AD_NULL;
                if (adList != null && !adList.isEmpty()) {
                  KsRewardVideoAd ksRewardVideoAd = adList.get(0);
                  // An ad that is null or reports isAdEnable false is treated like an empty result
                  // and is never shown.
                  if (ksRewardVideoAd == null || !ksRewardVideoAd.isAdEnable()) {
                    if (callback != null) {
                      callback.printLog(
                          LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                              .setPosId(id)
                              .setCode(errorCode)
                              .setMsg("fetched video error, sdk callback error"));
                      callback.onError(errorCode, "fetched video error, sdk callback error");
                    }
                    ADLog.d(
                        TAG,
                        "loadRewardVideo onRewardVideoAdLoad id = "
                            + id
                            + ", error code = "
                            + errorCode
                            + ", error msg = fetched video error, sdk callback error");
                    return;
                  }
                  // 展示时的控制判断
                  adParams.setCachedAbort(true);
                  // adParams has cachedAbort set to true while abortAD inspects it. If abortAD
                  // returns true, the method returns with the flag still true, the ad is not
                  // shown, and neither onSuccess nor onError follows.
                  if (callback != null) {
                    boolean abort = callback.abortAD(adParams);
                    if (abort) {
                      ADLog.w(TAG, "loadRewardVideo onRewardVideoAdLoad() abort = " + abort);
                      return;
                    }
                  }
                  // Reached only when the show goes ahead, so the flag is reset before playback.
                  adParams.setCachedAbort(false);

                  ksRewardVideoAd.setRewardAdInteractionListener(
                      new KsRewardVideoAd.RewardAdInteractionListener() {

                        // Per-show reward state. Each listener instance starts at false, so one
                        // showing cannot carry a reward over to another.
                        private boolean canReward = false;

                        @Override
                        public void onAdClicked() {
                          ADLog.d(TAG, "loadRewardVideo onAdClicked() id = " + id);
                          if (callback != null) {
                            callback.printLog(
                                LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor())
                                    .setPosId(id));
                          }
                        }

                        // Dismissal is the one success report for this show, and it carries
                        // whether a reward was earned. Example: closing after onRewardVerify gives
                        // onSuccess(true), while closing before the end with no verify gives
                        // onSuccess(false).
                        @Override
                        public void onPageDismiss() {
                          ADLog.d(TAG, "loadRewardVideo onPageDismiss() id = " + id);
                          if (callback != null) {
                            callback.onSuccess(canReward);
                          }
                        }

                        // A play error is reported to onError with the SDK code; the extra value
                        // is only logged.
                        @Override
                        public void onVideoPlayError(int code, int extra) {
                          ADLog.d(
                              TAG,
                              "loadRewardVideo onVideoPlayError() id = "
                                  + id
                                  + ", error code = "
                                  + code
                                  + ", error extra = "
                                  + extra);
                          if (callback != null) {
                            callback.printLog(
                                LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                                    .setPosId(id)
                                    .setCode(code)
                                    .setMsg("fetched video error, sdk callback error"));
                            callback.onError(code, "fetched video error, sdk callback error");
                          }
                        }

                        // Playing to the end is enough to earn the reward, whether or not
                        // onRewardVerify fires.
                        @Override
                        public void onVideoPlayEnd() {
                          canReward = true;
                          ADLog.d(TAG, "loadRewardVideo onVideoPlayEnd() id = " + id);
                        }

                        @Override
                        public void onVideoSkipToEnd(long playDuration) {
                          // 视频跳到结尾
                          ADLog.d(TAG, "loadRewardVideo onVideoPlayEnd() id = " + id);
                        }

                        @Override
                        public void onVideoPlayStart() {
                          // 视频开始播放
                          ADLog.d(TAG, "loadRewardVideo onVideoPlayStart() id = " + id);
                        }

                        // The SDK's reward verification also grants the reward; either event alone
                        // sets canReward.
                        @Override
                        public void onRewardVerify() {
                          canReward = true;
                          ADLog.d(TAG, "loadRewardVideo onRewardVerify() id = " + id);
                        }

                        @Override
                        public void onRewardStepVerify(int step, int extra) {
                          // 分阶段奖励校验
                          ADLog.d(TAG, "loadRewardVideo onRewardStepVerify() id = " + id);
                        }

                        @Override
                        public void onExtraRewardVerify(int extra) {
                          ADLog.d(TAG, "loadRewardVideo onRewardStepVerify() id = " + id);
                        }
                      });

                  // 开始展示视频
                  KsVideoPlayConfig ksVideoPlayConfig =
                      isVertical
                          ? null
                          : new KsVideoPlayConfig.Builder().showLandscape(true).build();
                  // Portrait shows pass a null config; otherwise showLandscape(true) is requested.
                  ksRewardVideoAd.showRewardVideoAd(activity, ksVideoPlayConfig);
                  ADLog.d(TAG, "loadRewardVideo onRewardVideoAdLoad() id = " + id);
                  // SHOW_SUCCESS is logged as soon as showRewardVideoAd returns, before any
                  // playback event; renderRewardVideo instead logs it on onVideoPlayStart.
                  if (callback != null) {
                    callback.printLog(
                        LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor())
                            .setPosId(id));
                  }
                } else {
                  if (callback != null) {
                    callback.printLog(
                        LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                            .setPosId(id)
                            .setCode(errorCode)
                            .setMsg("fetched video error, sdk callback error"));
                    callback.onError(errorCode, "fetched video error, sdk callback error");
                  }
                  ADLog.d(
                      TAG,
                      "loadRewardVideo onRewardVideoAdLoad id = "
                          + id
                          + ", error code = "
                          + errorCode
                          + ", error msg = fetched video error, sdk callback error");
                }
              }

              // Load failures carry the SDK code and message to onError, and nothing is shown.
              @Override
              public void onError(int code, String msg) {
                // 请求广告失败
                if (callback != null) {
                  callback.printLog(
                      LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                          .setPosId(id)
                          .setCode(code)
                          .setMsg(msg));
                  callback.onError(code, msg);
                }
                ADLog.e(
                    TAG,
                    "loadRewardVideo onError() KS id = "
                        + id
                        + ", error code = "
                        + code
                        + ", error msg = "
                        + msg);
              }
            });
  }

  /**
   * Fetches a reward video into mRewardVideoAd for a later renderRewardVideo and reports
   * onSuccess(false) once it is cached. The null and isAdEnable checks are made by
   * renderRewardVideo when it tries to show the ad.
   */
  private void preloadRewardVideo(String id, ADVideoCallback callback) {
    ADLog.d(TAG, "preloadRewardVideo video KS id = " + id);
    if (!idEnable(id)) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "posId mast be long");
      ADLog.e(TAG, "preloadRewardVideo posId error ！！！ posId mast be long ");
      return;
    }
    // The flag is dropped before the request, so a render that runs while this load is pending
    // does not show the previous ad.
    isRewardCache = false;

    // 代码位参数配置
    KsScene scene =
        new KsScene.Builder(Long.parseLong(id))
            .screenOrientation(isVertical ? 1 : 2)
            .build();

    KsAdSDK.getLoadManager()
        .loadRewardVideoAd(
            scene,
            new KsLoadManager.RewardVideoAdListener() {
              @Override
              public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                ADLog.d(TAG, "preloadRewardVideo onRewardVideoResult() KS id = " + id);
              }

              @Override
              public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                int errorCode = ErrorCode.CODE_AD_NULL;
                if (adList != null && !adList.isEmpty()) {
                  mRewardVideoAd = adList.get(0);
                  isRewardCache = true;
                  if (callback != null) {
                    // false is passed because nothing has been played yet.
                    callback.onSuccess(false);
                    callback.printLog(
                        LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor())
                            .setPosId(id));
                  }
                  ADLog.d(TAG, "preloadRewardVideo onRewardVideoAdLoad() id = " + id);
                } else {
                  if (callback != null) {
                    callback.printLog(
                        LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor())
                            .setPosId(id)
                            .setCode(errorCode)
                            .setMsg("fetched video error, sdk callback error"));
                    callback.onError(errorCode, "fetched video error, sdk callback error");
                  }
                  // An empty result also drops any earlier cached ad; the flag was already cleared
                  // before the request.
                  mRewardVideoAd = null;
                  ADLog.d(
                      TAG,
                      "preloadRewardVideo onRewardVideoAdLoad onError KS id = "
                          + id
                          + ", error code = "
                          + errorCode
                          + ", error msg = fetched video error, sdk callback error");
                }
              }

              // A request failure leaves mRewardVideoAd as it was, but isRewardCache stays false
              // from the start of this preload, so the old ad is not rendered.
              @Override
              public void onError(int code, String msg) {
                // 请求广告失败
                if (callback != null) {
                  callback.printLog(
                      LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor())
                          .setPosId(id)
                          .setCode(code)
                          .setMsg(msg));
                  callback.onError(code, msg);
                }
                ADLog.e(
                    TAG,
                    "preloadRewardVideo onError() KS id = "
                        + id
                        + ", error code = "
                        + code
                        + ", error msg = "
                        + msg);
              }
            });
  }

  /**
   * Shows the preloaded reward video when it is cached and still enabled. Otherwise it falls back
   * to loadRewardVideo, which validates the id, checks the activity again and runs abortAD. The
   * cached path skips the abortAD check.
   */
  private void renderRewardVideo(
      Activity activity, AdParamsBuilder adParams, String id, ADVideoCallback callback) {
    ADLog.d(TAG, "renderRewardVideo KS id = " + id);
    if (activity == null) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
      ADLog.e(TAG, "renderRewardVideo params error ！！！ activity must be not null");
      return;
    }
    // All three conditions are needed: the flag marks a completed preload, and isAdEnable rejects
    // an ad the SDK no longer reports as showable.
    if (isRewardCache && mRewardVideoAd != null && mRewardVideoAd.isAdEnable()) {
      // Cleared before showing, so the same cached ad is shown at most once per preload.
      isRewardCache = false;
      mRewardVideoAd.setRewardAdInteractionListener(
          new KsRewardVideoAd.RewardAdInteractionListener() {
            // Same reward rule as in loadRewardVideo: the play end or reward verification sets the
            // flag, and onPageDismiss reports it.
            private boolean canReward = false;

            @Override
            public void onAdClicked() {
              if (callback != null) {
                callback.printLog(
                    LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor())
                        .setPosId(id));
              }
              ADLog.d(TAG, "renderRewardVideo onAdClicked() KS id = " + id);
            }

            @Override
            public void onPageDismiss() {
              if (callback != null) {
                callback.onSuccess(canReward);
              }
              ADLog.d(TAG, "renderRewardVideo onPageDismiss() KS id = " + id);
            }

            // The error message includes the SDK's extra value, which loadRewardVideo only logs.
            @Override
            public void onVideoPlayError(int code, int extra) {
              String msg = "fetched video error, onVideoPlayError " + extra;
              ADLog.d(
                  TAG,
                  "renderRewardVideo onVideoPlayError() KS id = "
                      + id
                      + ", error code = "
                      + code
                      + ", error extra = "
                      + extra);
              if (callback != null) {
                callback.printLog(
                    LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                        .setPosId(id)
                        .setCode(code)
                        .setMsg(msg));
                callback.onError(code, msg);
              }
            }

            @Override
            public void onVideoPlayEnd() {
              canReward = true;
              ADLog.d(TAG, "renderRewardVideo onVideoPlayEnd() KS id = " + id);
            }

            @Override
            public void onVideoSkipToEnd(long playDuration) {
              // 视频跳到结尾
              ADLog.d(TAG, "renderRewardVideo onVideoSkipToEnd() KS id = " + id);
            }

            // On this path SHOW_SUCCESS is logged when playback actually starts.
            @Override
            public void onVideoPlayStart() {
              // 视频开始播放
              ADLog.d(TAG, "renderRewardVideo onVideoPlayStart() KS id = " + id);
              if (callback != null) {
                callback.printLog(
                    LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor())
                        .setPosId(id));
              }
            }

            @Override
            public void onRewardVerify() {
              canReward = true;
              ADLog.d(TAG, "renderRewardVideo onRewardVerify() KS id = " + id);
            }

            @Override
            public void onRewardStepVerify(int step, int extra) {
              // 分阶段奖励校验
              ADLog.d(TAG, "renderRewardVideo onRewardVerify() KS id = " + id);
            }

            @Override
            public void onExtraRewardVerify(int extra) {
              ADLog.d(TAG, "renderRewardVideo onExtraRewardVerify() KS id = " + id);
            }
          });
      KsVideoPlayConfig ksVideoPlayConfig =
          isVertical ? null : new KsVideoPlayConfig.Builder().showLandscape(true).build();
      mRewardVideoAd.showRewardVideoAd(activity, ksVideoPlayConfig);
      return;
    }
    ADLog.d(TAG, "renderRewardVideo KS ad not cache, reload new ad.");
    // A cache miss covers no preload, a pending or failed preload, an ad already rendered, and an
    // ad that is no longer enabled.
    loadRewardVideo(activity, adParams, id, callback);
  }

  /**
   * Validates the id and the activity once for both interstitial styles, then picks the
   * full-screen video path or the pop interstitial path. loadInsertPopScreen depends on this check
   * because it parses the id without validating it.
   */
  private void loadInsertScreen(
      String id, boolean isInsertScreen, Activity activity, ADInsertCallback callback) {
    if (!idEnable(id)) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "posId mast be long");
      ADLog.e(TAG, "loadInsertScreen posId error ！！！ posId mast be long ");
      return;
    }
    if (activity == null) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
      ADLog.e(TAG, "loadInsertScreen params error ！！！ activity must be not null");
      return;
    }

    if (isInsertScreen) {
      loadInsertFullScreen(id, activity, callback);
    } else {
      loadInsertPopScreen(id, activity, callback);
    }
  }

  /**
   * Loads a full-screen video and shows it at once. Success is reported on onVideoPlayStart.
   * Skipping, ending and dismissing the page are only logged, and play errors on this path are
   * logged without reaching the callback.
   */
  private void loadInsertFullScreen(String id, Activity activity, ADInsertCallback callback) {
    ADLog.d(TAG, "loadInsertFullScreen id = " + id);
    if (activity == null) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
      ADLog.e(TAG, "loadInsertScreen params error ！！！ activity must be not null");
      return;
    }
    // 代码位参数配置
    KsScene scene =
        new KsScene.Builder(Long.parseLong(id))
            .screenOrientation(isVertical ? 1 : 2)
            .build();

    KsAdSDK.getLoadManager()
        .loadFullScreenVideoAd(
            scene,
            new KsLoadManager.FullScreenVideoAdListener() {
              @Override
              public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
                ADLog.d(
                    TAG, "loadInsertFullScreen onFullScreenVideoResult id = " + id);
              }

              @Override
              public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                ADLog.d(
                    TAG, "loadInsertFullScreen onFullScreenVideoAdLoad() id = " + id);
                int errorCode = ErrorCode.CODE_AD_NULL;
                if (adList != null && !adList.isEmpty()) {
                  KsFullScreenVideoAd ksFullScreenVideoAd = adList.get(0);
                  // A null ad, or one with isAdEnable false, is reported as SHOW_FAIL with
                  // CODE_AD_NULL and is not shown.
                  if (ksFullScreenVideoAd == null || !ksFullScreenVideoAd.isAdEnable()) {
                    if (callback != null) {
                      callback.printLog(
                          LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                              .setPosId(id)
                              .setCode(errorCode)
                              .setMsg("fetched loadInsertScreen error, sdk callback error"));
                      callback.onError(
                          errorCode, "fetched loadInsertScreen error, sdk callback error");
                    }
                    return;
                  }
                  ksFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
                      new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                          ADLog.d(
                              TAG,
                              "loadInsertFullScreen onAdClicked() KS id = " + id);
                          if (callback != null) {
                            callback.printLog(
                                LogEntry.newInstance(
                                        LogKey.CLICK_AD, getADVendorType().getVendor())
                                    .setPosId(id));
                          }
                        }

                        @Override
                        public void onPageDismiss() {
                          ADLog.d(
                              TAG, "loadInsertFullScreen onPageDismiss() KS id = " + id);
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                          ADLog.d(
                              TAG,
                              "loadInsertFullScreen onVideoPlayError() KS id = "
                                      + id
                                      + ",code: "
                                      + code
                                      + ",extra: "
                                      + extra);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                          ADLog.d(
                              TAG, "loadInsertFullScreen onVideoPlayEnd() KS id = " + id);
                        }

                        @Override
                        public void onVideoPlayStart() {
                          // 视频开始播放
                          ADLog.d(
                              TAG, "loadInsertFullScreen onVideoPlayStart id = " + id);
                          if (callback != null) {
                            callback.printLog(
                                LogEntry.newInstance(
                                        LogKey.SHOW_SUCCESS, getADVendorType().getVendor())
                                    .setPosId(id));
                            callback.onSuccess();
                          }
                        }

                        @Override
                        public void onSkippedVideo() {
                          ADLog.d(
                              TAG, "loadInsertFullScreen onSkippedVideo() KS id = " + id);
                        }
                      });
                  KsVideoPlayConfig ksVideoPlayConfig =
                      isVertical
                          ? null
                          : new KsVideoPlayConfig.Builder().showLandscape(true).build();
                  // Orientation follows isVertical, as on the reward video path.
                  ksFullScreenVideoAd.showFullScreenVideoAd(activity, ksVideoPlayConfig);
                } else {
                  if (callback != null) {
                    callback.printLog(
                        LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                            .setPosId(id)
                            .setCode(errorCode)
                            .setMsg("fetched loadInsertScreen error, sdk callback error"));
                    callback.onError(errorCode, "fetched loadInsertScreen error, sdk callback error");
                  }
                }
              }

              @Override
              public void onError(int code, String msg) {
                ADLog.e(
                    TAG,
                    "loadInsertFullScreen onError id = "
                        + id
                        + ", error code = "
                        + code
                        + ", error msg = "
                        + msg);
                if (callback != null) {
                  callback.printLog(
                      LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                          .setPosId(id)
                          .setCode(code)
                          .setMsg(msg));
                  callback.onError(code, msg);
                }
              }
            });
  }

  /**
   * Fetches a full-screen video into mFullScreenVideoAd for renderInsertScreen; success is
   * reported as onSuccess with a CACHE_AD_SUC log entry. The scene uses only the id and the
   * orientation.
   */
  private void preloadInsertScreen(
      String id, boolean isInsertScreen, Activity activity, ADInsertCallback callback) {
    ADLog.d(TAG, "preloadInsertScreen id = " + id);
    if (!idEnable(id)) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "posId mast be long");
      ADLog.e(TAG, "preloadInsertScreen posId error ！！！ posId mast be long ");
      return;
    }
    // Cleared first, as in preloadRewardVideo, so a stale ad cannot be rendered while this request
    // is in flight or after it fails.
    isInterstitialPreload = false;
    KsScene scene =
        new KsScene.Builder(Long.parseLong(id))
            .screenOrientation(isVertical ? 1 : 2)
            .build();

    KsAdSDK.getLoadManager()
        .loadFullScreenVideoAd(
            scene,
            new KsLoadManager.FullScreenVideoAdListener() {
              @Override
              public void onFullScreenVideoResult(List<KsFullScreenVideoAd> list) {
                ADLog.d(
                    TAG, "preloadInsertScreen onFullScreenVideoResult id = " + id);
              }

              @Override
              public void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList) {
                ADLog.d(
                    TAG,
                    "preloadInsertScreen onFullScreenVideoAdLoad() id = " + id);
                int errorCode = ErrorCode.CODE_AD_NULL;
                if (adList != null && !adList.isEmpty()) {
                  // Element 0 is stored without a null or enabled check; renderInsertScreen checks
                  // both before showing.
                  isInterstitialPreload = true;
                  mFullScreenVideoAd = adList.get(0);
                  ADLog.d(TAG, "preloadInsertScreen success id = " + id);
                  if (callback != null) {
                    callback.printLog(
                        LogEntry.newInstance(LogKey.CACHE_AD_SUC, getADVendorType().getVendor())
                            .setPosId(id));
                    callback.onSuccess();
                  }
                } else {
                  if (callback != null) {
                    callback.printLog(
                        LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor())
                            .setPosId(id)
                            .setCode(errorCode)
                            .setMsg("fetched preloadInsertScreen error, sdk callback error"));
                    callback.onError(
                        errorCode, "fetched preloadInsertScreen error, sdk callback error");
                  }
                }
              }

              @Override
              public void onError(int code, String msg) {
                ADLog.e(
                    TAG,
                    "preloadInsertScreen onError id = "
                        + id
                        + ", error code = "
                        + code
                        + ", error msg = "
                        + msg);
                if (callback != null) {
                  callback.printLog(
                      LogEntry.newInstance(LogKey.CACHE_AD_FAIL, getADVendorType().getVendor())
                          .setPosId(id)
                          .setCode(code)
                          .setMsg(msg));
                  callback.onError(code, msg);
                }
              }
            });
  }

  /**
   * Shows the preloaded full-screen video when it is cached and enabled, clearing the flag first
   * so that it is used once. Otherwise it reloads through loadInsertScreen, which validates the
   * id. Unlike loadInsertFullScreen, this cached path reports play errors to onError.
   */
  private void renderInsertScreen(
      String id, boolean isInsertScreen, Activity activity, ADInsertCallback callback) {
    ADLog.d(TAG, "renderInsertScreen id = " + id);
    if (activity == null) {
      callback.onError(ErrorCode.CODE_PARAMS_NULL, "activity is null");
      ADLog.e(TAG, "renderInsertScreen params error ！！！ activity must be not null");
      return;
    }
    if (isInterstitialPreload
        && mFullScreenVideoAd != null
        && mFullScreenVideoAd.isAdEnable()) {
      isInterstitialPreload = false;
      mFullScreenVideoAd.setFullScreenVideoAdInteractionListener(
          new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {
              ADLog.d(TAG, "renderInsertScreen onAdClicked() KS id = " + id);
              if (callback != null) {
                callback.printLog(
                    LogEntry.newInstance(LogKey.CLICK_AD, getADVendorType().getVendor())
                        .setPosId(id));
              }
            }

            @Override
            public void onPageDismiss() {
              ADLog.d(TAG, "renderInsertScreen onPageDismiss() KS id = " + id);
            }

            @Override
            public void onVideoPlayError(int code, int extra) {
              ADLog.d(
                  TAG,
                  "renderInsertScreen onVideoPlayError() KS id = "
                          + id
                          + ",code: "
                          + code
                          + ",extra: "
                          + extra);
              // The SHOW_FAIL entry here carries only the position id; the code goes to onError,
              // and the extra value goes into its message.
              if (callback != null) {
                callback.printLog(
                    LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                        .setPosId(id));
                callback.onError(code, "onVideoPlayError " + extra);
              }
            }

            @Override
            public void onVideoPlayEnd() {
              ADLog.d(TAG, "renderInsertScreen onVideoPlayEnd() KS id = " + id);
            }

            @Override
            public void onVideoPlayStart() {
              // 视频开始播放
              ADLog.d(TAG, "renderInsertScreen onVideoPlayStart id = " + id);
              if (callback != null) {
                callback.printLog(
                    LogEntry.newInstance(LogKey.SHOW_SUCCESS, getADVendorType().getVendor())
                        .setPosId(id));
                callback.onSuccess();
              }
            }

            @Override
            public void onSkippedVideo() {
              ADLog.d(TAG, "renderInsertScreen onSkippedVideo() KS id = " + id);
            }
          });
      KsVideoPlayConfig ksVideoPlayConfig =
          isVertical ? null : new KsVideoPlayConfig.Builder().showLandscape(true).build();
      mFullScreenVideoAd.showFullScreenVideoAd(activity, ksVideoPlayConfig);
      return;
    }

    ADLog.d(TAG, "renderInsertScreen ad not cache, reload new ad.");
    // Every caller in this class passes true, so the fallback is a full-screen video that is
    // loaded and shown at once.
    loadInsertScreen(id, isInsertScreen, activity, callback);
  }

  /**
   * Loads an interstitial pop ad and shows it with sound on. The scene has no orientation, unlike
   * the full-screen paths. Success is reported when onAdShow fires; close, dismiss, skip and play
   * events are only logged.
   */
  private void loadInsertPopScreen(String id, Activity activity, ADInsertCallback callback) {
    // Long.parseLong does not throw here because loadInsertScreen has already checked the id with
    // idEnable.
    KsScene scene = new KsScene.Builder(Long.parseLong(id)).build();
    KsAdSDK.getLoadManager()
        .loadInterstitialAd(
            scene,
            new KsLoadManager.InterstitialAdListener() {
              @Override
              public void onInterstitialAdLoad(List<KsInterstitialAd> adList) {
                ADLog.d(
                    TAG, "loadInsertPopScreen onInterstitialAdLoad id = " + id);
                int errorCode = ErrorCode.CODE_AD_NULL;
                if (adList != null && !adList.isEmpty()) {
                  KsInterstitialAd ksInterstitialAd = adList.get(0);
                  // A null first element is reported as SHOW_FAIL with CODE_AD_NULL.
                  if (ksInterstitialAd == null) {
                    if (callback != null) {
                      callback.printLog(
                          LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                              .setPosId(id)
                              .setCode(errorCode)
                              .setMsg("fetched loadInsertScreen error, sdk callback error"));
                      callback.onError(
                          errorCode, "fetched loadInsertScreen error, sdk callback error");
                    }
                    return;
                  }
                  ksInterstitialAd.setAdInteractionListener(
                      new KsInterstitialAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                          ADLog.d(TAG, "loadInsertPopScreen onAdClicked() KS id = " + id);
                          if (callback != null) {
                            callback.printLog(
                                LogEntry.newInstance(
                                        LogKey.CLICK_AD, getADVendorType().getVendor())
                                    .setPosId(id));
                          }
                        }

                        @Override
                        public void onAdShow() {
                          ADLog.d(TAG, "loadInsertPopScreen onAdShow KS id = " + id);
                          if (callback != null) {
                            callback.printLog(
                                LogEntry.newInstance(
                                        LogKey.SHOW_SUCCESS, getADVendorType().getVendor())
                                    .setPosId(id));
                            callback.onSuccess();
                          }
                        }

                        @Override
                        public void onAdClosed() {
                          ADLog.d(TAG, "loadInsertPopScreen onAdClose() KS id = " + id);
                        }

                        @Override
                        public void onPageDismiss() {
                          ADLog.d(TAG, "loadInsertPopScreen onPageDismiss() KS id = " + id);
                        }

                        @Override
                        public void onVideoPlayError(int code, int extra) {
                          ADLog.d(
                              TAG,
                              "loadInsertPopScreen onVideoPlayError() KS id = "
                                      + id
                                      + ",code: "
                                      + code
                                      + ",extra: "
                                      + extra);
                        }

                        @Override
                        public void onVideoPlayEnd() {
                          ADLog.d(TAG, "loadInsertPopScreen onVideoPlayEnd() KS id = " + id);
                        }

                        @Override
                        public void onVideoPlayStart() {
                          // 视频开始播放
                          ADLog.d(
                              TAG, "loadInsertPopScreen onVideoPlayStart() KS id = " + id);
                        }

                        @Override
                        public void onSkippedAd() {
                          ADLog.d(TAG, "loadInsertPopScreen onSkippedAd() KS id = " + id);
                        }
                      });
                  // Sound is enabled for interstitials, whereas setFeedAdView mutes feed ads.
                  ksInterstitialAd.showInterstitialAd(
                      activity, new KsVideoPlayConfig.Builder().videoSoundEnable(true).build());
                } else {
                  if (callback != null) {
                    callback.printLog(
                        LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                            .setPosId(id)
                            .setCode(errorCode)
                            .setMsg("fetched loadInsertScreen error, sdk callback error"));
                    callback.onError(errorCode, "fetched loadInsertScreen error, sdk callback error");
                  }
                }
              }

              @Override
              public void onError(int code, String msg) {
                ADLog.d(
                    TAG,
                    "loadInsertPopScreen onError id = "
                        + id
                        + ", error code = "
                        + code
                        + ", error msg = "
                        + msg);
                if (callback != null) {
                  callback.printLog(
                      LogEntry.newInstance(LogKey.SHOW_FAIL, getADVendorType().getVendor())
                          .setPosId(id)
                          .setCode(code)
                          .setMsg(msg));
                  callback.onError(code, msg);
                }
              }

              @Override
              public void onRequestResult(int adNumber) {
                ADLog.d(
                    TAG, "loadInsertPopScreen onRequestResult id = " + id + ",adNumber = " + adNumber);
              }
            });
  }

  /**
   * An id is valid when Long.parseLong accepts it. Example: "1234" passes, while "12a" and
   * "99999999999999999999" (beyond the long range) fail with NumberFormatException, and null fails
   * the same way. Every failure is caught and returns false.
   */
  private boolean idEnable(String id) {
    try {
      Long.parseLong(id);
      return true;
    } catch (Exception ignore) {
    }
    return false;
  }

  /**
   * Removes any ad view from the container; a null container is ignored.
   */
  private void autoRecycleAD(ViewGroup container) {
    if (container == null) {
      return;
    }
    if (container.getChildCount() > 0) {
      container.removeAllViews();
    }
  }

  /**
   * Nothing is released per entry; banner views are removed from their containers by autoRecycleAD
   * instead.
   */
  @Override
  public void recycleAD(ADEntry ad) {}
}
