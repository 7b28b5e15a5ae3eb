/*
 * Declares the common operations the game side can ask the host app to carry out. These cover
 * entering and leaving the game, copying assets, launching apps, home and web pages, sending
 * email, syncing time, downloading files, making HTTP GET and POST requests, and hiding the splash
 * view. Each takes a parameter string, a callback id and a NativeCallbacks set; downloadFile takes
 * a list of callback method names instead of one id.
 */
package com.belrozo.game.plugin.common.apis;

import com.belrozo.game.engine.callback.NativeCallbacks;

import java.util.ArrayList;

public interface CommonApi {

    // 进入游戏
    void enterGame(String params, String callbackId, NativeCallbacks callback);

    // 退出游戏
    void exitGame(String params, String callbackId, NativeCallbacks callback);

    // 拷贝文件
    void copyFileFromAssets(String params, String callbackId, NativeCallbacks callback);

    // 启动App
    void launchApp(String params, String callbackId, NativeCallbacks callback);

    // 系统邮件
    void sendSystemEmail(String params, String callbackId, NativeCallbacks callback);

    // 返回首页
    void launchHome(String params, String callbackId, NativeCallbacks callback);

    // 自定义H5页
    void launchCustomH5(String params, String callbackId, NativeCallbacks callback);

    // 系统H5页
    void launchSystemH5(String params, String callbackId, NativeCallbacks callback);

    // 系统同步
    void syncTimeSchedule(String params, String callbackId, NativeCallbacks callback);

    // 单独一张图片下载
    void downloadPictures(String params, String callbackId, NativeCallbacks callback);

    // 多个文件下载
    void downloadFile(String params, ArrayList<String> callbackMethods, NativeCallbacks callback);

    // 下载暂停
    void downloadFilePause(String params, String callbackId, NativeCallbacks callback);

    // GET请求
    void httpGETRequest(String params, String callbackId, NativeCallbacks callback);

    // POST请求
    void httpPOSTRequest(String params, String callbackId, NativeCallbacks callback);

    /**
     * Takes the same parameter string, callback id and callback set as the other single-callback
     * methods.
     */
    void getMimeticTimes(String params, String callbackId, NativeCallbacks callback);

    // 隐藏启动画面
    void hideSplashView(String params, String callbackId, NativeCallbacks callback);
}
