/*
 * Finds an upper-case country code from telephony data or, failing that, from the default locale.
 */
package com.belrozo.game.core.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

/**
 * 国家/地区码
 */
public class CountryUtils {

    /**
     * 依次取 SIM 卡、运营商网络、系统语言的国家码(大写)
     */
    public static String getDeviceCountryCode(Context context) {
        String code = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
                if (TextUtils.isEmpty(code)) {
                    code = tm.getNetworkCountryIso();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(code)) {
            code = Locale.getDefault().getCountry();
        }
        // Locale.ROOT keeps the casing independent of the device language, so "cn" becomes "CN";
        // an empty locale country gives "".
        return code == null ? "" : code.toUpperCase(Locale.ROOT);
    }
}
