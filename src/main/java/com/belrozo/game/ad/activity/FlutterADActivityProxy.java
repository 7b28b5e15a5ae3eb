/*
 * Bridges ad requests from the game side to a shared ad loader, and sends each outcome back to the
 * caller. Most entry points follow the same steps: parse the JSON into ADParams, resolve a host
 * ViewGroup where the ad type needs one, build an AdParamsBuilder of the matching ADType, then
 * call ADLoader.loadADAsync. The loader's callbacks are turned into BridgeCallResult replies. By
 * the convention used here, methodGroup index 0 names the result callback, index 1 the log
 * callback, and index 2 (dialog only) the close callback. Rendered banner and dialog ads are
 * registered in FlutterAdViewManager under the caller's viewId. The activity's onStart also shows
 * a splash ad.
 */
package com.belrozo.game.ad.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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
import com.belrozo.game.ad.manager.FlutterAdViewManager;
import com.belrozo.game.ad.model.ADParams;
import com.belrozo.game.ad.utils.ADLogUtils;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.constant.GameMethodApi;
import com.belrozo.game.engine.launcher.PluginLoader;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ParamsParser;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

public class FlutterADActivityProxy extends MainActivityLifecycle implements ADApi {

    /**
     * Starts a splash ad when the activity starts, as long as the base lifecycle is not already
     * marked started, the app is not the isHwApp variant, the plugin loader says this is not the
     * first launch, and the stored stratified config has not switched ads off.
     */
    @Override
    public void onStart(Activity activity) {

        // Returning before super.onStart leaves the started state untouched, so this guard also
        // blocks a repeated splash until the base class clears isActivityStarted.
        if (isActivityStarted || GameCore.GLOBAL.isHwApp()) {
            return;
        }

        super.onStart(activity);

        //判断广告开关是否关闭
        int adClose = 0;
        // With no stratified model stored yet, adClose stays 0 and ads are allowed. Only the exact
        // value 1 turns them off: adClose 1 skips the splash, while 0 or any other value such as 2
        // lets it run.
        ADStratifiedModel adStratifiedModel = InitializeManager.getInstance().getADStratifiedModel();
        if (adStratifiedModel != null) {

            //1表示关闭，0表示打开
            if (adStratifiedModel.adClose == 1) {
                adClose = 1;//关闭
            }
        }

        //非第一次启动 并且 广告开关打开才获取广告
        if (!PluginLoader.getInstance().isFirstLauncher() && adClose == 0) {
            GameCore.LOGGER.debug("ADActivityProxy => onStart");
            // The order matters because showADSplashView reads index 0 as the result channel and
            // index 1 as the log channel.
            ArrayList<String> methodGroup = new ArrayList<>();
            methodGroup.add(GameMethodApi.SHOW_AD_SPLASH_VIEW_CALLBACK.value);
            methodGroup.add(GameMethodApi.SHOW_AD_SPLASH_VIEW_LOG_CALLBACK.value);
            ADParams adParams = new ADParams();
            adParams.slot = "splash";
            // Null callbacks are passed because this call is started natively, so no game-side
            // request is waiting for it. Replies still go out under the two method names.
            showADSplashView(new Gson().toJson(adParams),methodGroup,null);
        } else {
            GameCore.LOGGER.info("第一次启动或者广告开关被关闭，不调用开屏广告");
        }

    }

