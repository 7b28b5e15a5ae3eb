/*
 * Gson-bound unzip request naming the archive file path and the directory to extract into.
 */
package com.belrozo.game.plugin.system.model;

import com.google.gson.annotations.SerializedName;

/**
 * 解压参数
 */
public class UnZipParams {

    @SerializedName("sourceFilePath")
    public String sourceFilePath;

    @SerializedName("unZipDirectory")
    public String unZipDirectory;
}
