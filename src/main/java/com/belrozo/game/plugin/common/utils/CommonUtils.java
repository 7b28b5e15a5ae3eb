/*
 * Handles game bridge requests. Each public method takes a JSON action string and answers through
 * GameEngine.BRIDGE.nativeCallGame with the callback name it was given. The web launches and the
 * email request start activities from the activity held by GameCore.GLOBAL. Picture downloads go
 * to DownloadUtils. File downloads use FileDownloader and share downloadCallbackMap, keyed by URL,
 * with their listener; downloadFilePause then accepts the task id that downloadFile may report.
 * Asset copying runs on GameCore.EXECUTOR.
 */
package com.belrozo.game.plugin.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.utils.ParamsParser;
import com.belrozo.game.plugin.common.model.CopyParams;
import com.belrozo.game.plugin.common.model.DownloadParams;
import com.belrozo.game.plugin.common.model.DownloadParamsPause;
import com.belrozo.game.plugin.common.model.EmailParams;
import com.belrozo.game.plugin.common.model.PictureUrlInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.sxl.expose.common.activity.CustomWebActivity;
import com.sxl.expose.common.activity.SimpleWebActivity;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CommonUtils {

    // 下载文件回调集合
    public static Map<String, ArrayList<String>> downloadCallbackMap = new HashMap<>();


    /**
     * Reads "url" from the parsed map. When parsing yields null, the method returns without a
     * callback of its own. A missing or empty url gets a fail callback that names the field.
     * Otherwise it opens SimpleWebActivity with the URL under the extra "webUrl" and sends no
     * success callback.
     */
    public static void launchSimpleWeb(String action, String callbackMethod, NativeCallbacks nativeCallbacks) {
        HashMap<String, Object> requestParams = ParamsParser.parseToMap(action, callbackMethod, nativeCallbacks);
        if (requestParams == null) return;
        // 取出请求参数
        String webUrl = (String) requestParams.get("url");
        // 参数校验
        if (TextUtils.isEmpty(webUrl)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail(
                    String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "url")));
            return;
        }

        Activity activity = GameCore.GLOBAL.obtainActivity();
        Intent intent = new Intent(activity, SimpleWebActivity.class);
        intent.putExtra("webUrl", webUrl);
        activity.startActivity(intent);
    }

    /**
     * Follows the same flow as launchSimpleWeb, but the target is CustomWebActivity.
     */
    public static void launchCustomWeb(String action, String callbackMethod, NativeCallbacks nativeCallbacks) {
        HashMap<String, Object> requestParams = ParamsParser.parseToMap(action, callbackMethod, nativeCallbacks);
        if (requestParams == null) return;
        // 取出请求参数
        String webUrl = (String) requestParams.get("url");
        // 参数校验
        if (TextUtils.isEmpty(webUrl)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail(
                    String.format("交互参数缺失错误：缺少必要的【%s】字段，请补充完整", "url")));
            return;
        }

        Activity activity = GameCore.GLOBAL.obtainActivity();
        Intent intent = new Intent(activity, CustomWebActivity.class);
        intent.putExtra("webUrl", webUrl);
        activity.startActivity(intent);
    }


    /**
     * 发送系统邮件
     *
     * @param action          邮箱相关信息JSON字符串
     * @param callbackMethod  交互事件回调函数
     * @param nativeCallbacks 游戏交互回调
     */
    public static void sendSystemEmail(String action, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // 解析参数
        EmailParams emailParams = new Gson().fromJson(action, EmailParams.class);
        // Gson returns null for a null or empty action string, and then the method simply returns.
        // No success or fail callback is sent on any path of this method.
        if (emailParams == null) {
            return;
        }
        // ACTION_SENDTO with a mailto URI limits the chooser to email apps. A non-empty email
        // replaces the data with a mailto URI that carries that address. The subject and text
        // extras are added only when they are non-empty.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        if (!TextUtils.isEmpty(emailParams.email)) {
            intent.setData(Uri.parse("mailto:" + emailParams.email));
        }
        if (!TextUtils.isEmpty(emailParams.title)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, emailParams.title);
        }
        if (!TextUtils.isEmpty(emailParams.content)) {
            intent.putExtra(Intent.EXTRA_TEXT, emailParams.content);
        }
        Activity activity = GameCore.GLOBAL.obtainActivity();
        activity.startActivity(intent);
    }


    /**
     * 批量下载图片
     *
     * @param action          待下载的图片列表JSON字符串
     * @param callbackMethod  交互事件回调函数
     * @param nativeCallbacks 游戏交互回调
     */
    public static void downloadPictures(String action, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // 解析参数列表
        ArrayList<PictureUrlInfo> pictureList = new Gson().fromJson(action, new TypeToken<ArrayList<PictureUrlInfo>>() {
        }.getType());
        // A null result (null or empty action) and an empty JSON array both get the parse-failure
        // callback before any download starts.
        if (pictureList == null || pictureList.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildParseDataFail());
            return;
        }
        // DownloadUtils emits the whole list once, on the main thread. A picture that failed
        // appears as an empty string in the success list, so the fail branch only sees errors that
        // escape the per-picture handling.
        DownloadUtils.downloadPictures(GameCore.GLOBAL.obtainApplication(), pictureList)
                .subscribe(
                        // 下载成功
                        filePathList -> GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc(filePathList)),
                        // 下载失败
                        throwable -> GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail(throwable))
                );
    }

    /**
     * 下载文件
     *
     * @param action          下载文件相关信息JSON字符串
     * @param callbackMethod  交互回调函数名
     * @param nativeCallbacks 游戏回调
     */
    public static void downloadFile(String action, ArrayList<String> callbackMethods, NativeCallbacks nativeCallbacks) {
        // 解析参数
        DownloadParams downloadParams = new Gson().fromJson(action, DownloadParams.class);
        // callbackMethods is read by position: index 0 gets the final result or failure, index 1
        // gets progress, and an optional index 2 gets the task id. A missing downloadDirectory is
        // reported on index 0.
        if (downloadParams == null || TextUtils.isEmpty(downloadParams.downloadDirectory)) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethods.get(0), BridgeCallResult.buildParseDataFail());
            return;
        }

        // 放到集合中
        downloadCallbackMap.put(downloadParams.url, callbackMethods);

        // The callback list has already been stored under the URL, replacing any list from an
        // earlier call with the same URL. The listener methods look up that entry and fall back to
        // this call's list once it is removed. start() returns the id used by the checks below and
        // accepted by downloadFilePause.
        final int downloadId = FileDownloader.getImpl().create(downloadParams.url)
                .setPath(downloadParams.downloadDirectory)
                .setListener(new FileDownloadSampleListener() {

                    // pending, connected, blockComplete, retry, paused and warn only log, so a
                    // pause or retry sends nothing to the game.
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        GameCore.LOGGER.info("FileDownloader", "pending soFarBytes: " + soFarBytes + ", totalBytes: " + totalBytes);
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        GameCore.LOGGER.info("FileDownloader", "connected etag: " + etag + ", isContinue: " + isContinue + ", soFarBytes: " + soFarBytes + ", totalBytes: " + totalBytes);
                    }

                    @Override
                    protected void blockComplete(BaseDownloadTask task) {
                        GameCore.LOGGER.info("FileDownloader", "blockComplete");
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        GameCore.LOGGER.info("FileDownloader", "retry ex: " + ex.getMessage() + ", retryingTimes: " + retryingTimes + ", soFarBytes: " + soFarBytes);
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        GameCore.LOGGER.info("FileDownloader", "paused soFarBytes: " + soFarBytes + ", totalBytes: " + totalBytes);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        GameCore.LOGGER.info("FileDownloader", "warn");
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        GameCore.LOGGER.info("FileDownloader", "completed");

                        Map<String, Object> responseData = new HashMap<>();
                        // The final path of the task goes to callback index 0 under "filePath".
                        // The URL entry is then removed, so the map only holds downloads that have
                        // not finished or failed.
                        responseData.put("filePath", task.getPath());

                        ArrayList<String> callbacks = downloadCallbackMap.containsKey(downloadParams.url) ?
                                downloadCallbackMap.get(downloadParams.url) : callbackMethods;

                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(0), BridgeCallResult.buildSuc(responseData));

                        downloadCallbackMap.remove(downloadParams.url);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        GameCore.LOGGER.info("FileDownloader", "error " + e.getMessage());
                        String msg;
                        // The exception's own message is used unless it is empty and a cause
                        // exists. For example, an empty message with a cause that says "timeout"
                        // reports "timeout".
                        if (e.getCause() == null || !TextUtils.isEmpty(e.getMessage())) {
                            msg = e.getMessage();
                        } else {
                            msg = e.getCause().getMessage();
                        }

                        ArrayList<String> callbacks = downloadCallbackMap.containsKey(downloadParams.url) ?
                                downloadCallbackMap.get(downloadParams.url) : callbackMethods;

                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(0), BridgeCallResult.buildFail(msg));

                        // The entry is removed after the failure is reported, as in completed.
                        downloadCallbackMap.remove(downloadParams.url);
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        ArrayList<String> callbacks = downloadCallbackMap.containsKey(downloadParams.url) ?
                                downloadCallbackMap.get(downloadParams.url) : callbackMethods;

                        // The percentage is soFar divided by total times 100. For example, 512 of
                        // 2048 bytes gives 25.0.
                        float progress = (float) soFarBytes * 1.0f / totalBytes * 100.0f;

                        // 实时下载进度
                        try {
                            // If sending the float throws, the same callback is retried with the
                            // truncated integer (25.7 becomes 25), and then with 0 if that also
                            // throws.
                            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(1), BridgeCallResult.buildSuc(progress));
                        } catch (Exception e) {
                            // 兼容JS前面是number类型的，取整型会报错的情况
                            try {
                                int intProgress = (int) progress;
                                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(1), BridgeCallResult.buildSuc(intProgress));
                            } catch (Exception ex) {
                                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(1), BridgeCallResult.buildSuc(0));
                            }
                        }
                    }
                }).start();

        // These values are read right after start for the same id. A total above 0 means the task
        // already knows its size, such as a resumed task, so the game gets the current percentage
        // without waiting for a progress event.
        long soFarBytes = FileDownloader.getImpl().getSoFar(downloadId);
        long totalBytes = FileDownloader.getImpl().getTotal(downloadId);
        if (totalBytes > 0) {
            // 如果已经开始下载，先回调实时下载进度
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethods.get(1), BridgeCallResult.buildSuc((float) soFarBytes * 1.0f / totalBytes * 100.0f));
        }
        ArrayList<String> callbacks = downloadCallbackMap.containsKey(downloadParams.url) ?
                downloadCallbackMap.get(downloadParams.url) : callbackMethods;
        // The third callback is optional. When it is present, it receives the id the game can
        // later pass as taskId to downloadFilePause.
        if (callbacks.size() > 2) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbacks.get(2), BridgeCallResult.buildSuc(downloadId));
        }
    }

    /**
     * 暂停下载文件
     */
    public static void downloadFilePause(String action, String callbackMethod, NativeCallbacks nativeCallbacks) {
        // 解析参数
        DownloadParamsPause downloadParamsPause = new Gson().fromJson(action, DownloadParamsPause.class);
        // A null or empty action string gets the parse-failure callback.
        if (downloadParamsPause == null) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildParseDataFail());
            return;
        }

        // 暂停下载
        if (downloadParamsPause.taskId != 0) {
            // A taskId of 0 takes the other branch and pauses every FileDownloader task. Both
            // branches report success right after asking for the pause, without waiting for the
            // task to stop.
            FileDownloader.getImpl().pause(downloadParamsPause.taskId);
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc());
        } else {
            FileDownloader.getImpl().pauseAll();
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc());
        }
    }

    public static void copyFileFromAssets(String action, String callbackMethod, NativeCallbacks nativeCallbacks) {
        try {
            // Parsing and copying run on GameCore.EXECUTOR, off the caller's thread. This outer
            // catch reports a failure to hand the task over. The inner catch reports any parse,
            // open or copy exception with its message.
            GameCore.EXECUTOR.execute(() -> {
                try {
                    CopyParams copyParams = new Gson().fromJson(action, CopyParams.class);
                    // A null result, or a missing asset path or target path, gets the
                    // parse-failure callback and nothing is opened.
                    if (copyParams == null ||
                            TextUtils.isEmpty(copyParams.assetsPath) ||
                            TextUtils.isEmpty(copyParams.targetFilePath)) {
                        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildParseDataFail());
                        return;
                    }
                    // Assets are read through the activity held by GlobalManager.
                    AssetManager assetManager = GlobalManager.getInstance().obtainActivity().getAssets();

                    // FileOutputStream creates or overwrites the target file and throws if its
                    // folder does not exist. Try-with-resources closes both streams before the
                    // success callback is sent.
                    try (InputStream is = assetManager.open(copyParams.assetsPath);
                         FileOutputStream out = new FileOutputStream(copyParams.targetFilePath)) {

                        byte[] buffer = new byte[1024];

                        int read;
                        // The asset is copied in chunks of up to 1024 bytes until read returns -1.
                        // For example, a 2500-byte asset is written as 1024, 1024 and 452 bytes.
                        while ((read = is.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                        }
                        out.flush();
                    }
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildSuc());
                } catch (Exception e) {
                    e.printStackTrace();
                    GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail(e.getMessage()));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackMethod, BridgeCallResult.buildFail(e.getMessage()));
        }
    }
}
