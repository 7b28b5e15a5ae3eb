/*
 * Captures the device's current locale for Gson serialization. On Android N and later it reads the
 * first entry of the default LocaleList; on older versions it reads Locale.getDefault(). It also
 * records a fixed map of four language names to their language codes. lang comes from DeviceUtils,
 * while every other field comes from the private getters. Each getter reads the locale again on
 * its own call, so their order in the constructor does not matter.
 */
package com.belrozo.game.plugin.common.model;

import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import com.belrozo.game.core.utils.DeviceUtils;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LocaleDisplay {
    @SerializedName("lang")
    public String lang;

    @SerializedName("country")
    public String country;

    @SerializedName("displayLang")
    public String displayLang;

    @SerializedName("displayCountry")
    public String displayCountry;

    @SerializedName("ISO3Country")
    public String ISO3Country;

    @SerializedName("langTag")
    public String langTag;

    /**
     * The keys are constant names and the values are codes from Locale.getLanguage(). ENGLISH
     * gives "en", and both Chinese entries give "zh", because getLanguage drops the country part.
     */
    @SerializedName("langMap")
    public Map<String, String> langMap = new HashMap<>();

    /**
     * 初始化语言本地信息
     */
    public LocaleDisplay(Context context) {
        this.lang = DeviceUtils.getSystemLocalLang(context);
        this.langTag = getLangTag();
        this.displayLang = getDisplayLang();
        this.displayCountry = getDisplayCountry();
        this.ISO3Country = getISO3Country();
        this.country = getCountry();

        this.langMap.put("JAPANESE", Locale.JAPANESE.getLanguage());
        this.langMap.put("SIMPLIFIED_CHINESE", Locale.SIMPLIFIED_CHINESE.getLanguage());
        this.langMap.put("TRADITIONAL_CHINESE", Locale.TRADITIONAL_CHINESE.getLanguage());
        this.langMap.put("ENGLISH", Locale.ENGLISH.getLanguage());
    }

    /**
     * 获取地区语言标签
     */
    private String getLangTag() {
        // On API 24 and later, index 0 of the default LocaleList is the user's top preferred
        // locale. Earlier versions have no LocaleList, so the single default Locale is used. The
        // other getters below branch the same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // toLanguageTag yields a BCP 47 tag such as "zh-TW", and keeps the region that lang
            // alone may not carry.
            return LocaleList.getDefault().get(0).toLanguageTag();
        } else {
            return Locale.getDefault().toLanguageTag();
        }
    }

    private String getDisplayLang() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The display name is localized in the default display locale. For example, a French
            // locale on an English-display device gives "French".
            return LocaleList.getDefault().get(0).getDisplayLanguage();
        } else {
            return Locale.getDefault().getDisplayLanguage();
        }
    }

    private String getDisplayCountry() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return LocaleList.getDefault().get(0).getDisplayCountry();
        } else {
            return Locale.getDefault().getDisplayCountry();
        }
    }

    private String getCountry() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This gives the two-letter region code, or an empty string when the locale has no
            // region.
            return LocaleList.getDefault().get(0).getCountry();
        } else {
            return Locale.getDefault().getCountry();
        }
    }

    private String getISO3Country() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // This converts the region to its three-letter ISO code, for example "US" to "USA".
            return LocaleList.getDefault().get(0).getISO3Country();
        } else {
            return Locale.getDefault().getISO3Country();
        }
    }
}
