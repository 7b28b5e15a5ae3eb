/*
 * Hands a call to a Java handler instead of an engine. It finds the handler for method in
 * callback.callbackMapping and passes it the name and argument on the caller's thread. The call is
 * logged whether or not a handler exists, while a null callback skips both.
 */
package com.belrozo.game.engine.platform;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.callback.NativeCallback;
import com.belrozo.game.engine.callback.NativeCallbacks;

public class UnityEngine implements IEnginePlatform {

    @Override
    public void nativeCallGame(String method, String argument, boolean isNativeProactiveCall, NativeCallbacks callback) {
        if (callback == null) {
            return;
        }
        NativeCallback nativeCallback = callback.callbackMapping.get(method);
        String message = String.format(isNativeProactiveCall ? "原生调用游戏: 调用【%s】 | 参数: %s" : "原生回调成功: 回调【%s】 | 回调结果: %s", method, argument);
        if (nativeCallback != null) {
            nativeCallback.onResponse(method, argument);
        }
        GameCore.LOGGER.info(message);
    }
}
