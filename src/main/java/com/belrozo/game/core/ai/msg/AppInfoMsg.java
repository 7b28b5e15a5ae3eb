/*
 * Snapshot of app and device details, gathered once at construction and serialized under keys
 * equal to the field names.
 */
package com.belrozo.game.core.ai.msg;

import android.app.Application;
import android.os.Build;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.DeviceUtils;
import com.google.gson.annotations.SerializedName;

/**
 * 发送给测试工具箱的应用基础信息
 */
public class AppInfoMsg {
    @SerializedName("applicationId")
    public String applicationId;

    @SerializedName("applicationName")
    public String applicationName;

    @SerializedName("versionName")
    public String versionName;

    @SerializedName("versionCode")
    public int versionCode;

    @SerializedName("channel")
    public String channel;

    @SerializedName("engine")
    public String engine;

    @SerializedName("isReleaseEnv")
    public boolean isReleaseEnv;

    @SerializedName("androidSDKVersion")
    public int androidSDKVersion = Build.VERSION.SDK_INT;

    @SerializedName("phoneModel")
    public String phoneModel = Build.MODEL;

    public AppInfoMsg() {
        // GameCore.GLOBAL must already hold the application. When the package lookups fail,
        // DeviceUtils falls back to 0 or "", so a versionCode of 0 means the lookup failed.
        Application application = GameCore.GLOBAL.obtainApplication();
        this.applicationId = DeviceUtils.getApplicationId(application);
        this.applicationName = DeviceUtils.getApplicationName(application);
        this.versionName = DeviceUtils.getVersionName(application);
        this.versionCode = DeviceUtils.getVersionCode(application);
        this.channel = GameCore.GLOBAL.getChannel();
        this.engine = GameCore.GLOBAL.getEngine();
        this.isReleaseEnv = GameCore.GLOBAL.isReleaseEnv();
    }
}
