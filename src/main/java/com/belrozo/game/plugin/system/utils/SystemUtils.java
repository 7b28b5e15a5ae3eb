/*
 * Static handlers that the game calls through the native bridge, each taking a parameter string, a
 * callback id and a NativeCallbacks, and most of them reporting their outcome to the game with
 * BRIDGE.nativeCallGame and a success or failure BridgeCallResult under that id. They do Android
 * system work for the game: clipboard, toasts, device ids, notch and status-bar queries,
 * wallpaper, saving media to public storage, unzipping, and starting other apps or settings
 * screens through intents. GLOBAL supplies the Application and the current Activity, and
 * REPOSITORIES is shared state: initIdentifier stores ids under "device_ids_info" and
 * fetchDeviceIds later reads them, so the oaid it returns stays null until that save has happened.
 * Slow work runs off the calling thread: media saving on an RxJava io scheduler with delivery on
 * the main thread, and unzipping on EXECUTOR.
 */
package com.belrozo.game.plugin.system.utils;

import static com.belrozo.game.core.GameCore.EXECUTOR;
import static com.belrozo.game.core.GameCore.GLOBAL;
import static com.belrozo.game.core.GameCore.LOGGER;
import static com.belrozo.game.core.GameCore.REPOSITORIES;
import static com.belrozo.game.engine.GameEngine.BRIDGE;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.FileProvider;

import com.bun.miitmdid.core.JLibrary;
import com.belrozo.game.core.device.notch.NotchTools;
import com.belrozo.game.core.model.ErrorThrowable;
import com.belrozo.game.core.model.MemoryInfo;
import com.belrozo.game.core.utils.DeviceUtils;
import com.belrozo.game.core.utils.FileUtils;
import com.belrozo.game.core.utils.FileUtils.FileMineType;
import com.belrozo.game.core.utils.StatusBarUtils;
import com.belrozo.game.core.utils.UiUtils;
import com.belrozo.game.core.utils.ZipUtils;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ParamsParser;
import com.belrozo.game.plugin.system.model.UnZipParams;
import com.belrozo.game.plugin.system.wallpaper.WallpaperFactory;
import com.belrozo.game.plugin.system.wallpaper.WallpaperOperator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import kotlin.io.FilesKt;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Has no state of its own; each handler works only from its arguments, GLOBAL, REPOSITORIES and
 * the constant below.
 */
public final class SystemUtils {

    /**
     * Format template with one %s slot, filled with the name of the missing field when a handler
     * finds a required key empty.
     */
    private static final String ILLEGAL_QUERY_PARAM_TIPS = "交互参数缺失错误：缺少必要的【%s】字段，请补充完整";

