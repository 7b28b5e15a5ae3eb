/*
 * Declares the system-level operations the game can invoke, from permission checks and settings
 * pages to clipboard, file, media, sharing and device queries. Every method has the same shape: a
 * params string, a callback name and a NativeCallbacks, and no return value. Any result therefore
 * has to go back through those arguments, as PermissionUtils does with
 * GameEngine.BRIDGE.nativeCallGame.
 */
package com.belrozo.game.plugin.system.apis;

import com.belrozo.game.engine.callback.NativeCallbacks;

public interface SystemApi {
    /**
     * PermissionUtils has static methods with the same signatures as this method and the next
     * three. There, hasPermission, permissionForbade and checkPermission expect params as a JSON
     * array of keys such as "camera", while checkPermissionWithRemindDialog expects a JSON object.
     */
    void hasPermission(String params, String callback, NativeCallbacks callbacks);
    void checkPermission(String params, String callback, NativeCallbacks callbacks);
    void checkPermissionWithRemindDialog(String params, String callback, NativeCallbacks callbacks);
    void permissionForbade(String params, String callback, NativeCallbacks callbacks);
    /**
     * PermissionUtils reaches the settings page through SystemUtils.openAppSetting, which takes no
     * arguments.
     */
    void openAppSetting(String params, String callback, NativeCallbacks callbacks);
    void checkNotificationEnable(String params, String callback, NativeCallbacks callbacks);
    void openNotificationSetting(String params, String callback, NativeCallbacks callbacks);
    void compressPictures(String params, String callback, NativeCallbacks callbacks);
    void getStatusBarHeight(String params, String callback, NativeCallbacks callbacks);
    void getSystemRuntime(String params, String callback, NativeCallbacks callbacks);
    void getExternalCacheDir(String params, String callback, NativeCallbacks callbacks);
    void getExternalFilesDir(String params, String callback, NativeCallbacks callbacks);
    void copyToClipboard(String params, String callback, NativeCallbacks callbacks);
    void getClipboard(String params, String callback, NativeCallbacks callbacks);
    void installApk(String params, String callback, NativeCallbacks callbacks);
    void unzipFile(String params, String callback, NativeCallbacks callbacks);
    void showToast(String params, String callback, NativeCallbacks callbacks);
    void launchMarket(String params, String callback, NativeCallbacks callbacks);
    void turnOnBluetooth(String params, String callback, NativeCallbacks callbacks);
    void fetchDeviceIds(String params, String callback, NativeCallbacks callbacks);
    void saveVideos(String params, String callback, NativeCallbacks callbacks);
    void savePictures(String params, String callback, NativeCallbacks callbacks);
    void setWallpaper(String params, String callback, NativeCallbacks callbacks);
    void checkNetAvailable(String params, String callback, NativeCallbacks callbacks);
    void shareToMoreApps(String params, String callback, NativeCallbacks callbacks);
    void joinQQGroup(String params, String callback, NativeCallbacks callbacks);
    void launchOfficialCommunity(String params, String callback, NativeCallbacks callbacks);
    void launchFacebookClient(String params, String callback, NativeCallbacks callbacks);
    void restartApp(String params, String callback, NativeCallbacks callbacks);
    void getCurrentMemoryInfo(String params, String callback, NativeCallbacks callbacks);
    void isNotchScreen(String params, String callback, NativeCallbacks callbacks);
    void openAppPermissionPage(String params, String callback, NativeCallbacks callbacks);
}
