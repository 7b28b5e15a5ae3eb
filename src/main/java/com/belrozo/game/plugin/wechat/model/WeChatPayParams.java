/*
 * Holds the six string fields of a WeChat payment request as Gson fills them from JSON; each JSON
 * key is fixed by @SerializedName, so renaming a field keeps its key.
 */
package com.belrozo.game.plugin.wechat.model;

import com.google.gson.annotations.SerializedName;

public class WeChatPayParams {
    //微信支付参数
    @SerializedName("timestamp")
    public String timestamp;

    @SerializedName("partnerId")
    public String partnerId;

    @SerializedName("packageName")
    public String packageName;

    @SerializedName("prepayId")
    public String prepayId;

    @SerializedName("nonceStr")
    public String nonceStr;

    @SerializedName("sign")
    public String sign;
}
