/*
 * Ad plugin that the game engine calls through its bridge and that hands every ad request to a
 * platform-specific proxy. initEngine first checks the ad plugin's SDK config to see whether this
 * plugin is enabled. Only if it is does it set up the engine worker base, initialize the ad SDK
 * and choose a Flutter or a plain activity proxy by engine type. Every bridge method then forwards
 * its arguments unchanged to that proxy. initEngine must therefore run first; until it has, and
 * whenever the plugin is disabled, each bridge call is silently dropped.
 */
package com.xl;

import android.app.Application;

import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.game.ad.activity.ADActivityProxy;
import com.belrozo.game.ad.activity.FlutterADActivityProxy;
import com.belrozo.game.ad.apis.ADApi;
import com.belrozo.game.ad.sdk.ADSDKInitialize;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.enums.EngineType;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.utils.EnvironmentChecker;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;

import java.util.ArrayList;

/**
 * 广告插件
 */
public class AdnLoaderPlugin extends EngineWorker implements ADApi {

    /**
     * The proxy that does the real ad work; it stays null until initEngine passes the enabled
     * check, and every bridge method tests it before forwarding.
     */
    private ADApi mADProxy;

    /**
     * Returns before super.initEngine and before the ad SDK set-up when the ad plugin's SDK config
     * does not enable this plugin, leaving mADProxy null.
     */
    @Override
    public void initEngine(Application application) {
        // The simple class name is the key checked against the ad plugin's config, so renaming
        // this class changes whether the plugin counts as enabled.
        String pluginName = getClass().getSimpleName();
        // 检测改插件是否需要初始化
        if (!EnvironmentChecker.checkPluginEnabled(GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_AD.name), pluginName)) {
            return;
        }
        // The engine worker base and the ad SDK are set up only after the enabled check passes,
        // and the base comes before the SDK.
        super.initEngine(application);
        // 初始化 adSDK
        new ADSDKInitialize().init(application, new ADSDKBuilder.Builder());

        // Flutter hosts get the Flutter-specific proxy, and every other engine type gets the plain
        // activity proxy.
        if (GameCore.GLOBAL.getEngineType() == EngineType.Flutter) {
            mADProxy = new FlutterADActivityProxy();
        } else {
            mADProxy = new ADActivityProxy();
        }

        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_AD.name));
    }

    /**
     * When mADProxy is null, this and every other bridge method returns without touching params,
     * so the caller gets no callback at all.
     */
    @Override
    @BridgeMethod
    public void showADSplashView(String adId, ArrayList<String> positionIds, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.showADSplashView(adId, positionIds, params);
        }
    }

    @Override
    @BridgeMethod
    public void showADBannerView(String adId, ArrayList<String> positionIds, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.showADBannerView(adId, positionIds, params);
        }
    }

    @Override
    @BridgeMethod
    public void preloadADBannerView(String adId, ArrayList<String> positionIds, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.preloadADBannerView(adId, positionIds, params);
        }
    }

    /**
     * Hide, adjust, availability and config calls take a single positionId, while show and preload
     * calls take a list of positionIds.
     */
    @Override
    @BridgeMethod
    public void hideADBannerView(String adId, String positionId, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.hideADBannerView(adId, positionId, params);
        }
    }

    @Override
    @BridgeMethod
    public void showADDialogView(String adId, ArrayList<String> positionIds, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.showADDialogView(adId, positionIds, params);
        }
    }

    @Override
    @BridgeMethod
    public void preloadADDialogView(String adId, ArrayList<String> positionIds, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.preloadADDialogView(adId, positionIds, params);
        }
    }

    @Override
    @BridgeMethod
    public void hideADDialogView(String adId, String positionId, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.hideADDialogView(adId, positionId, params);
        }
    }

    @Override
    @BridgeMethod
    public void adjustADDialogView(String adId, String positionId, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.adjustADDialogView(adId, positionId, params);
        }
    }

    @Override
    @BridgeMethod
    public void preloadADRewardVideo(String adId, ArrayList<String> positionIds, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.preloadADRewardVideo(adId, positionIds, params);
        }
    }

    /**
     * The bridge methods are void, so an availability answer can only come back through params,
     * and only from the proxy.
     */
    @Override
    @BridgeMethod
    public void checkADRewardVideoAvailable(String adId, String positionId, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.checkADRewardVideoAvailable(adId, positionId, params);
        }
    }

    @Override
    @BridgeMethod
    public void showADRewardVideo(String adId, ArrayList<String> positionIds, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.showADRewardVideo(adId, positionIds, params);
        }
    }

    @Override
    @BridgeMethod
    public void showADInterstitialVideo(String adId, ArrayList<String> positionIds, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.showADInterstitialVideo(adId, positionIds, params);
        }
    }

    @Override
    @BridgeMethod
    public void preloadADInterstitialVideo(String adId, ArrayList<String> positionIds, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.preloadADInterstitialVideo(adId, positionIds, params);
        }
    }

    @Override
    @BridgeMethod
    public void checkADInterstitialAvailable(String adId, String positionId, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.checkADInterstitialAvailable(adId, positionId, params);
        }
    }

    /**
     * Server and local-remote config calls use the same null-guarded forwarding as the display
     * calls, so they also do nothing before a successful initEngine.
     */
    @Override
    @BridgeMethod
    public void setServerADConfig(String adId, String positionId, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.setServerADConfig(adId, positionId, params);
        }
    }

    @Override
    @BridgeMethod
    public void fetchLocalRemoteADConfig(String adId, String positionId, NativeCallbacks params) {
        if (mADProxy != null) {
            mADProxy.fetchLocalRemoteADConfig(adId, positionId, params);
        }
    }
}
