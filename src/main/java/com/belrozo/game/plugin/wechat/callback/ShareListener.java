/*
 * Answers a successful WeChat share with a bare success result; failures and cancels get their
 * messages from BaseListener.onResp, which also closes the holder activity.
 */
package com.belrozo.game.plugin.wechat.callback;

import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * 微信分享（好友、朋友圈、收藏、小程序）
 */
public class ShareListener extends BaseListener {

    public ShareListener(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        super(params, callbackMethod, nativeCallbacks);
    }

    @Override
    protected void onSuccess(BaseResp resp) {
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc());
    }
}
