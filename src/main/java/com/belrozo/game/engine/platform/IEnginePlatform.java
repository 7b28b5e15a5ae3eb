package com.belrozo.game.engine.platform;

import com.belrozo.game.engine.callback.NativeCallbacks;

/**
 * Delivers a native call or a callback reply to the game engine.
 */
public interface IEnginePlatform {

    /**
     * @param method   方法
     * @param argument 参数
     * @param callback 回调
     *
     */
    void nativeCallGame(String method, String argument, boolean isNativeProactiveCall, NativeCallbacks callback);
}
