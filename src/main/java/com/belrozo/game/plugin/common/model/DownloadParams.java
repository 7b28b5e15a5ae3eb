/*
 * Gson-bound download request holding the source url and the directory the file is saved in;
 * absent keys stay null.
 */
package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * 下载文件参数
 */
public class DownloadParams {
    @SerializedName("url")
    public String url;

    /**
     * 下载保存路径
     */
    @SerializedName("downloadDirectory")
    public String downloadDirectory;
}
