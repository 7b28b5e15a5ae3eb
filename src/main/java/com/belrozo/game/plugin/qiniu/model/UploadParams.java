/*
 * Gson-mapped upload request that holds a file path, a token and a url, each bound to its JSON
 * key.
 */
package com.belrozo.game.plugin.qiniu.model;

import com.google.gson.annotations.SerializedName;

/**
 * 七牛上传参数
 */
public class UploadParams {

    @SerializedName(value = "filePath")
    public String filePath;

    @SerializedName(value = "token")
    public String token;

    @SerializedName(value = "url")
    public String url;
}
