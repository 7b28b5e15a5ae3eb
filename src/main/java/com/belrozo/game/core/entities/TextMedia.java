/*
 * Adds the text content to the shared title and description.
 */
package com.belrozo.game.core.entities;

import com.google.gson.annotations.SerializedName;

/**
 * 文本分享
 */
public class TextMedia extends BaseMedia {
    @SerializedName("content")
    public String content;
}
