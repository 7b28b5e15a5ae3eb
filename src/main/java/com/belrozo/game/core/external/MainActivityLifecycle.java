/*
 * Every instance, subclasses included, registers itself with GameCore.GLOBAL in the constructor.
 */
package com.belrozo.game.core.external;

import android.app.Activity;

import com.belrozo.game.core.GameCore;

/**
 * 主 Activity 生命周期的代理：创建时即注册到 GlobalManager，主 Activity 启动时收到 onStart
 */
public class MainActivityLifecycle {
    protected boolean isActivityStarted;

    public MainActivityLifecycle() {
        GameCore.GLOBAL.addActivity(this);
    }

    public void onStart(Activity activity) {
        // Overrides should call super so that isActivityStarted still gets set.
        isActivityStarted = true;
    }
}
