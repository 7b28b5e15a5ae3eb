/*
 * Forwards a named call and its argument to the game engine on the GameCore.HANDLER thread, then
 * logs it. On the first posted call it loads the class named by getMainActivityName(), creates a
 * new instance with its no-argument constructor, and looks up the public two-String method named
 * by getEngineMethod(). Later calls reuse that instance and method. The caught reflection
 * exceptions, including one thrown inside the engine method, are logged instead of passed to the
 * caller.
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
* Cocos2d平台
*/
public class CocosEngine implements IEnginePlatform {

    /**
     * Both fields are set on the first posted call that finds the engine method, and reused after
     * that. They are read and written only inside tasks posted to GameCore.HANDLER.
     */
    private Object mInstance;
    private Method mMethod;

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
                // 实例化对象
                if (mMethod == null) {
                    Class<?> cls = Class.forName(GameCore.GLOBAL.getMainActivityName());
                    mInstance = cls.newInstance();
                    // 获取调用Cocos2d的方法
                    mMethod = cls.getMethod(GameCore.GLOBAL.getEngineMethod(), String.class, String.class);
                    mMethod.setAccessible(true);
                }
                // 指定类中调用方法
                mMethod.invoke(mInstance, method, argument);
                // In debug mode only the logged copy has its JSON escapes undone; the engine has
                // already received the raw argument.
                String result = GameCore.GLOBAL.isDebug() ? StringEscapeUtils.unescapeJson(argument) : argument;
                String format = isNativeProactiveCall ? "原生调用游戏: 调用【%s】 | 参数: %s" : "原生回调成功: 回调【%s】 | 回调结果: %s";
                GameCore.LOGGER.info(String.format(format, method, result));
            } catch (ClassNotFoundException | IllegalAccessException | InvocationTargetException | InstantiationException | NoSuchMethodException e) {
                e.printStackTrace();
                // This one message covers every caught exception, including one thrown by the
                // engine method itself.
                GameCore.LOGGER.error(String.format("原生回调失败: 无法找到宿主【%s】的方法【%s】，请查看文档", GameCore.GLOBAL.getMainActivityName(), GameCore.GLOBAL.getEngineMethod()));
            }
        });
    }
}
