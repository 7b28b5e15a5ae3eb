/*
 * Adds a list of video paths to the shared title and description.
 */
package com.belrozo.game.core.entities;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 视频分享，videoUris 为本地文件路径
 */
public class VideoMedia extends BaseMedia {
    @SerializedName("videoUris")
    public List<String> videoUris;
}
