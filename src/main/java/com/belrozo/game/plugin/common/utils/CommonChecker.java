/*
 * Parses a bridge call's HTTP request parameters into a map and requires a non-empty string url
 * before returning it. Any failure is reported to the game on callbackMethod, and the caller gets
 * null.
 */
package com.belrozo.game.plugin.common.utils;

import android.text.TextUtils;

import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ParamsParser;

import java.util.HashMap;

public class CommonChecker {

    /**
     * 解析 HTTP 请求参数并校验 url；失败时已回调游戏，返回 null
     */
    public static HashMap<String, Object> parseAndCheckHttpParams(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        HashMap<String, Object> requestParams = ParamsParser.parseToMap(params, callbackMethod, nativeCallbacks);
        if (requestParams == null) return null;
        Object url = requestParams.get("url");
        // A missing url, an empty string, or a non-string value such as a number all fail here
        // with a lack-param result naming "url".
        if (!(url instanceof String) || TextUtils.isEmpty((String) url)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildLackParamFail("url"));
            return null;
        }
        return requestParams;
    }
}
