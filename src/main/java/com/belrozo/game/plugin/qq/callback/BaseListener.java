/*
 * Adapts the SDK's IUiListener to the game bridge. onComplete is handed to the subclass's
 * onSuccess, while onError and onCancel both close the holder activity and then answer the game on
 * the stored callbackMethod. Subclasses use callbackMethod and nativeCallbacks to send their own
 * success result.
 */
package com.belrozo.game.plugin.qq.callback;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * QQ回调基类：成功交给子类，取消与错误在此关闭占位Activity并回调游戏
 */
public abstract class BaseListener implements IUiListener {
    protected final String callbackMethod;
    protected final NativeCallbacks nativeCallbacks;

    public BaseListener(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        this.callbackMethod = callbackMethod;
        this.nativeCallbacks = nativeCallbacks;
    }

    protected abstract void onSuccess(Object response);

    @Override
    public void onComplete(Object response) {
        // There is no shutdown here; closing the holder activity on success is left to onSuccess,
        // as the listener in ShareUtils does.
        onSuccess(response);
    }

    @Override
    public void onError(UiError uiError) {
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        // The SDK's error code and message are forwarded unchanged as the result's code and
        // message.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildCodeMsg(uiError.errorCode, uiError.errorMessage));
    }

    @Override
    public void onCancel() {
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail("用户取消"));
    }
}
