/*
 * Answers a mini program launch by casting the response to WXLaunchMiniProgram.Resp and passing
 * its extMsg string to the game as the success data.
 */
package com.belrozo.game.plugin.wechat.callback;

import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

/**
 * 打开小程序：成功时把小程序返回的 extMsg 交给游戏
 */
public class MiniProgramListener extends BaseListener {

    public MiniProgramListener(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        super(params, callbackMethod, nativeCallbacks);
    }

    @Override
    protected void onSuccess(BaseResp resp) {
        // The cast holds only when this listener serves launch requests; another response type
        // throws here.
        WXLaunchMiniProgram.Resp launchResp = (WXLaunchMiniProgram.Resp) resp;
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc(launchResp.extMsg));
    }
}
