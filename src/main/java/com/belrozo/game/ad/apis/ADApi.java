/*
 * Declares the operations the game engine can call on the native ad layer: fetch or set the ad
 * config, then preload, show, adjust, hide or check ads by format. Every method takes an action
 * name, a payload (a String, or an ArrayList of Strings for preload and show), and a
 * NativeCallbacks to report back through.
 */
package com.belrozo.game.ad.apis;

import com.belrozo.game.engine.callback.NativeCallbacks;

import java.util.ArrayList;

public interface ADApi {
    void fetchLocalRemoteADConfig(String actionName,String data, NativeCallbacks callback);

    void setServerADConfig(String actionName,String data, NativeCallbacks callback);

    /**
     * Preload and show take a list, while adjust and hide take one String, so callers must pack
     * their arguments to match each method.
     */
    void preloadADInterstitialVideo(String actionName,ArrayList<String> list, NativeCallbacks callback);
    void preloadADRewardVideo(String actionName,ArrayList<String> list, NativeCallbacks callback);
    void preloadADDialogView(String actionName,ArrayList<String> list, NativeCallbacks callback);
    void preloadADBannerView(String actionName,ArrayList<String> list, NativeCallbacks callback);

    void adjustADDialogView(String actionName,String data, NativeCallbacks callback);

    void hideADDialogView(String actionName,String data, NativeCallbacks callback);
    void hideADBannerView(String actionName,String data, NativeCallbacks callback);

    /**
     * Splash ads have only a show method here, with no preload or hide counterpart.
     */
    void showADSplashView(String actionName,ArrayList<String> list, NativeCallbacks callback);
    void showADInterstitialVideo(String actionName,ArrayList<String> list, NativeCallbacks callback);
    void showADRewardVideo(String actionName,ArrayList<String> list, NativeCallbacks callback);
    void showADDialogView(String actionName,ArrayList<String> list, NativeCallbacks callback);
    void showADBannerView(String actionName,ArrayList<String> list, NativeCallbacks callback);

    /**
     * Availability checks exist only for interstitial and reward video ads.
     */
    void checkADInterstitialAvailable(String actionName,String data, NativeCallbacks callback);
    void checkADRewardVideoAvailable(String actionName,String data, NativeCallbacks callback);

}
