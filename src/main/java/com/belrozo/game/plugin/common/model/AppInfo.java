/*
 * Gathers the app's configuration, device and system details into one Gson-serializable object.
 * Each part is built from the same context and isStart flag, and extraData is copied as the object
 * from GameCore's app configs.
 */
package com.belrozo.game.plugin.common.model;

import android.content.Context;

import com.belrozo.game.core.GameCore;
import com.google.gson.annotations.SerializedName;

public class AppInfo {
    /**
     * 全局APP配置信息
     */
    @SerializedName("configInfo")
    public ConfigInfo configInfo;

    /**
     * 设备信息
     */
    @SerializedName("deviceInfo")
    public DeviceInfo deviceInfo;

    /**
     * 系统信息
     */
    @SerializedName("systemInfo")
    public SystemInfo systemInfo;

    @SerializedName("extraData")
    public Object extraData;


    public AppInfo(Context context, boolean isStart) {
        this.configInfo = new ConfigInfo(context, isStart);
        this.deviceInfo = new DeviceInfo(context, isStart);
        this.systemInfo = new SystemInfo(context, isStart);

        this.extraData = GameCore.GLOBAL.getAppConfigs().extraData;

    }
}
