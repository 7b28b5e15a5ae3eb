// Stand-in for the Unity game's side of the bridge: a NativeCallback that hands each reply to the
// stand-in game (AppActivity), which prints and keeps it.
package com.cccgame.android;

import com.belrozo.game.engine.callback.NativeCallback;

public class GameCallback implements NativeCallback {
    @Override
    public void onResponse(String method, String argument) {
        AppActivity.nativeCallGame(method, argument);
    }
}
