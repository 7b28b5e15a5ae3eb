package com.quaromex.android.engine;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.enums.EngineType;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallback;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.external.IBridge;
import com.belrozo.game.engine.external.IJunkCode;
import com.belrozo.game.engine.junk.JunkCodeCaller;
import com.belrozo.game.engine.model.BridgeCallTask;
import com.belrozo.game.engine.platform.EngineFactory;
import com.belrozo.game.engine.platform.IEnginePlatform;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * ================================================
 * 交互桥接类
 * - 该类只提供业务方调用，不应实例化该类
 * <p>
 * ================================================
 */
public class EngineBridge implements IBridge {
    private final IJunkCode iJunkCode;

    private EngineBridge() {
        this.iJunkCode = new JunkCodeCaller();
    }

    public static EngineBridge getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // ***********************游戏调用Native****************************

    public static void gameCallNative(String gameCallbackMessage) {
        gameCallNative(gameCallbackMessage, null);
    }

    /**
     * 游戏调用Native
     *
     * @param gameCallbackMessage 游戏传递的参数
     * @param nativeCallback      绑定原生回调方法
     */
    public static void gameCallNative(final String gameCallbackMessage, final NativeCallback nativeCallback) {
        gameCallNative(gameCallbackMessage, nativeCallback, null);
    }

    /**
     * 游戏调用Native
     *
     * @param gameCallbackMessage 游戏传递的参数
     * @param nativeCallback      第一个原生回调
     * @param extraNativeCallback 第二个原生回调
     */
    public static void gameCallNative(final String gameCallbackMessage, final NativeCallback nativeCallback, final NativeCallback extraNativeCallback) {
        // callJunk runs before and after the dispatch attempt. The second call also runs when
        // posting throws, because the catch does not rethrow.
        getInstance().iJunkCode.callJunk();
        try {
            // Gson returns null for null or empty input, which leads to the error log below.
            // Malformed JSON throws here, on the caller's thread, and is caught below.
            BridgeCallTask callTask = new Gson().fromJson(gameCallbackMessage, BridgeCallTask.class);
            // Off the UI thread, the lambda runs later, so dispatch exceptions inside it escape
            // this catch. On the UI thread it runs at once and they are caught here.
            GameCore.GLOBAL.obtainActivity().runOnUiThread(() -> {
                if (callTask != null) {
                    // Only Unity binds native callbacks. Cocos and Flutter dispatch with none, and
                    // any other engine type drops the task without logging.
                    if (GameCore.GLOBAL.getEngineType() == EngineType.Unity) {
                        GameEngine.CENTER.dispatchTask(callTask, bindCallbacks(callTask.nativeCallbackMethod, nativeCallback, extraNativeCallback));
                    } else if (GameCore.GLOBAL.getEngineType() == EngineType.Cocos) {
                        GameEngine.CENTER.dispatchTask(callTask, null);
                    } else if (GameCore.GLOBAL.getEngineType() == EngineType.Flutter) {
                        GameEngine.CENTER.dispatchTask(callTask, null);
                    }
                } else {
                    GameCore.LOGGER.error(String.format("交互解析失败，请查看文档：【%s】", gameCallbackMessage));
                }
            });
        } catch (Exception ex) {
            // Uses the cause's message when one exists, otherwise the exception's own.
            if (ex.getCause() == null) {
                GameCore.LOGGER.error("游戏调用 gameCallNative 出错 : " + ex.getMessage());
            } else {
                GameCore.LOGGER.error("游戏调用 gameCallNative 出错 : " + ex.getCause().getMessage());
            }
        }
        getInstance().iJunkCode.callJunk();
    }

    public static NativeCallbacks bindCallbacks(ArrayList<String> methods, NativeCallback... callbacks) {
        // Returns null when either the method list or the callbacks are null or empty.
        if (methods != null && !methods.isEmpty() && callbacks != null && callbacks.length != 0) {
            NativeCallbacks nativeCallbacks = new NativeCallbacks();
            // Methods are paired with callbacks by index; methods past the callbacks get null.
            // Example: ["a","b","c"] with (cb1, null) maps a to cb1, b and c to null. Extra
            // callbacks are ignored.
            for (int i = 0, size = methods.size(); i < size; i++) {
                String method = methods.get(i);
                nativeCallbacks.callbackMapping.put(method, i < callbacks.length ? callbacks[i] : null);
            }
            return nativeCallbacks;
        }
        return null;
    }

    // ***********************Native调用游戏****************************
    @Override
    public void nativeCallGame(NativeCallbacks mapping, String nativeCallGameMethod, String nativeCallGameParam) {
        nativeCallGame(mapping, nativeCallGameMethod, nativeCallGameParam, false);
    }

    /**
     * Native调用游戏方法
     *
     * @param mapping                原生回调映射【nativeCallbacks】
     * @param nativeCallGameMethod   Native调用游戏的方法名
     * @param nativeCallGameParam    Native调用游戏的方法参数
     * @param isNativeProactiveCall 是否为原生主动调用(否则为回调)，只影响日志
     */
    @Override
    public void nativeCallGame(NativeCallbacks mapping, String nativeCallGameMethod, String nativeCallGameParam, boolean isNativeProactiveCall) {
        IEnginePlatform iEnginePlatform = EngineFactory.getEngine();
        // Without an engine platform the call is only logged, and no mapped callback runs.
        if (iEnginePlatform != null) {
            iEnginePlatform.nativeCallGame(nativeCallGameMethod, nativeCallGameParam, isNativeProactiveCall, mapping);
        } else {
            GameCore.LOGGER.error("未定义的引擎平台");
        }
    }

    /**
     * Holder idiom: the instance is created on the first getInstance() call, and JVM class
     * initialization makes that creation happen once across threads.
     */
    private static class SingletonHolder {
        private static final EngineBridge INSTANCE = new EngineBridge();
    }
}
