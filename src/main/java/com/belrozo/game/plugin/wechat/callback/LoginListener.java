/*
 * Answers a WeChat login: onSuccess casts the response to SendAuth.Resp and returns its code,
 * state, lang and country fields to the game in one map.
 */
package com.belrozo.game.plugin.wechat.callback;

import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信登录：成功时把授权 code 交给游戏，由服务端换取 access_token
 */
public class LoginListener extends BaseListener {

    public LoginListener(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        super(params, callbackMethod, nativeCallbacks);
    }

    @Override
    protected void onSuccess(BaseResp resp) {
        // The cast assumes this listener serves only auth requests; any other response type throws
        // ClassCastException here.
        SendAuth.Resp authResp = (SendAuth.Resp) resp;
        Map<String, Object> values = new HashMap<>();
        values.put("code", authResp.code);
        values.put("state", authResp.state);
        values.put("lang", authResp.lang);
        values.put("country", authResp.country);
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc(values));
    }
}
