/*
 * Adds a list of picture paths to the shared title and description.
 */
package com.belrozo.game.core.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 图片分享，pictureUris 为本地文件路径
 */
public class PictureMedia extends BaseMedia {
    @SerializedName("pictureUris")
    public List<String> pictureUris;
}
