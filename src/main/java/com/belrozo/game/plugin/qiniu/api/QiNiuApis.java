/*
 * Declares one upload entry point that takes a params string, a callback name and a
 * NativeCallbacks.
 */
package com.belrozo.game.plugin.qiniu.api;

import com.belrozo.game.engine.callback.NativeCallbacks;

public interface QiNiuApis {
    void uploadQiNiu(String params, String callback, NativeCallbacks callbacks);
}
