/*
 * Gson-bound pause request; a missing taskId key also leaves the int at 0.
 */
package com.belrozo.game.plugin.common.model;

import com.google.gson.annotations.SerializedName;

/**
 * 暂停下载参数，taskId 为 0 时暂停全部
 */
public class DownloadParamsPause {
    @SerializedName("taskId")
    public int taskId;
}
