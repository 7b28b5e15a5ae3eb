/*
 * Declares the WeChat operations the game bridge can call. Each takes the raw params string and
 * the bridgeId of the call, plus the NativeCallbacks through which a result is sent back.
 */
package com.belrozo.game.plugin.wechat.api;

import com.belrozo.game.engine.callback.NativeCallbacks;

public interface WeChatApi {
    //登录微信回调
    void loginWeChat(String params, String bridgeId, NativeCallbacks callback);

    //微信支付回调
    void payWeChat(String params, String bridgeId, NativeCallbacks callback);

    //分享到微信好友
    void shareWeChatFriend(String params, String bridgeId, NativeCallbacks callback);

    //分享到微信朋友圈
    void shareWeChatComment(String params, String bridgeId, NativeCallbacks callback);

    //分享到微信收藏
    void shareWeChatFavorite(String params, String bridgeId, NativeCallbacks callback);

    //分享小程序
    void shareWeChatMiniProgram(String params, String bridgeId, NativeCallbacks callback);

    //跳转微信小程序
    void openWeChatMiniProgram(String params, String bridgeId, NativeCallbacks callback);

}
