/*
 * Gson-bound request for copying one asset: the assets path to read and the file path to write;
 * absent keys stay null.
 */
package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * 从 assets 复制文件的参数
 */
public class CopyParams {
    @SerializedName("assetsPath")
    public String assetsPath;

    @SerializedName("targetFilePath")
    public String targetFilePath;
}
