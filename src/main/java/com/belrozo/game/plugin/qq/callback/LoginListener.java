/*
 * Turns a login success response into a game callback. The openid, access_token and expires_in
 * fields of the JSON response go into a map under camelCase keys. That map is sent through
 * GameEngine.BRIDGE to the callback method kept by BaseListener.
 */
package com.belrozo.game.plugin.qq.callback;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginListener extends BaseListener {


    public LoginListener(String params, String callbackMethod, NativeCallbacks nativeCallbacks) {
        super(params, callbackMethod, nativeCallbacks);
    }

    @Override
    protected void onSuccess(Object response) {
        try {
            JSONObject jsonObject = (JSONObject) response;
            Map<String, Object> values = new HashMap<>();
            // getString and getInt throw JSONException when a key is missing or has the wrong
            // type, so the failure result is sent instead of a partial map.
            String openId = jsonObject.getString("openid");
            String accessToken = jsonObject.getString("access_token");
            int expiresIn = jsonObject.getInt("expires_in");

            values.put("openId", openId);
            values.put("accessToken", accessToken);
            values.put("expiresIn", expiresIn);
            // The holder activity is shut down on both the success path and the failure path, each
            // time before the result goes back to the game.
            GameCore.GLOBAL.obtainHolderActivity().shutdown();

            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc(values));
        } catch (JSONException e) {
            e.printStackTrace();
            GameCore.GLOBAL.obtainHolderActivity().shutdown();
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail());
        }
    }
}
