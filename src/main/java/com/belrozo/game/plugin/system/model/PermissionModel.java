/*
 * Gson-bound permission request: the permission list plus the prompt dialog's title, description,
 * and negative and positive button texts; absent keys stay null.
 */
package com.belrozo.game.plugin.system.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 带提示框的权限申请参数
 */
public class PermissionModel {

    @SerializedName("permissions")
    public List<String> permissions;

    @SerializedName("title")
    public String title;

    @SerializedName("desc")
    public String desc;

    @SerializedName("negativeText")
    public String negativeText;

    @SerializedName("positiveText")
    public String positiveText;
}
