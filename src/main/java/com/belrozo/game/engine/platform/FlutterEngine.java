/*
 * Forwards a named call and its argument to the game engine through a static method of the host
 * class, then logs it. Unlike the Cocos bridge it caches nothing: each posted task loads the class
 * named by getMainActivityName(), looks up the two-String method named by getEngineMethod() and
 * invokes it with no receiver.
 */
package com.belrozo.game.engine.platform;

import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.callback.NativeCallbacks;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.text.StringEscapeUtils;

/**
* 说明：
* Flutter引擎
*/
public class FlutterEngine implements IEnginePlatform {

    @Override
    public void nativeCallGame(String method, String argument, boolean isNativeProactiveCall, NativeCallbacks callback) {
        // 空处理
        if (TextUtils.isEmpty(method)) {
            return;
        }
        // Only the empty-name check runs on the caller's thread, so this returns before the engine
        // method runs.
        GameCore.HANDLER.post(() -> {
            try {
                Class<?> cls = Class.forName(GameCore.GLOBAL.getMainActivityName());
                // 获取调用引擎的静态方法
                Method callMethod = cls.getMethod(GameCore.GLOBAL.getEngineMethod(), String.class, String.class);
                callMethod.invoke(null, method, argument);
                String result = GameCore.GLOBAL.isDebug() ? StringEscapeUtils.unescapeJson(argument) : argument;
                String format = isNativeProactiveCall ? "原生调用游戏: 调用【%s】 | 参数: %s" : "原生回调成功: 回调【%s】 | 回调结果: %s";
                GameCore.LOGGER.info(String.format(format, method, result));
            } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException | ClassNotFoundException e) {
                e.printStackTrace();
                GameCore.LOGGER.error(String.format("原生回调失败: 无法找到宿主【%s】的方法【%s】，请查看文档", GameCore.GLOBAL.getMainActivityName(), GameCore.GLOBAL.getEngineMethod()));
            }
        });
    }
}
