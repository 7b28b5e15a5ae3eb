/*
 * Each constant names a game method that native code invokes; value is the exact string sent.
 */
package com.belrozo.game.engine.constant;

/**
 * Native 主动调用游戏的方法名
 */
public enum GameMethodApi {
    CHANGE_FOREGROUND_BACKGROUND("changeForegroundBackground"),
    SHOW_AD_SPLASH_VIEW_CALLBACK("showADSplashViewCallback"),
    SHOW_AD_SPLASH_VIEW_LOG_CALLBACK("showADSplashViewLogCallback"),
    BANNER_SIZE_CHANGE("bannerSizeChange");

    public final String value;

    GameMethodApi(String value) {
        this.value = value;
    }
}
