/*
 * Title and description shared by the text, picture, video and web share models.
 */
package com.belrozo.game.core.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 分享媒体的公共字段
 */
public class BaseMedia {
    @SerializedName("title")
    public String title;
    @SerializedName("description")
    public String description;
}
