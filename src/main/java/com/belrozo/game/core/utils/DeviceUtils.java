/*
 * Static helpers that read process, locale, package and device identifiers. Several of them catch
 * failures and return 0, "" or null instead of throwing.
 */
package com.belrozo.game.core.utils;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Locale;

public class DeviceUtils {

    /**
     * @return 当前进程名
     */
    public static String getProcessName() {
        // From P the platform supplies the name directly; older versions read the process command
        // line file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) return Application.getProcessName();
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = 0, read;
            while (length < buffer.length && (read = in.read()) > 0) buffer[length++] = (byte) read;
            return new String(buffer, 0, length);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return 系统语言，如 zh、en
     */
    public static String getSystemLocalLang(Context context) {
        // From N the first entry of the locale list is used, and before that the single locale
        // field; only the language part is returned, so zh-CN gives zh.
        Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
        return locale.getLanguage();
    }

    /**
     * Looks up this app's own package; the flags select extra data such as signatures.
     */
    private static PackageInfo getPackageInfo(Context context, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
    }

    public static int getVersionCode(Context context) {
        try {
            // A result of 0 means the lookup failed.
            return getPackageInfo(context, 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context, 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return 签名证书的 MD5(十六进制)
     */
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignature(Context context) {
        try {
            Signature[] signatures = getPackageInfo(context, PackageManager.GET_SIGNATURES).signatures;
            if (signatures == null || signatures.length == 0) return "";
            // Only the first signature is hashed. Each digest byte becomes two lower-case hex
            // digits, negative bytes included (-1 gives "ff"), so the 16-byte MD5 yields 32
            // characters.
            byte[] digest = MessageDigest.getInstance("MD5").digest(signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) builder.append(String.format("%02x", b));
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getApplicationId(Context context) {
        return context.getPackageName();
    }

    public static String getApplicationName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getApplicationLabel(context.getApplicationInfo()));
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null from settings becomes "", so callers never see null.
        return androidId == null ? "" : androidId;
    }

    public static String getDeviceId(Context context) {
        // Returns the Android ID, not a telephony identifier.
        return getAndroidId(context);
    }

    /**
     * @return IMEI，无权限或不支持时为空
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMEI(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // From O getImei is used, and earlier getDeviceId. Without permission or a telephony
            // service the call throws, and "" is returned.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? manager.getImei() : manager.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
