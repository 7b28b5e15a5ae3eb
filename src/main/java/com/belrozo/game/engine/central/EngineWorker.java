/*
 * Plugin base: initEngine stores the Application and registers this instance with
 * GameEngine.CENTER, replacing any earlier instance of the same class.
 */
package com.belrozo.game.engine.central;

import android.app.Application;

import com.belrozo.game.engine.GameEngine;

/**
 * 插件基类：插件在 initEngine 中调用 super.initEngine 后，其 {@link com.belrozo.game.engine.constant.BridgeMethod}
 * 方法才可被游戏调用
 */
public class EngineWorker {
    protected Application application;

    public void initEngine(Application application) {
        this.application = application;
        GameEngine.CENTER.registerWorker(this);
    }
}
