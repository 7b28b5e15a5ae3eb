/*
 * One per-vendor ad size entry mapped by Gson from the size config JSON; ad_type names the vendor,
 * and ADSizeUtils treats any size that is zero or negative as unset.
 */
package com.belrozo.game.ad.model;

import com.google.gson.annotations.SerializedName;

public class ADSize {
    /**
     * 广告类型
     */
    @SerializedName("ad_type")
    public String adType;

    /**
     * 横幅广告宽度
     */
    @SerializedName("banner_width")
    public int bannerWidth;

    /**
     * 横幅广告高度
     */
    @SerializedName("banner_height")
    public int bannerHeight;

    /**
     * 弹窗广告宽度
     */
    @SerializedName("dialog_width")
    public int dialogWidth;

    /**
     * 弹窗广告高度
     */
    @SerializedName("dialog_height")
    public int dialogHeight;
}
