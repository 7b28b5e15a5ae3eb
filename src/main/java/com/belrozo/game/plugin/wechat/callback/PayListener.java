/*
 * Forwards a successful WeChat payment response to the game as a map of prepayId, returnKey and
 * extData. Errors and cancels are handled by BaseListener before onSuccess is reached.
 */
package com.belrozo.game.plugin.wechat.callback;

import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付：结果以服务端查询为准，这里只转交微信的返回
 */
public class PayListener extends BaseListener {

    public PayListener(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        super(params, callbackMethod, nativeCallbacks);
    }

    @Override
    protected void onSuccess(BaseResp resp) {
        // The cast is valid only when this listener is used for pay requests.
        PayResp payResp = (PayResp) resp;
        Map<String, Object> values = new HashMap<>();
        values.put("prepayId", payResp.prepayId);
        values.put("returnKey", payResp.returnKey);
        values.put("extData", payResp.extData);
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc(values));
    }
}
