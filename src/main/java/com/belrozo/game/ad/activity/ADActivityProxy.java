/*
 * Connects the game's ad requests to the ad loader and reports each outcome back through
 * BRIDGE.nativeCallGame. Most show and preload methods parse a JSON ADParams, build an
 * AdParamsBuilder with an ad type and slot, attach a container from the activity proxy when the ad
 * draws into one, and call loadADAsync. Results go to the first callback name, log entries to the
 * second, and the dialog close click to the third. onStart requests the splash ad and watches the
 * banner container's height through mBannerHeight. The config methods store or read back the
 * stratified model kept by InitializeManager, whose adClose flag onStart checks.
 */
package com.belrozo.game.ad.activity;

import static com.belrozo.game.core.GameCore.GLOBAL;
import static com.belrozo.game.core.GameCore.HANDLER;
import static com.belrozo.game.core.GameCore.LOGGER;
import static com.belrozo.game.core.GameCore.REPOSITORIES;
import static com.belrozo.game.engine.GameEngine.BRIDGE;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.callback.ADInsertCallback;
import com.belrozo.adn.base.callback.ADSplashCallback;
import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.loader.ADLoader;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.game.ad.apis.ADApi;
import com.belrozo.game.ad.model.ADBannerSize;
import com.belrozo.game.ad.model.ADParams;
import com.belrozo.game.ad.utils.ADLogUtils;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.constant.GameMethodApi;
import com.belrozo.game.engine.launcher.PluginLoader;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ParamsParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements the ADApi calls on top of the main activity lifecycle. All view work goes through
 * containers supplied by GLOBAL.obtainActivityProxy(), and the class holds only one piece of its
 * own state, mBannerHeight.
 */
public class ADActivityProxy extends MainActivityLifecycle implements ADApi {

