/*
 * Share request deserialised by Gson, where shareType names which one of the four media fields
 * applies. Each check is an exact, case-sensitive comparison, so a null or unrecognised shareType
 * makes every check false.
 */
package com.belrozo.game.core.entities;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * 分享内容的类型以及该类型分享数据
 */
public class ShareMedia {
    @SerializedName("shareType")
    public String shareType;
    @SerializedName("text")
    public TextMedia textMedia;
    @SerializedName("web")
    public WebMedia webMedia;
    @SerializedName("video")
    public VideoMedia videoMedia;
    @SerializedName("picture")
    public PictureMedia pictureMedia;

    public boolean isWebMedia() {
        return TextUtils.equals(shareType, "web");
    }

    public boolean isVideoMedia() {
        return TextUtils.equals(shareType, "video");
    }

    public boolean isPictureMedia() {
        return TextUtils.equals(shareType, "picture");
    }

    public boolean isTextMedia() {
        return TextUtils.equals(shareType, "text");
    }
}
