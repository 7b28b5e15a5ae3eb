/*
 * Holds one parsed game-to-native request; getParams flattens the parameters into plugin text.
 */
package com.belrozo.game.engine.model;

import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * 游戏调用 Native 的交互数据，例如：
 * {"nativeCallMethod":"launchApp","nativeCallParams":{},"nativeCallbackMethod":["onLaunchApp"]}
 */
public class BridgeCallTask {
    /**
     * 要调用的 {@link com.belrozo.game.engine.constant.BridgeMethod} 方法名
     */
    public String nativeCallMethod;
    /**
     * 参数：JSON 对象/数组，或字符串(原样交给插件)
     */
    public JsonElement nativeCallParams;
    /**
     * 游戏的回调方法名
     */
    public ArrayList<String> nativeCallbackMethod;

    /**
     * @return 交给插件的参数文本
     */
    public String getParams() {
        if (nativeCallParams == null || nativeCallParams.isJsonNull()) return null;
        // A JSON string is unwrapped, so "abc" yields abc. Objects, arrays, numbers and booleans
        // keep their JSON text, so {"k":1} stays {"k":1}. JSON null or absent params give null.
        if (nativeCallParams.isJsonPrimitive() && nativeCallParams.getAsJsonPrimitive().isString()) {
            return nativeCallParams.getAsString();
        }
        return nativeCallParams.toString();
    }
}
