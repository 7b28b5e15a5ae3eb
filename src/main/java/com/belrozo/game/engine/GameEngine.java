/*
 * Holds two shared singletons: BRIDGE carries native calls into the game, and CENTER routes game
 * calls to plugins. Workers register keyed by class. dispatchTask snapshots them and invokes the
 * first public @BridgeMethod method, in registration order, whose name matches the task. It logs
 * rather than throws when nothing matches or the call fails.
 */
package com.belrozo.game.engine;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.external.IBridge;
import com.belrozo.game.engine.model.BridgeCallTask;
import com.quaromex.android.engine.EngineBridge;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * BRIDGE: Native 调用游戏；CENTER: 把游戏的调用分发给已初始化插件的 {@link BridgeMethod}
 */
public class GameEngine {
    public static final IBridge BRIDGE = EngineBridge.getInstance();
    public static final GameEngine CENTER = new GameEngine();

    /**
     * 每个插件类一个实例，后注册的同类实例替换先前的
     */
    private final Map<Class<?>, EngineWorker> mWorkers = new LinkedHashMap<>();

    private GameEngine() {
    }

    public synchronized void registerWorker(EngineWorker worker) {
        mWorkers.put(worker.getClass(), worker);
    }

    /**
     * 分发游戏的调用：第二个参数为 List 的方法收到全部回调方法名，其余收到第一个回调方法名
     *
     * @param callTask        游戏的调用
     * @param nativeCallbacks Unity 的回调映射，Cocos/Flutter 为 null
     */
    public void dispatchTask(BridgeCallTask callTask, NativeCallbacks nativeCallbacks) {
        String name = callTask.nativeCallMethod;
        List<EngineWorker> workers;
        synchronized (this) {
            workers = new ArrayList<>(mWorkers.values());
        }
        for (EngineWorker worker : workers) {
            for (Method method : worker.getClass().getMethods()) {
                // Java bridge methods are skipped so that only the declared method is matched.
                if (!method.getName().equals(name) || method.isBridge() || !method.isAnnotationPresent(BridgeMethod.class)) {
                    continue;
                }
                ArrayList<String> callbacks = callTask.nativeCallbackMethod;
                // A List-typed second parameter gets all callback names, for example [onA, onB];
                // any other type gets onA, or null when the list is null or empty.
                Object callback = List.class.isAssignableFrom(method.getParameterTypes()[1]) ? callbacks
                        : (callbacks == null || callbacks.isEmpty() ? null : callbacks.get(0));
                try {
                    method.invoke(worker, callTask.getParams(), callback, nativeCallbacks);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    // InvocationTargetException wraps the plugin's own exception, so that cause is
                    // the one logged.
                    Throwable cause = e.getCause() == null ? e : e.getCause();
                    cause.printStackTrace();
                    GameCore.LOGGER.error(String.format("交互方法【%s】执行出错 : %s", name, cause));
                }
                // The first match ends dispatch, so later workers with the same method name are
                // never called, even if this one failed.
                return;
            }
        }
        GameCore.LOGGER.error(String.format("未找到交互方法【%s】，请确认插件已启用并已初始化", name));
    }
}
