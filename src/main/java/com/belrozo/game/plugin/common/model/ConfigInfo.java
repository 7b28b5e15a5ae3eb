/*
 * Collects environment flags from GameCore.GLOBAL and, on a start call, package details from
 * DeviceUtils and the manifest, for Gson serialization under the annotated keys.
 */
package com.belrozo.game.plugin.common.model;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.DeviceUtils;
import com.google.gson.annotations.SerializedName;

public class ConfigInfo {
    /**
     * 是否为线上环境
     */
    @SerializedName("isOnlineServer")
    public boolean isOnlineServer;

    /**
     * 是否开启渠道输出日志
     */
    @SerializedName("debugChannelLog")
    public boolean debugChannelLog;

    /**
     * 当前渠道
     */
    @SerializedName("channel")
    public String channel;

    /**
     * 默认渠道
     */
    @SerializedName("channelDefault")
    public String channelDefault;

    /**
     * 打包名
     */
    @SerializedName("applicationId")
    public String applicationId;

    /**
     * 应用名
     */
    @SerializedName("applicationName")
    public String applicationName;

    /**
     * 应用包签名
     */
    @SerializedName("signature")
    public String signature;

    /**
     * 版本号
     */
    @SerializedName("versionCode")
    public int versionCode;

    /**
     * 版本名
     */
    @SerializedName("versionName")
    public String versionName;

    /**
     * Log 开关
     */
    @SerializedName("logEnable")
    public boolean logEnable;

    @SerializedName("buildAppTime")
    public String buildAppTime;

    public ConfigInfo(Context context,boolean isStart) {
        this.isOnlineServer = GameCore.GLOBAL.isReleaseEnv();
        this.debugChannelLog = GameCore.GLOBAL.isDebugChannelLog();
        this.channel = GameCore.GLOBAL.getChannel();
        this.channelDefault = GameCore.GLOBAL.getChannelDefault();
        this.logEnable = GameCore.GLOBAL.isDebug();
        // With isStart false, versionCode stays 0 and the package strings and buildAppTime stay
        // null; only the five GameCore flags above are filled.
        if(!isStart)return;
        this.versionCode = DeviceUtils.getVersionCode(context);
        this.versionName = DeviceUtils.getVersionName(context);
        this.signature = DeviceUtils.getSignature(context);
        this.applicationId = DeviceUtils.getApplicationId(context);
        this.applicationName = DeviceUtils.getApplicationName(context);

        try {
            // The BUILD_APP_TIME value is read from the application's manifest meta-data. If the
            // lookup fails, or the app has no meta-data bundle so getString is called on null, the
            // exception is caught and buildAppTime becomes an empty string.
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            this.buildAppTime = metaData.getString("BUILD_APP_TIME");
        } catch (Exception e) {
            this.buildAppTime = "";
        }
    }
}
