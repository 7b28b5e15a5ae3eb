/*
 * Identifies the device vendor by case-insensitive substring matching against Build.MANUFACTURER
 * and Build.BRAND. Each isXxx method passes one or more lowercase keywords to isRom, which returns
 * true if either field contains any of them. getRomInfo instead returns the raw manufacturer and
 * the Build.DISPLAY string, with no matching.
 */
package com.belrozo.game.core.utils;

import android.os.Build;

import java.util.Locale;

/**
 * 按厂商/品牌识别 ROM
 */
public class RomUtils {

    public static class RomInfo {
        private final String mName;
        private final String mVersion;

        RomInfo(String name, String version) {
            mName = name;
            mVersion = version;
        }

        public String getName() {
            return mName;
        }

        public String getVersion() {
            return mVersion;
        }
    }

    private static boolean isRom(String... names) {
        // String.valueOf turns a null field into the text "null", so toLowerCase cannot throw;
        // Locale.ROOT keeps the lowercasing independent of the device language.
        String manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        String brand = String.valueOf(Build.BRAND).toLowerCase(Locale.ROOT);
        for (String name : names) {
            // Substring matching means a brand of "HONOR" lowercases to "honor" and makes isHuawei
            // true, and any field containing "360" makes is360 true.
            if (manufacturer.contains(name) || brand.contains(name)) return true;
        }
        return false;
    }

    public static boolean isHuawei() {
        return isRom("huawei", "honor");
    }

    public static boolean isVivo() {
        return isRom("vivo");
    }

    public static boolean isOppo() {
        return isRom("oppo", "realme");
    }

    public static boolean isXiaomi() {
        return isRom("xiaomi", "redmi");
    }

    public static boolean is360() {
        return isRom("360", "qiku");
    }

    public static boolean isGoogle() {
        return isRom("google");
    }

    public static boolean isSamsung() {
        return isRom("samsung");
    }

    public static boolean isMeizu() {
        return isRom("meizu");
    }

    public static boolean isLenovo() {
        return isRom("lenovo");
    }

    public static boolean isOneplus() {
        return isRom("oneplus");
    }

    /**
     * @return 厂商名与系统版本号
     */
    public static RomInfo getRomInfo() {
        return new RomInfo(Build.MANUFACTURER, Build.DISPLAY);
    }
}
