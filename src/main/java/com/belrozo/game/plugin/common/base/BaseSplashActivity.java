package com.belrozo.game.plugin.common.base;

import com.belrozo.game.core.external.MainActivityLifecycle;

/**
 * 游戏闪屏的基类：子类在主Activity启动时(onStart)展示闪屏，
 * 游戏调用 hideSplashView 交互时隐藏闪屏
 */
public abstract class BaseSplashActivity extends MainActivityLifecycle {

    /**
     * 隐藏闪屏
     */
    public abstract void hideSplashView();
}
