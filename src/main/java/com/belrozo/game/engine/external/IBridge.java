/*
 * Sends a named call with a string parameter to the game; the overload's flag marks calls that
 * native code starts itself.
 */
package com.belrozo.game.engine.external;

import com.belrozo.game.engine.callback.NativeCallbacks;

/**
 * Native 调用游戏
 */
public interface IBridge {

    void nativeCallGame(NativeCallbacks mapping, String nativeCallGameMethod, String nativeCallGameParam);

    void nativeCallGame(NativeCallbacks mapping, String nativeCallGameMethod, String nativeCallGameParam, boolean isNativeProactiveCall);
}
