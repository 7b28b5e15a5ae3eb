/*
 * QQ login and QZone or friend sharing as bridge calls; each takes raw params plus the callback
 * method name and the callbacks that answer the game.
 */
package com.belrozo.game.plugin.qq.api;

import com.belrozo.game.engine.callback.NativeCallbacks;

public interface QQApi {
    //QQ登录
    void loginQQ(String params, String callbackMethod, NativeCallbacks callbacks);

    //分享到QQ空间
    void shareQQZone(String params, String callbackMethod, NativeCallbacks callbacks);

    //分享给QQ好友
    void shareQQFriend(String params, String callbackMethod, NativeCallbacks callbacks);
}