    /**
     * Renders a splash ad into the activity proxy's splash container and hides that container
     * again once the load ends in either outcome.
     */
    @Override
    public void showADSplashView(String json, ArrayList<String> methodGroup, NativeCallbacks callbacks) {

        final ViewGroup splashContainer = GameCore.GLOBAL.obtainActivityProxy().getADSplashContainer();
        // The container check comes before JSON parsing, so a missing container is reported as a
        // container failure even when the JSON is also bad.
        if (checkADContainerNull(splashContainer, methodGroup.get(0), callbacks))
            return;

        // Gson returns null for empty input, which is reported as a parse failure. Malformed JSON
        // throws from fromJson instead of reaching this check.
        ADParams adParams = new Gson().fromJson(json, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        //加载类型封装
        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.SPLASH)
                .setContainer(splashContainer)
                .setSlotId(adParams.slot);

        // Leftover views from an earlier splash are cleared, and the container is shown before the
        // async load starts, so the loader renders into an empty, visible container.
        splashContainer.removeAllViews();
        splashContainer.setVisibility(View.VISIBLE);

        ADLoader.getInstance().loadADAsync(builder, new ADSplashCallback() {

            @Override
            public void onError(int code, String message) {
                // Both onError and onSuccess close the splash view first. The container then ends
                // up GONE and empty whatever the result, before the game is told.
                closeSplashView();
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildFail(message));
            }

            @Override
            public void onSuccess() {
                closeSplashView();
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                // Log reports for splash ads are posted to GameCore.HANDLER 2000 ms later rather
                // than sent right away. The other ad types report synchronously.
                GameCore.HANDLER.postDelayed(() -> adLogger(entry, builder, methodGroup.get(1), callbacks), 2000);
            }

            private void closeSplashView() {
                if (splashContainer != null) {
                    splashContainer.setVisibility(View.GONE);
                    splashContainer.removeAllViews();
                }
            }
        });
    }

    /**
     * Renders a banner into the view registered under adParams.viewId, sized by adParams.width and
     * height, and replies with the size the loader reports.
     */
    @Override
    public void showADBannerView(String json,ArrayList<String> methodGroup, NativeCallbacks callbacks) {

        // 解析视图信息
        final ADParams adParams = new Gson().fromJson(json, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // The activity's banner container must exist even though it is then replaced. A null here
        // fails the call before the per-view lookup.
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADBannerContainer();
        if (checkADContainerNull(container, methodGroup.get(0), callbacks)) return;

        // The ad renders into the ViewGroup that FlutterAdViewManager holds for this viewId. An
        // unknown viewId gives null and a container failure.
        container = FlutterAdViewManager.getInstance().getAdViewGroup(adParams.viewId);
        if (checkADContainerNull(container, methodGroup.get(0), callbacks)) return;

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_BANNER)
                .setContainer(container)
                .setWidthAndHeight(adParams.width, adParams.height)
                .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(builder, new ADBannerCallback() {
            @Override
            public void onError(int code, String message) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildFail(message));
            }

            // The loaded ADEntry is stored under the same viewId so later operations can find it.
            // The reply carries width and height, for example {"width": 320, "height": 50}.
            @Override
            public void onSuccess(ADEntry ad, int width, int height) {
                // 加入到管理器里, 用于后续的操作
                FlutterAdViewManager.getInstance().addViewEntity(adParams.viewId, ad);
                HashMap<String, Object> data = new HashMap<>();
                data.put("width", width);
                data.put("height", height);
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildSuc(data));
            }

            @Override
            public void printLog(LogEntry entry) {
                // Banner log entries go straight to the shared reporter on methodGroup index 1,
                // with the same builder, so the report includes the slot and type.
                adLogger(entry, builder,methodGroup.get(1), callbacks);
            }

            @Override
            public void onClickClose() {
                //关闭广告事件
            }
        });
    }

    /**
     * Loads a banner for adParams.slot without a container or size, so nothing is shown. It is not
     * registered with FlutterAdViewManager either, but the reported width and height are still
     * returned.
     */
    @Override
    public void preloadADBannerView(String json, ArrayList<String> methodGroup, NativeCallbacks callbacks) {

        // 解析视图信息
        final ADParams adParams = new Gson().fromJson(json, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_BANNER).setSlotId(adParams.slot);
        ADLoader.getInstance().loadADAsync(builder, new ADBannerCallback() {
            @Override
            public void onError(int code, String message) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildFail(message));
            }

            @Override
            public void onSuccess(ADEntry ad, int width, int height) {
                HashMap<String, Object> data = new HashMap<>();
                data.put("width", width);
                data.put("height", height);
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildSuc(data));
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder,methodGroup.get(1), callbacks);
            }

            @Override
            public void onClickClose() {

            }
        });
    }

    /**
     * Hides and empties the activity's banner container. The json and callback arguments are not
     * read, and no reply is sent.
     */
    @Override
    public void hideADBannerView(String json, String functionName, NativeCallbacks callbackId) {
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADBannerContainer();
        if (container == null) return;
        container.setVisibility(View.GONE);
        container.removeAllViews();
    }

    /**
     * Renders a dialog ad into the viewId's registered container. This is the only flow that uses
     * methodGroup index 2, so callers must pass at least three names or onClickClose throws
     * IndexOutOfBoundsException.
     */
    @Override
    public void showADDialogView(String json,ArrayList<String> methodGroup, NativeCallbacks callbacks) {

        // 解析视图信息
        final ADParams adParams = new Gson().fromJson(json, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // Unlike the banner flow, no activity-level container is checked first. Only the per-view
        // lookup has to succeed.
        ViewGroup container = FlutterAdViewManager.getInstance().getAdViewGroup(adParams.viewId);
        if (checkADContainerNull(container, methodGroup.get(0), callbacks)) return;

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_DIALOG)
                .setContainer(container).setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(builder, new ADBannerCallback() {

            @Override
            public void onError(int code, String message) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildFail(message));
            }

            @Override
            public void onSuccess(ADEntry ad, int width, int height) {
                // 加入到管理器里, 用于后续的操作
                FlutterAdViewManager.getInstance().addViewEntity(adParams.viewId, ad);
                HashMap<String, Object> data = new HashMap<>();
                data.put("width", width);
                data.put("height", height);
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildSuc(data));
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder,methodGroup.get(1), callbacks);
            }

            @Override
            public void onClickClose() {
                // A close click is reported on its own channel with an empty success result, apart
                // from the load result on index 0.
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(2), BridgeCallResult.buildSuc());
            }
        });
    }

    /**
     * Preloads a dialog ad into the activity proxy's dialog view. The success reply carries no
     * size, only that preloading finished.
     */
    @Override
    public void preloadADDialogView(String json, ArrayList<String> methodGroup, NativeCallbacks callbacks) {

        // 解析视图信息
        final ADParams adParams = new Gson().fromJson(json, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // The dialog view is passed without a null check, so whatever the proxy returns, null
        // included, goes into the builder.
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_DIALOG)
                .setContainer(container).setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(builder, new ADBannerCallback() {

            @Override
            public void onError(int code, String message) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildFail(message));
            }

            @Override
            public void onSuccess(ADEntry ad, int width, int height) {
                //通知flutter 预加载完成
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder,methodGroup.get(1), callbacks);
            }

            @Override
            public void onClickClose() {

            }
        });
    }

    /**
     * Hides and empties the activity's dialog view. No reply is sent, matching hideADBannerView.
     */
    @Override
    public void hideADDialogView(String json, String functionName, NativeCallbacks callbackId) {
        ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        if (container == null) return;
        container.setVisibility(View.GONE);
        container.removeAllViews();
    }

    /**
     * Moves the dialog container vertically so that its middle sits at the centerY the caller
     * sends, then makes the container and the ad view visible.
     */
    @Override
    public void adjustADDialogView(String json, String functionName, NativeCallbacks callbackId) {

        final ViewGroup adView = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        final ViewGroup container = GameCore.GLOBAL.obtainActivityProxy().getADDialogContainer();

        if (container == null) return;

        // ParamsParser takes the function name and callbacks together with the JSON. A null map
        // ends the call without moving anything.
        HashMap<String, Object> data = ParamsParser.parseToMap(json, functionName, callbackId);
        if (data == null) return;

        //自定义广告dialog居中偏移
        final float y = Float.parseFloat(String.valueOf(data.get("centerY")));
        // Integer division rounds down, so a height of 401 gives 200. If the container is not laid
        // out yet, getHeight() is 0 and the offset equals centerY.
        final int halfViewHeight = container.getHeight() / 2;

        // Example: centerY 600 and height 400 give translationY 600 - 200 = 400. If the
        // container's untranslated top is at 0, its middle lands at 400 + 200 = 600. A duration of
        // 0 applies the move at once, and the listener still runs onAnimationEnd.
        container.animate().translationY(y - halfViewHeight).setDuration(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {

                // Visibility is set only after the translation, so the dialog never shows at its
                // old position. adView is then asked to lay out again inside the moved container.
                container.setVisibility(View.VISIBLE);
                adView.setVisibility(View.VISIBLE);

                adView.requestLayout(); // 请求重新布局

                GameCore.LOGGER.verbose("设置弹框广告位置 -> centerY : " + (y - halfViewHeight));
            }
        }).start();
    }

    /**
     * Shows a rewarded video, and in both outcomes replies with a "complete" flag that tells
     * whether the reward applies.
     */
    @Override
    public void showADRewardVideo(String json,ArrayList<String> methodGroup, NativeCallbacks callbacks) {

        // 解析视图信息
        final ADParams adParams = new Gson().fromJson(json, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_REWARD_VIDEO)
                .setSlotId(adParams.slot);

        ADLoader.getInstance().loadADAsync(builder, new ADVideoCallback() {

            @Override
            public void onError(int code, String message) {
                // Failures still carry complete=false in the data. The game reads the same field
                // on every path, with CODE_FAIL and the loader's message.
                HashMap<String, Object> data = new HashMap<>();
                data.put("complete", false);
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildCodeMsg(BridgeCallResult.CODE_FAIL, message, data));
            }

            @Override
            public void onSuccess(boolean complete) {
                // Success does not mean the video was watched to the end. The loader's complete
                // value is passed through, so success with complete=false is possible.
                HashMap<String, Object> data = new HashMap<>();
                data.put("complete", complete);
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildSuc(data));
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder,methodGroup.get(1), callbacks);
            }

            // abortAD returns false for every request, so this callback never asks the loader to
            // abort.
            @Override
            public boolean abortAD(AdParamsBuilder config) {
                return false;
            }
        });
    }

    /**
     * Preloads a rewarded video for adParams.slot. The success reply leaves out the complete value
     * that the loader reports.
     */
    @Override
    public void preloadADRewardVideo(String json, ArrayList<String> methodGroup, NativeCallbacks callbacks) {

        // 解析视图信息
        final ADParams adParams = new Gson().fromJson(json, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_REWARD_VIDEO).setSlotId(adParams.slot);
        ADLoader.getInstance().loadADAsync(builder, new ADVideoCallback() {

            @Override
            public void onError(int code, String message) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildFail(message));
            }

            @Override
            public void onSuccess(boolean complete) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder,methodGroup.get(1), callbacks);
            }

            @Override
            public boolean abortAD(AdParamsBuilder config) {
                return false;
            }
        });

    }

    /**
     * Asks the loader whether a rewarded video is available for the REWARD_VIDEO type as a whole.
     * The json argument is not read, and the boolean goes back on functionName.
     */
    @Override
    public void checkADRewardVideoAvailable(String json, String functionName, NativeCallbacks callbackId) {
        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.REWARD_VIDEO);
        ADLoader.getInstance().checkADAvailable(builder, result ->
                GameEngine.BRIDGE.nativeCallGame(callbackId, functionName, BridgeCallResult.buildBoolean(result)));
    }

    /**
     * Shows an interstitial for adParams.slot with no container. The reply is only success or
     * failure, with the loader's message.
     */
    @Override
    public void showADInterstitialVideo(String json,ArrayList<String> methodGroup, NativeCallbacks callbacks) {
        // 解析视图信息
        final ADParams adParams = new Gson().fromJson(json, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.RENDER_INSERT_SCREEN).setSlotId(adParams.slot);
        ADLoader.getInstance().loadADAsync(builder, new ADInsertCallback() {
            @Override
            public void onError(int code, String message) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildFail(message));
            }

            @Override
            public void onSuccess() {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder,methodGroup.get(1), callbacks);
            }
        });
    }

    /**
     * Preloads an interstitial with the same reply shape as the show call. Only the ADType
     * differs.
     */
    @Override
    public void preloadADInterstitialVideo(String json,ArrayList<String> methodGroup, NativeCallbacks callbacks) {
        // 解析视图信息
        final ADParams adParams = new Gson().fromJson(json, ADParams.class);
        if (adParams == null) {
            GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.PRELOAD_INSERT_SCREEN).setSlotId(adParams.slot);
        ADLoader.getInstance().loadADAsync(builder, new ADInsertCallback() {
            @Override
            public void onError(int code, String message) {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildFail(message));
            }

            @Override
            public void onSuccess() {
                GameEngine.BRIDGE.nativeCallGame(callbacks, methodGroup.get(0), BridgeCallResult.buildSuc());
            }

            @Override
            public void printLog(LogEntry entry) {
                adLogger(entry, builder,methodGroup.get(1), callbacks);
            }
        });
    }

    /**
     * Works like checkADRewardVideoAvailable but uses INSERT_SCREEN, with no slot and no JSON
     * input.
     */
    @Override
    public void checkADInterstitialAvailable(String json, String functionName, NativeCallbacks callbackId) {
        AdParamsBuilder builder = AdParamsBuilder.createAdType(GameCore.GLOBAL.obtainActivity(), ADType.INSERT_SCREEN);
        ADLoader.getInstance().checkADAvailable(builder, adAvailable ->
                GameEngine.BRIDGE.nativeCallGame(callbackId, functionName, BridgeCallResult.buildBoolean(adAvailable)));
    }

    /**
     * Stores a stratified ad config sent by the game. That config later decides in onStart whether
     * the splash runs. No bridge reply is sent in either outcome.
     */
    @Override
    public void setServerADConfig(String json, String functionName, NativeCallbacks callbackId) {

        ADStratifiedModel adStratifiedModel = new Gson().fromJson(json, ADStratifiedModel.class);
        // Only a null parse result counts as a failure here. It is logged and shown to the user as
        // a long toast, and the stored strategy stays unchanged.
        if (adStratifiedModel == null) {
            GameCore.LOGGER.error("设置分层广告配置失败!!!");
            Toast.makeText(GameCore.GLOBAL.obtainActivity(), "设置分层广告配置失败!!! 请注意检查数据格式", Toast.LENGTH_LONG).show();
            return;
        }

        // The isHwApp flag is only logged. The same model is stored whatever it is.
        GameCore.LOGGER.debug("设置分层广告配置成功 是否是海外配置: " + GameCore.GLOBAL.isHwApp());

        //真正设置分层广告配置
        InitializeManager.getInstance().setStratifiedStrategy(GameCore.GLOBAL.obtainApplication(), adStratifiedModel);
    }

    @Override
    public void fetchLocalRemoteADConfig(String json, String functionName, NativeCallbacks callbackId) {

        //读取本地广告配置数据
        String localConfig = new Gson().toJson(InitializeManager.getInstance().getADStratifiedModel());
        // The round trip through JSON turns the typed model into Gson's generic maps and lists
        // before it is handed to the bridge. Numbers come back as Double, and a missing model
        // turns into a null payload on a success reply.
        Object adConfigModel = new Gson().fromJson(localConfig, Object.class);

        GameEngine.BRIDGE.nativeCallGame(callbackId, functionName, BridgeCallResult.buildSuc(adConfigModel));
    }

    /**
     * 检查展示广告的容器是否为空
     *
     * @param container  广告的容器
     * @param methodName 方法名
     * @param callbackId 回调
     * @return null 返回true
     */
    private boolean checkADContainerNull(ViewGroup container, String methodName, NativeCallbacks callbackId) {
        // On null, the failure reply is sent here, so callers only need to return when this yields
        // true.
        if (container == null) {
            GameEngine.BRIDGE.nativeCallGame(callbackId, methodName, BridgeCallResult.buildFail("广告容器为空，不予展示"));
            return true;
        }
        return false;
    }

    /**
     * 统一的日志输出（含上报）
     *
     * @param entry   日志信息
     * @param config  广告配置
     * @param methodName 方法名
     * @param callbackId 回调id
     */
    private void adLogger(LogEntry entry, AdParamsBuilder config, String methodName, NativeCallbacks callbackId) {
        // Every ad type reports through this one path, so changes to the report format belong in
        // ADLogUtils.
        ADLogUtils.reportADLog(entry, config, methodName, callbackId);
    }

}