    /**
     * Does nothing when GLOBAL.isHwApp() is true. Otherwise it initialises JLibrary with the given
     * application and then starts an IdentifierHelper, whose callback saves the ids. Any exception
     * is printed and swallowed, so a failure here leaves the cache empty but does not stop the
     * caller.
     */
    public static void initIdentifier(Application application) {
        if (GLOBAL.isHwApp()) {
            return;
        }
        try {
            JLibrary.InitEntry(application);
            // The callback may fire after this method returns. It ignores isSupported and
            // errorCode and stores ids as delivered, which fetchDeviceIds later reads back.
            new IdentifierHelper(GLOBAL.obtainApplication(), (isSupported, ids, errorCode) -> {
                REPOSITORIES.save("device_ids_info", ids);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取外部文件存储路径
     */
    public static void getExternalFilesDir(String params, String callbackId, NativeCallbacks nativeCallbacks) {
        // Adds a trailing "/" so the game can append a file name directly, for example
        // ".../files/" + "a.png".
        String externalFilesDir = GLOBAL.obtainApplication().getExternalFilesDir(null).getAbsolutePath() + "/";
        BRIDGE.nativeCallGame(nativeCallbacks, callbackId, BridgeCallResult.buildSuc(externalFilesDir));
    }

    /**
     * 获取外部缓存存储路径
     */
    public static void getExternalCacheDir(String params, String callbackId, NativeCallbacks nativeCallbacks) {
        // Same rule as getExternalFilesDir: the cache path always ends with "/".
        String externalCacheDir = GLOBAL.obtainApplication().getExternalCacheDir().getAbsolutePath() + "/";
        BRIDGE.nativeCallGame(nativeCallbacks, callbackId, BridgeCallResult.buildSuc(externalCacheDir));
    }

    /**
     * 安装apk文件
     */
    public static void installApk(String apkFilePath, String callbackId, NativeCallbacks nativeCallbacks) {
        // Success means only that the installer activity was started, not that the package was
        // installed.
        try {
            File file = new File(apkFilePath);
            // A path that does not exist is reported as a failure whose message includes the path.
            if (!file.exists()) {
                BRIDGE.nativeCallGame(nativeCallbacks, callbackId, BridgeCallResult.buildFail("文件路径不存在: " + apkFilePath));
                return;
            }
            Intent intent = new Intent("android.intent.action.INSTALL_PACKAGE");
            // NEW_TASK is required because the activity is started from the Application context
            // rather than from an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 给目标应用一个临时授权
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 适配android7.0+
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(GLOBAL.obtainApplication(), GLOBAL.obtainApplication().getPackageName() + ".fileprovider", file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            GLOBAL.obtainApplication().startActivity(intent);
            BRIDGE.nativeCallGame(nativeCallbacks, callbackId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            e.printStackTrace();
            BRIDGE.nativeCallGame(nativeCallbacks, callbackId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * 拉起谷歌应用市场
     *
     * @param packageName 包名
     */
    public static void launchMarket(String packageName, String callbackId, NativeCallbacks nativeCallbacks) {
        // A null or empty packageName falls back to this app's own application id, so the store
        // page for the game itself opens.
        String applicationId = DeviceUtils.getApplicationId(GLOBAL.obtainApplication());
        LOGGER.info("launchMarket applicationId: " + packageName + ", myAppId: " + applicationId + ", isHWApp: " + GLOBAL.isHwApp());
        if (TextUtils.isEmpty(packageName)) {
            packageName = applicationId;
        }
        try {
            // If no activity handles the market scheme, startActivity throws and control moves to
            // the catch block below.
            Uri uri = Uri.parse("market://details?id=" + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            GLOBAL.obtainActivity().startActivity(intent);
            BRIDGE.nativeCallGame(nativeCallbacks, callbackId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            // Only when isHwApp is true does it retry with the store's web page. Otherwise the
            // first exception is reported as the failure.
            if (GLOBAL.isHwApp()) {
                try {
                    // 跳转到GooglePlay网页
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // NEW_TASK lets the browser open in its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    GLOBAL.obtainActivity().startActivity(intent);
                    BRIDGE.nativeCallGame(nativeCallbacks, callbackId, BridgeCallResult.buildSuc());
                } catch (Exception ex) {
                    ex.printStackTrace();
                    BRIDGE.nativeCallGame(nativeCallbacks, callbackId, BridgeCallResult.buildFail(ex));
                }
            } else {
                e.printStackTrace();
                BRIDGE.nativeCallGame(nativeCallbacks, callbackId, BridgeCallResult.buildFail(e));
            }
        }
    }

    /**
     * 拉起QQ加群
     *
     * @param params          参数
     * @param breakPointId    断点
     * @param nativeCallbacks 回调接口
     */
    public static void joinQQGroup(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // ParamsParser receives the callback id and callbacks. When it returns null this handler
        // sends nothing itself and just returns.
        Map<String, Object> dataMap = ParamsParser.parseToMap(params, breakPointId, nativeCallbacks);
        if (dataMap == null) {
            return;
        }
        String androidKey = (String) dataMap.get("androidKey");
        if (TextUtils.isEmpty(androidKey)) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(String.format(ILLEGAL_QUERY_PARAM_TIPS, "androidKey")));
            return;
        }
        try {
            // androidKey is appended as-is to the end of the already percent-encoded url query
            // value.
            Uri uri = Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + androidKey);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            GLOBAL.obtainActivity().startActivity(intent);
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            e.printStackTrace();
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * 通过scheme拉起社区
     *
     * @param params          参数
     * @param breakPointId    断点
     * @param nativeCallbacks 回调接口
     */
    public static void launchCommunity(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Parsing sits inside the try here, so exceptions thrown while reading params are also
        // reported as a failure.
        try {
            Map<String, Object> dataMap = ParamsParser.parseToMap(params, breakPointId, nativeCallbacks);
            if (dataMap == null) {
                return;
            }
            String scheme = (String) dataMap.get("scheme");
            if (TextUtils.isEmpty(scheme)) {
                BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(String.format(ILLEGAL_QUERY_PARAM_TIPS, "scheme")));
                return;
            }
            // Whatever scheme the game passes is opened as given; the system picks the handling
            // app.
            Uri uri = Uri.parse(scheme);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            GLOBAL.obtainActivity().startActivity(intent);
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            e.printStackTrace();
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * 复制到剪贴板
     *
     * @param params          参数对象 {content: String} 内容
     * @param breakPointId    断点
     * @param nativeCallbacks 回调接口
     */
    public static void copyToClipboard(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // An empty content is rejected with the missing-field message, so the clipboard is never
        // overwritten with empty text.
        Map<String, Object> dataMap = ParamsParser.parseToMap(params, breakPointId, nativeCallbacks);
        if (dataMap == null) {
            return;
        }
        String content = (String) dataMap.get("content");
        if (TextUtils.isEmpty(content)) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(String.format(ILLEGAL_QUERY_PARAM_TIPS, "content")));
            return;
        }
        try {
            ClipboardManager clipboardManager = (ClipboardManager) GLOBAL.obtainApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            // 实例化ClipData 参数1:新建实例标签(可为空) 参数2:文本内容
            ClipData clipData = ClipData.newPlainText(null, content);
            // 复制内容到剪贴板
            clipboardManager.setPrimaryClip(clipData);
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            e.printStackTrace();
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * 获取剪贴板内容
     */
    public static void getClipboard(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Always reports success. The result is "" when there is no primary clip, the clip has no
        // items, or reading throws.
        String result = "";
        try {
            ClipboardManager cm = (ClipboardManager) GLOBAL.obtainApplication().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = cm.getPrimaryClip();
            if (clipData != null && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                // Only the first item is read. coerceToText also turns Uri or Intent items into
                // text instead of returning null.
                result = item.coerceToText(GLOBAL.obtainApplication()).toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc(result));
    }

    /**
     * 显示Toast消息
     *
     * @param params          参数对象 {msg: String}
     * @param breakPointId    断点
     * @param nativeCallbacks 回调接口
     */
    public static void toast(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Success is sent right after show() queues the toast, not after it has been displayed.
        Map<String, Object> dataMap = ParamsParser.parseToMap(params, breakPointId, nativeCallbacks);
        if (dataMap == null) {
            return;
        }
        String msg = (String) dataMap.get("msg");
        if (TextUtils.isEmpty(msg)) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(String.format(ILLEGAL_QUERY_PARAM_TIPS, "msg")));
            return;
        }
        Toast.makeText(GLOBAL.obtainApplication(), msg, Toast.LENGTH_SHORT).show();
        BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc());
    }

    /**
     * 保存图片
     *
     * @param picturesJson    图片文件路径
     * @param breakPointId    断点
     * @param nativeCallbacks 回调接口
     */
    public static void savePictures(String picturesJson, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Gson reads a JSON array of path strings. A null or empty list gets the parse-data
        // failure before any file work starts.
        ArrayList<String> files = new Gson().fromJson(picturesJson, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (files == null || files.isEmpty()) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildParseDataFail());
            return;
        }
        // Shares the save pipeline with saveVideos; only the MIME type differs.
        saveMediaFiles(files, FileMineType.IMAGE_MINE_TYPE, breakPointId, nativeCallbacks);
    }

    /**
     * 保存视频
     *
     * @param videosJson      视频文件路径
     * @param breakPointId    断点
     * @param nativeCallbacks 回调接口
     */
    public static void saveVideos(String videosJson, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Same parsing and empty-list rule as savePictures.
        ArrayList<String> files = new Gson().fromJson(videosJson, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (files == null || files.isEmpty()) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildParseDataFail());
            return;
        }
        saveMediaFiles(files, FileMineType.VIDEO_MINE_TYPE, breakPointId, nativeCallbacks);
    }

    /**
     * 保存媒体文件(暂时不处理进度)
     *
     * @param files           媒体文件路径列表
     * @param mediaType       媒体类型(图片/视频)
     * @param breakPointId    断点
     * @param nativeCallbacks 回调接口
     */
    private static void saveMediaFiles(ArrayList<String> files, FileMineType mediaType, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Three chained steps run on the io scheduler: drop remote paths, create one public
        // destination file per source, then copy and scan each file. The result reaches the bridge
        // on the main thread. This class keeps no Disposable, so the chain cannot be cancelled
        // from here.
        Observable.just(files)
                .flatMap((Function<ArrayList<String>, ObservableSource<ArrayList<String>>>) mediaFiles -> {
                    ArrayList<String> localFiles = new ArrayList<>();
                    for (String mediaFile : mediaFiles) {
                        if (!mediaFile.startsWith("http")) {
                            localFiles.add(mediaFile);
                        }
                    }
                    if (localFiles.isEmpty()) {
                        return Observable.error(new ErrorThrowable(-1, "请使用本地资源路径"));
                    }
                    return Observable.just(localFiles);
                })
                .flatMap((Function<ArrayList<String>, ObservableSource<HashMap<String, File>>>) mediaFiles -> {
                    HashMap<String, File> map = new HashMap<>();
                    for (String filePath : mediaFiles) {
                        // The suffix is taken only when the last dot comes after the last slash.
                        // So "/sdcard/a.mp4" gives ".mp4", while "/data/v1.2/clip" gives ""
                        // instead of ".2/clip".
                        String suffix = filePath.lastIndexOf(".") > filePath.lastIndexOf("/") ? filePath.substring(filePath.lastIndexOf(".")) : "";
                        // The name is current millis + "_" + map.size() + suffix, for example
                        // "<millis>_0.png" then "<millis>_1.jpg". The counter keeps names distinct
                        // within one call even when the millis value repeats. A duplicate source
                        // path replaces its earlier map entry, so that path is copied only once.
                        String fileName = System.currentTimeMillis() + "_" + map.size() + suffix;
                        File file = FileUtils.savePublicFile(GLOBAL.obtainApplication(), fileName, mediaType);
                        map.put(filePath, file);
                    }
                    return Observable.just(map);
                })
                .flatMap((Function<HashMap<String, File>, ObservableSource<HashMap<String, Boolean>>>) data -> {
                    HashMap<String, Boolean> pairs = new HashMap<>();
                    for (String path : data.keySet()) {
                        // copyPublicFile returns a Boolean that may be null. Null counts as not
                        // copied for scanning but is stored as-is in the result.
                        Boolean success = FileUtils.copyPublicFile(GLOBAL.obtainApplication(), path, data.get(path));
                        if (success != null && success) {
                            // Only successful copies are announced to the media scanner, so only
                            // those show up in the gallery.
                            MediaScannerUtils.notifyMediaRefreshing(data.get(path).getAbsolutePath(), mediaType);
                        }
                        pairs.put(path, success);
                    }
                    return Observable.just(pairs);
                })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(pairs -> {
                            // An empty map gives a plain failure. Otherwise the result is success
                            // carrying source path to Boolean, so a partial failure appears as
                            // success with false entries.
                            if (pairs.isEmpty()) {
                                BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail());
                                return;
                            }
                            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc(pairs));
                        },
                        throwable -> BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(throwable)));
    }

    /**
     * 获取设备标识符
     */
    public static void fetchDeviceIds(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // oaid comes from the cache that initIdentifier fills. It is null when that save has not
        // happened yet or was skipped for isHwApp. imei and androidId are read fresh on every
        // call.
        HashMap<String, String> ids = REPOSITORIES.obtain("device_ids_info");
        HashMap<String, String> map = new HashMap<>();
        Application application = GLOBAL.obtainApplication();
        map.put("imei", DeviceUtils.getIMEI(application));
        map.put("androidId", DeviceUtils.getAndroidId(application));
        map.put("oaid", ids == null ? null : ids.get("oaid"));
        BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc(map));
    }

    /**
     * 多张图片压缩
     */
    public static void compressPictures(String imgFiles, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Same parsing rule as savePictures. Compression and its threading are handled by
        // CompressUtils, and the result map is passed through as the success payload.
        ArrayList<String> files = new Gson().fromJson(imgFiles, new TypeToken<ArrayList<String>>() {
        }.getType());
        if (files == null || files.isEmpty()) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildParseDataFail());
            return;
        }
        CompressUtils.compressPictures(files).subscribe(map -> BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc(map)), throwable -> {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(throwable));
        });
    }

    /**
     * 重启应用
     */
    public static void restartApp(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Builds a restart-task intent for the launcher component, starts it, then ends the
        // process with status 0. The start must come first or nothing would relaunch, and no
        // callback is sent because the process exits.
        Context ctx = GLOBAL.obtainActivity();
        Intent intent = Intent.makeRestartActivityTask(ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName()).getComponent());
        ctx.startActivity(intent);
        Runtime.getRuntime().exit(0);
    }

    /**
     * 是否是刘海屏
     */
    public static void isNotchScreen(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Needs the current Activity's window. The answer is sent as {notch: boolean}.
        boolean isNotch = NotchTools.getInstance().isNotchScreen(GLOBAL.obtainActivity().getWindow());
        HashMap<String, Object> map = new HashMap<>();
        map.put("notch", isNotch);
        BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc(map));
    }

    /**
     * 设置壁纸
     */
    public static void setWallpaper(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Has three outcomes. If the operator cannot convert the path, setWallpaperSystem sets the
        // bitmap directly. If the operator sets the wallpaper itself, true is reported. Otherwise
        // the system crop-and-set screen is opened, and success there means only that it was
        // launched.
        Map<String, Object> map = ParamsParser.parseToMap(params, breakPointId, nativeCallbacks);
        if (map == null) {
            return;
        }
        String localPath = (String) map.get("wallpaperPath");
        if (TextUtils.isEmpty(localPath)) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(String.format(ILLEGAL_QUERY_PARAM_TIPS, "wallpaperPath")));
            return;
        }
        try {
            WallpaperOperator operator = WallpaperFactory.newWallpaperOperator();
            Uri uri = operator.convertPathToUri(localPath);
            if (uri == null) {
                setWallpaperSystem(localPath, breakPointId, nativeCallbacks);
                return;
            }
            // A true result ends the call with buildBoolean(true) rather than a plain success.
            if (operator.setWallpaper(GLOBAL.obtainActivity(), uri)) {
                BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildBoolean(true));
                return;
            }
            Activity activity = GLOBAL.obtainActivity();
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(GLOBAL.obtainActivity());
            int screenWidth = UiUtils.getScreenWidth(activity);
            int screenHeight = UiUtils.getScreenHeight(activity);
            // Suggesting the screen size first lets the crop screen target the display's
            // dimensions.
            wallpaperManager.suggestDesiredDimensions(screenWidth, screenHeight);
            GLOBAL.obtainActivity().startActivity(wallpaperManager.getCropAndSetWallpaperIntent(uri));
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            // Failures from any branch, including a missing activity for the crop intent, are
            // reported with the exception.
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * 通过WallpaperManager直接设置系统壁纸
     */
    private static void setWallpaperSystem(String localPath, String breakPointId, NativeCallbacks nativeCallbacks) {
        try {
            Application application = GLOBAL.obtainApplication();
            // Decodes the whole image at full resolution into memory before handing it to
            // WallpaperManager.
            Bitmap bitmap = BitmapFactory.decodeFile(localPath);
            WallpaperManager manager = WallpaperManager.getInstance(application);
            int screenWidth = UiUtils.getScreenWidth(application);
            int screenHeight = UiUtils.getScreenHeight(application);
            // The size hint is given before setBitmap so the launcher can scale the image to the
            // screen.
            manager.suggestDesiredDimensions(screenWidth, screenHeight);
            manager.setBitmap(bitmap);
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail(e));
        }
    }

    /**
     * 获取状态栏高度
     */
    public static void getStatusBarHeight(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        int height = StatusBarUtils.getStatusBarHeight(GLOBAL.obtainApplication());
        Map<String, Object> map = new HashMap<>();
        // Sent as {height: int}, using whatever unit StatusBarUtils returns.
        map.put("height", height);
        BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc(map));
    }

    /**
     * 当前内存信息
     */
    public static void getCurrentSysMemoryInfo(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // The MemoryInfo snapshot is passed straight through as the payload; turning it into data
        // for the game is left to BridgeCallResult.
        BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc(MemoryInfo.newInstance(GLOBAL.obtainApplication())));
    }

    /**
     * 解压文件
     */
    public static void unZipFile(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // Gson maps params onto UnZipParams, which provides sourceFilePath and unZipDirectory.
        UnZipParams unZipParams = new Gson().fromJson(params, UnZipParams.class);
        if (unZipParams == null) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildParseDataFail());
            return;
        }
        // An empty source path becomes new File(""), which fails the existence check below.
        File zipFile = new File(TextUtils.isEmpty(unZipParams.sourceFilePath) ? "" : unZipParams.sourceFilePath);
        // Directories, missing files and zero-length files are all rejected before any work is
        // queued.
        if (!zipFile.exists() || !zipFile.isFile() || zipFile.length() == 0) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail("解压失败，非法文件或文件不存在"));
            return;
        }
        try {
            // Extraction runs on EXECUTOR, so the callback is sent from that worker thread, not
            // from the caller's thread.
            EXECUTOR.execute(() -> {
                String unZipDir = unZipParams.unZipDirectory;
                // Files are first extracted into a sibling "<dir>_temp" and then renamed, so the
                // target appears in one step. For example, "/data/game/res" is extracted into
                // "/data/game/res_temp".
                String tempUnZipDir = unZipDir + "_temp";
                ZipUtils.unZipFile(GLOBAL.obtainApplication(), zipFile.getAbsolutePath(), tempUnZipDir);
                File tDir = new File(tempUnZipDir);
                File dir = new File(unZipDir);
                // If extraction produced no temp directory, a plain failure is reported and
                // nothing is renamed.
                if (!tDir.exists()) {
                    BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail());
                    return;
                }
                // The outcome reported is the rename result. When the rename fails, the temp tree
                // is deleted so no half-finished directory is left behind.
                boolean result = tDir.renameTo(dir);
                if (!result && tDir.exists()) {
                    FilesKt.deleteRecursively(tDir);
                }
                BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildBoolean(result));
            });
        } catch (Exception e) {
            // This catch covers only handing the task to EXECUTOR. Errors inside the task are not
            // caught here.
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail());
        }
    }

    /**
     * 获取启动时间(包括休眠时间，单位s)
     */
    public static void getSystemRuntime(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        Map<String, Object> map = new HashMap<>();
        // elapsedRealtime counts milliseconds since boot, including deep sleep. Integer division
        // truncates to whole seconds, so 123999 ms becomes 123.
        map.put("systemRuntime", (SystemClock.elapsedRealtime()) / 1000);
        BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc(map));
    }

    /**
     * 检查是否开启通知
     */
    public static void checkNotificationEnable(String params, String breakPointId, NativeCallbacks nativeCallbacks) {

        // Starts from the app-wide notification flag. On Android O and later, when that flag is on
        // and a channelId is given, the answer is narrowed to that channel. totalChannel is true
        // whenever the channel was not checked.
        Map<String, Object> dataMap = ParamsParser.parseToMap(params, breakPointId, nativeCallbacks);
        if (dataMap == null) {
            return;
        }
        String channelId = (String) dataMap.get("channelId");
        Context context = GLOBAL.obtainApplication();
        boolean notificationsEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        // 是否为应用整体的通知状态(未检查具体渠道)
        boolean totalChannel = false;

        // Example: app enabled and channel "news" at IMPORTANCE_NONE gives enable=false and
        // totalChannel=false. App disabled with any channelId gives enable=false and
        // totalChannel=true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationsEnabled && !TextUtils.isEmpty(channelId)) {

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            // A channel that does not exist counts as disabled.
            notificationsEnabled = notificationChannel != null && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } else {
            totalChannel = true;
        }
        Map<String, Boolean> parseValue = new HashMap<>();
        parseValue.put("enable", notificationsEnabled);
        parseValue.put("totalChannel", totalChannel);
        BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc(parseValue));
    }

    /**
     * 打开游戏通知设置页面
     */
    public static void openNotificationSetting(String params, String breakPointId, NativeCallbacks nativeCallbacks) {

        Activity context = GLOBAL.obtainActivity();
        String packageName = GLOBAL.obtainApplication().getPackageName();
        try {
            // On Android O and later the app's notification settings page is opened. The package
            // is given through EXTRA_APP_PACKAGE and also under the keys "app_package" and
            // "app_uid".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", GLOBAL.obtainApplication().getApplicationInfo().uid);
                context.startActivity(intent);
                BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc());
            } else {
                // Before Android O the app details page is opened instead, addressed by a package:
                // Uri.
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", packageName, null));
                context.startActivity(intent);
                BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc());
            }
        } catch (Exception e) {
            // On any exception the general settings screen is opened and a failure is still
            // reported, so the game knows the specific page did not open.
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            context.startActivity(intent);
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail());
        }
    }

    /**
     * 跳转facebook客户端
     */
    public static void launchFacebookClient(String params, String breakPointId, NativeCallbacks nativeCallbacks) {
        // A missing "uri" is reported with buildLackParamFail instead of the template message.
        Map<String, Object> dataMap = ParamsParser.parseToMap(params, breakPointId, nativeCallbacks);
        if (dataMap == null) {
            return;
        }
        String scheme = (String) dataMap.get("uri");
        if (TextUtils.isEmpty(scheme)) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildLackParamFail("uri"));
            return;
        }

        try {
            Activity act = GLOBAL.obtainActivity();
            // 检查是否安装了facebook应用
            act.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme));
            act.startActivity(intent);
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildSuc());
        } catch (Exception e) {
            BRIDGE.nativeCallGame(nativeCallbacks, breakPointId, BridgeCallResult.buildFail());
        }
    }

    /**
     * 打开游戏设置界面
     */
    public static void openAppSetting() {
        // Sends no callback; errors are only printed. NO_HISTORY and EXCLUDE_FROM_RECENTS keep the
        // settings page out of the back stack and the recents list.
        try {
            Activity activity = GLOBAL.obtainActivity();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
