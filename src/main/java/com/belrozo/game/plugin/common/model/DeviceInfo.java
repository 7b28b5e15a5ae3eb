/*
 * Describes the device for Gson serialization. SDK level, OS release, manufacturer and model come
 * from Build when the object is created. Language and locale details are always filled. The
 * identifier, country, density, ROM, screen sizes and notch state are filled only when isStart is
 * true. The ROM and screen values and the notch check sit in separate try blocks, so a failure in
 * one leaves only its own fields at their defaults.
 */
package com.belrozo.game.plugin.common.model;

import android.content.Context;
import android.os.Build;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.device.notch.NotchTools;
import com.belrozo.game.core.utils.CountryUtils;
import com.belrozo.game.core.utils.DeviceUtils;
import com.belrozo.game.core.utils.RomUtils;
import com.belrozo.game.core.utils.StatusBarUtils;
import com.belrozo.game.core.utils.UiUtils;
import com.google.gson.annotations.SerializedName;

public class DeviceInfo {
    /**
     * Android 系统 sdk 版本号
     */
    @SerializedName("androidSDKVersion")
    public int androidSDKVersion = Build.VERSION.SDK_INT;

    /**
     * 设备敏感信息
     */
    @SerializedName("deviceId")
    public String deviceId;

    @SerializedName("countryCode")
    public String countryCode;

    @SerializedName("density")
    public float density;

    @SerializedName("sysVersion")
    public String sysVersion = Build.VERSION.RELEASE;

    @SerializedName("manufacturer")
    public String manufacturer = Build.MANUFACTURER;

    @SerializedName("phoneModel")
    public String phoneModel = Build.MODEL;

    @SerializedName("rom")
    public String rom;

    @SerializedName("romVersion")
    public String romVersion;

    @SerializedName("screenWidth")
    public int screenWidth;

    @SerializedName("screenHeight")
    public int screenHeight;

    @SerializedName("statusBarHeight")
    public int statusBarHeight;

    @SerializedName("isNotchScreen")
    public boolean isNotchScreen = false;

    @SerializedName("lang")
    public String lang;

    @SerializedName("localeDisplay")
    public LocaleDisplay localeDisplay;

    public DeviceInfo(Context context, boolean isStart) {
        this.lang = DeviceUtils.getSystemLocalLang(context);
        this.localeDisplay = new LocaleDisplay(context);
        // Returning here leaves deviceId, countryCode and rom null, density and the sizes 0, and
        // isNotchScreen false.
        if(!isStart)return;
        this.deviceId = DeviceUtils.getDeviceId(context);
        this.countryCode = CountryUtils.getDeviceCountryCode(context);
        this.density = context.getResources().getDisplayMetrics().density;
        // The steps run in order inside one try block, so an exception stops the rest. For
        // example, if getRomInfo throws, rom, romVersion, the screen sizes and the status bar
        // height all keep their defaults, and the exception is only printed.
        try {
            this.rom = RomUtils.getRomInfo().getName();
            this.romVersion = RomUtils.getRomInfo().getVersion();
            this.screenWidth = UiUtils.getScreenWidth(context);
            this.screenHeight = UiUtils.getScreenHeight(context);
            this.statusBarHeight = StatusBarUtils.getStatusBarHeight(GameCore.GLOBAL.obtainApplication());
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The notch check needs the window of the activity from GameCore.GLOBAL. Any failure,
            // including one getting the activity, leaves isNotchScreen at false.
            this.isNotchScreen = NotchTools.getInstance().isNotchScreen(GameCore.GLOBAL.obtainActivity().getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
