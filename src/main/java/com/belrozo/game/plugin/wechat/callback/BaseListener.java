/*
 * Turns WeChat SDK responses into game bridge results. onResp closes the holder activity for every
 * response, then either hands success to the subclass's onSuccess or maps the error code to a
 * failure message. Requests started by WeChat are ignored. The constructor keeps the raw params,
 * callbackMethod and nativeCallbacks for subclasses.
 */
package com.belrozo.game.plugin.wechat.callback;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * 微信回调：关闭占位Activity后回调游戏，成功的数据由子类给出
 */
public abstract class BaseListener implements IWXAPIEventHandler {
    protected final String params;
    protected final String callbackMethod;
    protected final NativeCallbacks nativeCallbacks;

    public BaseListener(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        this.params = params;
        this.callbackMethod = callbackMethod;
        this.nativeCallbacks = nativeCallbacks;
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // 微信主动发起的请求不属于等待中的调用
    }

    @Override
    public void onResp(BaseResp resp) {
        // Shutdown comes before the branch, so a subclass's onSuccess runs with the holder
        // activity already closed and need not close it.
        GameCore.GLOBAL.obtainHolderActivity().shutdown();
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            onSuccess(resp);
            return;
        }
        String msg;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                msg = "用户取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                msg = "用户拒绝授权";
                break;
            default:
                // Other codes keep the SDK's number and text; for example, code -1 with errStr "x"
                // becomes 微信返回错误[-1]: x.
                msg = String.format("微信返回错误[%d]: %s", resp.errCode, resp.errStr);
        }
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail(msg));
    }

    protected abstract void onSuccess(BaseResp resp);
}
