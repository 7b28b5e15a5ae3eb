/*
 * Gson-bound mini program request. miniProgramType and withShareTicket are primitives, so absent
 * keys read as 0 and false, while the string fields stay null.
 */
package com.belrozo.game.plugin.wechat.model;

import com.google.gson.annotations.SerializedName;

/**
 * 小程序参数：打开小程序用 programId、path、miniProgramType，分享小程序另用其余字段
 */
public class MiniProgramParams {
    @SerializedName("webUrl")
    public String webUrl;

    @SerializedName("miniProgramType")
    public int miniProgramType;

    @SerializedName("programId")
    public String programId;

    @SerializedName("path")
    public String path;

    @SerializedName("withShareTicket")
    public boolean withShareTicket;

    @SerializedName("title")
    public String title;

    @SerializedName("description")
    public String description;

    @SerializedName("thumbUri")
    public String thumbUri;
}
