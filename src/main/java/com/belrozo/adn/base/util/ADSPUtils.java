/*
 * Stores objects as Gson JSON strings in the private preferences file adn_config. Each getInstance
 * call builds a new wrapper over that same file.
 */
package com.belrozo.adn.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * 广告库的本地存储：对象以 JSON 文本保存
 */
public final class ADSPUtils {
    private final SharedPreferences sp;

    private ADSPUtils(Context context) {
        // Uses the application context, so the wrapper keeps no activity alive.
        sp = context.getApplicationContext().getSharedPreferences("adn_config", Context.MODE_PRIVATE);
    }

    public static ADSPUtils getInstance(Context context) {
        return new ADSPUtils(context);
    }

    public void putObject(String key, Object value) {
        // apply writes asynchronously; a null value is stored as the JSON text null.
        sp.edit().putString(key, new Gson().toJson(value)).apply();
    }

    public <T> T getObject(String key, Class<T> clazz) {
        try {
            // A missing key gives null; malformed JSON is logged and also gives null.
            return new Gson().fromJson(sp.getString(key, null), clazz);
        } catch (Exception e) {
            ADLog.e("read " + key + " failed: " + MsgUtils.getError(e));
            return null;
        }
    }
}
