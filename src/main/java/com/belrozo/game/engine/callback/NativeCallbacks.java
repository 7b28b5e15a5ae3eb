/*
 * Map, per call, from each callback method name to the NativeCallback that receives it.
 */
package com.belrozo.game.engine.callback;

import java.util.HashMap;
import java.util.Map;

/**
 * 一次交互的回调映射：回调方法名 -> 游戏提供的原生回调
 */
public class NativeCallbacks {
    public final Map<String, NativeCallback> callbackMapping = new HashMap<>();
}