    /**
     * Returns early when the inherited isActivityStarted flag is already set, and also for
     * overseas builds, before super.onStart runs at all. Only after both checks does it look at
     * the ad switch and the first-launch state.
     */
    @Override
    public void onStart(Activity activity) {
        if (isActivityStarted) {
            return;
        }
        if (GLOBAL.isHwApp()) {
            //  海外不调用开屏广告
            return;
        }
        super.onStart(activity);

        ADStratifiedModel model = InitializeManager.getInstance().getADStratifiedModel();
        // A missing model counts as ads enabled; only a loaded model whose adClose equals 1
        // disables the splash.
        boolean adClosed = model != null && model.adClose == 1;

        // This early return also skips registering the banner layout listener below, so banner
        // size changes go unreported for this start.
        if (PluginLoader.getInstance().isFirstLauncher() || adClosed) {
            LOGGER.info("第一次启动或者广告开关被关闭，不调用开屏广告");
            return;
        }

        LOGGER.debug("ADActivityProxy => onStart");
        // The order matters: showADSplashView sends the load result to index 0 and log entries to
        // index 1.
        ArrayList<String> callbacks = new ArrayList<>();
        callbacks.add(GameMethodApi.SHOW_AD_SPLASH_VIEW_CALLBACK.value);
        callbacks.add(GameMethodApi.SHOW_AD_SPLASH_VIEW_LOG_CALLBACK.value);
        ADParams adParams = new ADParams();
        adParams.slot = "splash";

        // No NativeCallbacks object is passed, so results reach the game only by the callback
        // names in the list.
        showADSplashView(new Gson().toJson(adParams), callbacks, null);

        ViewGroup adBannerContainer = GLOBAL.obtainActivityProxy().getADBannerContainer();
        // Compares each layout's height with mBannerHeight. Example: the first layout gives 150
        // while mBannerHeight is -1, so 150 is stored and nothing is sent. A later layout of 200
        // is stored and the game gets BANNER_SIZE_CHANGE with the current width and 200. Another
        // layout at 200 returns at once.
        adBannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = adBannerContainer.getHeight();
                if (height == mBannerHeight) {
                    return;
                }

                // 首次布局只记录高度，不通知游戏
                boolean isInit = mBannerHeight == -1;
                mBannerHeight = height;
                if (isInit) {
                    return;
                }
                int width = adBannerContainer.getWidth();
                ADBannerSize bannerSize = new ADBannerSize(width, height);
                BRIDGE.nativeCallGame(
                        null,
                        GameMethodApi.BANNER_SIZE_CHANGE.value,
                        BridgeCallResult.buildSuc(bannerSize),
                        true
                );
            }
        });
    }

    @Override
    public void showADSplashView(String params, ArrayList<String> callbacks, NativeCallbacks callback) {
        ViewGroup splashContainer = GLOBAL.obtainActivityProxy().getADSplashContainer();
        // Needs at least one callback name, since a missing container is reported as a failure to
        // callbacks.get(0).
        if (checkADContainerNull(splashContainer, callbacks.get(0), callback)) {
            return;
        }

        // Gson returns null for a null or empty string, which is reported to the game as a parse
        // failure.
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.SPLASH)
                .setContainer(splashContainer)
                .setSlotId(adParams.slot);

        // 清除并显示广告容器
        splashContainer.removeAllViews();
        // The container must be visible before loading so the splash can render into it.
        splashContainer.setVisibility(View.VISIBLE);

        ADLoader.getInstance().loadADAsync(builder, new ADSplashCallback() {
            @Override
            public void onError(int code, String msg) {
                // Error and success both hide and empty the container before reporting, so the
                // splash never stays on screen after a result.
                closeSplashView();
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess() {
                closeSplashView();
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildSuc());
            }

            private void closeSplashView() {
                if (splashContainer != null) {
                    splashContainer.setVisibility(View.GONE);
                    splashContainer.removeAllViews();
                }
            }

            @Override
            public void printLog(LogEntry entry) {
                // Splash log entries are reported 5000 ms later through HANDLER. The other ad
                // types here call adLogger at once.
                HANDLER.postDelayed(() -> adLogger(entry, builder, callbacks.get(1), callback), 5000);
            }
        });
    }

    /**
     * -1 marks that no banner layout has been seen yet. A real height is never negative, so the
     * first layout always differs and is only recorded.
     */
    private int mBannerHeight = -1;

    @Override
    public void showADBannerView(String params, ArrayList<String> callbacks, NativeCallbacks callback) {
        ViewGroup adBannerContainer = GLOBAL.obtainActivityProxy().getADBannerContainer();

        if (checkADContainerNull(adBannerContainer, callbacks.get(0), callback)) {
            return;
        }

        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.RENDER_BANNER)
                .setContainer(adBannerContainer).setSlotId(adParams.slot);

        // 清除并显示广告容器
        adBannerContainer.removeAllViews();
        adBannerContainer.setVisibility(View.VISIBLE);

        ADLoader.getInstance().loadADAsync(builder, new ADBannerCallback() {
            // A banner's close click is ignored and not forwarded to the game.
            @Override
            public void onClickClose() {
            }

            @Override
            public void onError(int code, String msg) {
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess(ADEntry entry, int width, int height) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("width", width);
                data.put("height", height);
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildSuc(data));
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder, callbacks.get(1), callback);
            }
        });
    }

    @Override
    public void preloadADBannerView(String params, ArrayList<String> callbacks, NativeCallbacks callback) {
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.PRELOAD_BANNER)
                .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(builder, new ADBannerCallback() {
            @Override
            public void onClickClose() {
            }

            @Override
            public void onError(int code, String msg) {
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess(ADEntry entry, int width, int height) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("width", width);
                data.put("height", height);
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildSuc(data));
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder, callbacks.get(1), callback);
            }
        });
    }

    @Override
    public void hideADBannerView(String params, String callback, NativeCallbacks callbackListener) {
        ViewGroup adBannerContainer = GLOBAL.obtainActivityProxy().getADBannerContainer();
        if (adBannerContainer == null) {
            return;
        }

        adBannerContainer.setVisibility(View.GONE);
        adBannerContainer.removeAllViews();
    }

    @Override
    public void showADDialogView(String params, ArrayList<String> callbacks, NativeCallbacks callbackListener) {
        ViewGroup adDialogView = GLOBAL.obtainActivityProxy().getADDialogView();

        if (checkADContainerNull(adDialogView, callbacks.get(0), callbackListener)) {
            return;
        }

        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            BRIDGE.nativeCallGame(callbackListener, callbacks.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.RENDER_DIALOG)
                .setContainer(adDialogView).setSlotId(adParams.slot);

        // 先清除，再显示
        adDialogView.removeAllViews();
        // INVISIBLE rather than GONE keeps the view in layout while hidden. Within this class only
        // adjustADDialogView's animation end sets it VISIBLE.
        adDialogView.setVisibility(View.INVISIBLE);

        ADLoader.getInstance().loadADAsync(builder, new ADBannerCallback() {
            @Override
            public void onClickClose() {
                // The close click goes to a third callback name, so callers of showADDialogView
                // must pass at least three names.
                BRIDGE.nativeCallGame(callbackListener, callbacks.get(2), BridgeCallResult.buildSuc());
            }

            @Override
            public void onError(int code, String msg) {
                BRIDGE.nativeCallGame(callbackListener, callbacks.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess(ADEntry entry, int width, int height) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("width", width);
                data.put("height", height);
                BRIDGE.nativeCallGame(callbackListener, callbacks.get(0), BridgeCallResult.buildSuc(data));
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder, callbacks.get(1), callbackListener);
            }
        });
    }

    @Override
    public void preloadADDialogView(String params, ArrayList<String> callbacks, NativeCallbacks callbackListener) {
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            BRIDGE.nativeCallGame(callbackListener, callbacks.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        ViewGroup adDialogView = GLOBAL.obtainActivityProxy().getADDialogView();
        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.PRELOAD_DIALOG)
                .setContainer(adDialogView).setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(builder, new ADBannerCallback() {
            @Override
            public void onClickClose() {
            }

            @Override
            public void onError(int code, String msg) {
                BRIDGE.nativeCallGame(callbackListener, callbacks.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess(ADEntry entry, int width, int height) {
                // Success carries no size data here, unlike preloadADBannerView.
                BRIDGE.nativeCallGame(callbackListener, callbacks.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder, callbacks.get(1), callbackListener);
            }
        });
    }

    @Override
    public void hideADDialogView(String params, String callback, NativeCallbacks callbackListener) {
        ViewGroup adDialogView = GLOBAL.obtainActivityProxy().getADDialogView();
        if (adDialogView == null) {
            return;
        }

        adDialogView.setVisibility(View.GONE);
        adDialogView.removeAllViews();
    }

    @Override
    public void adjustADDialogView(String params, String callback, NativeCallbacks callbackListener) {
        ViewGroup adView = GLOBAL.obtainActivityProxy().getADDialogView();
        ViewGroup adDialogContainer = GLOBAL.obtainActivityProxy().getADDialogContainer();
        if (adDialogContainer == null) {
            return;
        }

        HashMap<String, Object> paramsMap = ParamsParser.parseToMap(params, callback, callbackListener);
        if (paramsMap == null) {
            return;
        }

        // String.valueOf lets centerY arrive either as a JSON number or as a numeric string before
        // parseFloat.
        float y = Float.parseFloat(String.valueOf(paramsMap.get("centerY")));
        // Integer division: a height of 301 gives 150. Example: centerY 800 and height 300 give a
        // translationY of 650, so a container laid out with its top at 0 ends up centred at 800.
        int halfHeight = adDialogContainer.getHeight() / 2;

        // 设置广告弹框位置
        adDialogContainer.animate().translationY(y - halfHeight).setDuration(0)
                .setListener(new AnimatorListenerAdapter() {
                    // With a duration of 0 the move completes at once. Visibility is set only
                    // after it ends, so the dialog is never shown at its previous position.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        adDialogContainer.setVisibility(View.VISIBLE);
                        adView.setVisibility(View.VISIBLE);
                        // requestLayout follows the visibility change so the ad view is measured
                        // again at its now visible size.
                        adView.requestLayout();
                        LOGGER.verbose("设置弹框广告位置 -> centerY : " + (y - halfHeight));
                    }
                }).start();
    }

    @Override
    public void showADRewardVideo(String params, ArrayList<String> callbacks, NativeCallbacks callback) {
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.RENDER_REWARD_VIDEO)
                .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(builder, new ADVideoCallback() {
            @Override
            public void onError(int code, String msg) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("complete", false);
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildCodeMsg(BridgeCallResult.CODE_FAIL, msg, map));
            }

            @Override
            public void onSuccess(boolean state) {
                HashMap<String, Object> map = new HashMap<>();
                map.put("complete", state);
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildSuc(map));
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder, callbacks.get(1), callback);
            }

            @Override
            public boolean abortAD(AdParamsBuilder params) {
                return false;
            }
        });
    }

    @Override
    public void preloadADRewardVideo(String params, ArrayList<String> callbacks, NativeCallbacks callback) {
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.PRELOAD_REWARD_VIDEO)
                .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(builder, new ADVideoCallback() {
            @Override
            public void onError(int code, String msg) {
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess(boolean state) {
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder, callbacks.get(1), callback);
            }

            @Override
            public boolean abortAD(AdParamsBuilder params) {
                return false;
            }
        });
    }

    @Override
    public void checkADRewardVideoAvailable(String params, String callback, NativeCallbacks callbackListener) {
        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.REWARD_VIDEO);

        ADLoader.getInstance().checkADAvailable(builder, available ->
                BRIDGE.nativeCallGame(callbackListener, callback, BridgeCallResult.buildBoolean(available))
        );
    }

    @Override
    public void showADInterstitialVideo(String params, ArrayList<String> callbacks, NativeCallbacks callback) {
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.RENDER_INSERT_SCREEN)
                .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(builder, new ADInsertCallback() {
            @Override
            public void onError(int code, String msg) {
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess() {
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder, callbacks.get(1), callback);
            }
        });
    }

    @Override
    public void preloadADInterstitialVideo(String params, ArrayList<String> callbacks, NativeCallbacks callback) {
        ADParams adParams = new Gson().fromJson(params, ADParams.class);
        if (adParams == null) {
            BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.PRELOAD_INSERT_SCREEN)
                .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(builder, new ADInsertCallback() {
            @Override
            public void onError(int code, String msg) {
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildFail(msg));
            }

            @Override
            public void onSuccess() {
                BRIDGE.nativeCallGame(callback, callbacks.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder, callbacks.get(1), callback);
            }
        });
    }

    @Override
    public void checkADInterstitialAvailable(String params, String callback, NativeCallbacks callbackListener) {
        AdParamsBuilder builder = AdParamsBuilder.createAdType(GLOBAL.obtainActivity(), ADType.INSERT_SCREEN);

        ADLoader.getInstance().checkADAvailable(builder, available ->
                BRIDGE.nativeCallGame(callbackListener, callback, BridgeCallResult.buildBoolean(available))
        );
    }

    @Override
    public void setServerADConfig(String params, String callback, NativeCallbacks callbackListener) {
        ADStratifiedModel strategy = new Gson().fromJson(params, ADStratifiedModel.class);
        if (strategy == null) {
            LOGGER.error("设置分层广告配置失败!!!");
            Toast.makeText(GLOBAL.obtainActivity(), "设置分层广告配置失败!!! 请注意检查数据格式", Toast.LENGTH_LONG).show();
            return;
        }
        LOGGER.debug("设置分层广告配置成功 是否是海外配置: " + GLOBAL.isHwApp());
        // The model stored here is what onStart later reads for its adClose check.
        InitializeManager.getInstance().setStratifiedStrategy(GLOBAL.obtainApplication(), strategy);
    }

    @Override
    public void fetchLocalRemoteADConfig(String params, String callback, NativeCallbacks callbackListener) {
        // Converting to JSON and back to a plain Object turns the model into generic maps and
        // lists for the bridge. If no model is loaded, toJson gives "null", so the game gets
        // success with null data.
        String configStr = new Gson().toJson(InitializeManager.getInstance().getADStratifiedModel());
        Object o = new Gson().fromJson(configStr, Object.class);
        BRIDGE.nativeCallGame(callbackListener, callback, BridgeCallResult.buildSuc(o));
    }

    /**
     * Returns true after sending a failure to the given callback when the container is null, so
     * callers can simply return.
     */
    private boolean checkADContainerNull(ViewGroup container, String callback, NativeCallbacks callbackListener) {
        if (container == null) {
            BRIDGE.nativeCallGame(callbackListener, callback, BridgeCallResult.buildFail("广告容器为空，不予展示"));
            return true;
        }
        return false;
    }

    /**
     * Each log entry is both reported to the game through ADLogUtils and passed to the price
     * controller's recordSucceedShown, whatever the entry describes.
     */
    private void adLogger(LogEntry entry, AdParamsBuilder builder, String callback, NativeCallbacks callbackListener) {
        ADLogUtils.reportADLog(entry, builder, callback, callbackListener);
        InitializeManager.getInstance().getPriceController().recordSucceedShown(entry, builder);
    }
}
