package com.belrozo.game.engine.callback;

/**
 * 游戏侧(Unity)提供的原生回调：Native 通过它把回调结果交给游戏
 */
public interface NativeCallback {

    /**
     * @param method   回调方法名
     * @param argument 回调结果(JSON)
     */
    void onResponse(String method, String argument);
}
