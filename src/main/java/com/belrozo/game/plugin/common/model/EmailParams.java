/*
 * Gson-bound request for a system email, carrying the recipient address, subject title and body
 * content.
 */
package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * 系统邮件参数
 */
public class EmailParams {
    @SerializedName("email")
    public String email;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;
}
