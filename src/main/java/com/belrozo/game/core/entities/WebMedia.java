/*
 * Adds a page address and a thumbnail path to the shared title and description.
 */
package com.belrozo.game.core.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 网页分享，thumbUri 为本地缩略图路径
 */
public class WebMedia extends BaseMedia {
    @SerializedName("webUrl")
    public String webUrl;
    @SerializedName("thumbUri")
    public String thumbUri;
}
