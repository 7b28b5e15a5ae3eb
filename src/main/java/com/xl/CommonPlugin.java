/*
 * Bridges calls from the Flutter game side to native app services: hiding the splash, app info,
 * entering and leaving the game, HTTP GET and POST, downloads, web pages, email and a
 * server-synced clock. Each @BridgeMethod receives a parameter string, a callback method name and
 * a NativeCallbacks handle. Most methods answer by passing a BridgeCallResult to
 * GameEngine.BRIDGE.nativeCallGame with that name and handle, while several only forward all three
 * arguments to CommonUtils. initEngine must run first, since it stores the Application used to
 * build AppInfo and sets up FileDownloader.
 */
package com.xl;

import android.app.Application;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.net.conn.HttpHelper;
import com.belrozo.game.core.net.conn.callback.INetCallback;
import com.belrozo.game.core.utils.AppUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.launcher.PluginLoader;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.timer.TimeScheduler;
import com.belrozo.game.engine.utils.ParamsParser;
import com.belrozo.game.plugin.common.apis.CommonApi;
import com.belrozo.game.plugin.common.base.BaseSplashActivity;
import com.belrozo.game.plugin.common.model.AppInfo;
import com.belrozo.game.plugin.common.utils.CommonChecker;
import com.belrozo.game.plugin.common.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.filedownloader.FileDownloader;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonPlugin extends EngineWorker implements CommonApi {

    /**
     * Set to true by hideSplashView before it looks for activities, so it is true even when no
     * splash activity was found; nothing in this class resets it.
     */
    private boolean hasHideSplash = false;
    private Application mApplication;

    @Override
    public void initEngine(Application application) {
        super.initEngine(application);
        mApplication = application;
        //初始化文件下载
        FileDownloader.setup(application);
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_COMMON.name));
    }

    @Override
    @BridgeMethod
    public void hideSplashView(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        hasHideSplash = true;
        // A null or empty activity list ends the call with no reply to the game.
        List<MainActivityLifecycle> list = GlobalManager.getInstance().getActivities();
        if (list == null || list.isEmpty()) return;

        // Activities are matched by comparing the simple name of their direct superclass with
        // BaseSplashActivity, so only a class that extends it directly is hidden and a deeper
        // subclass is skipped. Each cast and hide is wrapped, so one failing activity is logged
        // and the loop goes on with the rest.
        for (MainActivityLifecycle activity : list) {
            Class<?> superClass = activity.getClass().getSuperclass();
            if (superClass != null &&
                    superClass.getSimpleName().equals(BaseSplashActivity.class.getSimpleName())) {
                try {
                    ((BaseSplashActivity) activity).hideSplashView();
                } catch (Exception e) {
                    e.printStackTrace();
                    GameCore.LOGGER.error("ERR->" + e.getMessage());
                }
            }
        }
    }

    @Override
    @BridgeMethod
    public void launchApp(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        // Replies at once with an AppInfo built with the flag false, while enterGame builds it
        // with true after loading the remaining plugins.
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildSuc(new AppInfo(mApplication, false)));
    }

    @Override
    @BridgeMethod
    public void enterGame(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        // The privacy plugin is used only when the "sdk_configs" repository has an enabled entry
        // under its name; it is then loaded by class name and its updatePrivacyShow method is
        // called reflectively with three null arguments. Any failure here, including a null map, a
        // missing class or a missing method, is printed and swallowed, so entering the game goes
        // on regardless.
        try {
            Map<String, SDKInfo> map = GameCore.REPOSITORIES.obtain("sdk_configs");
            SDKInfo sdkInfo = map.get(GamePlugin.GAME_PLUGIN_PRIVACY.name);
            if (sdkInfo == null || !sdkInfo.enable) {
                GameCore.LOGGER.info("依赖隐私插件 -> 未依赖");
            } else {
                Class<?> privacyPlugin = Class.forName(GamePlugin.GAME_PLUGIN_PRIVACY.plugin);
                Object object = privacyPlugin.newInstance();
                Method updatePrivacy = privacyPlugin.getDeclaredMethod("updatePrivacyShow", String.class, String.class, NativeCallbacks.class);
                updatePrivacy.setAccessible(true);
                updatePrivacy.invoke(object, null, null, null);
                GameCore.LOGGER.info("依赖隐私插件 -> 依赖成功");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The game is marked as entered before the plugins that wait for privacy consent are
        // loaded, and the success reply is sent only after both steps.
        PluginLoader.getInstance().alreadyEnterGame();
        PluginLoader.getInstance().loadAfterAgreePrivacyPlugin(application);

        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildSuc(new AppInfo(mApplication, true)));
    }

    @Override
    @BridgeMethod
    public void exitGame(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        // Hands off to AppUtils.exitApp and sends no reply to the game.
        AppUtils.exitApp();
    }

    @Override
    @BridgeMethod
    public void launchHome(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        // Uses the current activity from GameCore.GLOBAL and sends no reply to the game.
        AppUtils.launchHome(GameCore.GLOBAL.obtainActivity());
    }

    @Override
    @BridgeMethod
    public void httpGETRequest(final String fromFlutterParams, final String callBackMethod, final NativeCallbacks nativeCallbacks) {
        // parseAndCheckHttpParams yields the parsed parameter map or null, and on null this method
        // returns without a reply of its own. The "url" entry is read as a String and captured by
        // the callback for logging.
        HashMap<String, Object> requestParams = CommonChecker.parseAndCheckHttpParams(fromFlutterParams, callBackMethod, nativeCallbacks);
        if (requestParams == null) return;

        String url = (String) requestParams.get("url");
        // Both outcomes reply through the same callback method: success passes the raw response
        // string, and failure passes the code and message given to onFailure.
        HttpHelper.getInstance().sendGETStringRequest(url, new INetCallback<String>() {
            @Override
            public void onSuccess(String response) {
                GameCore.LOGGER.info("Send [GET] request succeed url = " + url);
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callBackMethod, BridgeCallResult.buildSuc(response));
            }

            @Override
            public void onFailure(int code, String msg) {
                GameCore.LOGGER.error("Send [GET] request failed url = " + url + " code = " + code + " msg " + msg);
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callBackMethod, BridgeCallResult.buildCodeMsg(code, msg));
            }
        });
    }

    @Override
    @BridgeMethod
    public void httpPOSTRequest(final String fromFlutterParams, final String callBackMethod, final NativeCallbacks nativeCallbacks) {
        HashMap<String, Object> requestParams = CommonChecker.parseAndCheckHttpParams(fromFlutterParams, callBackMethod, nativeCallbacks);
        if (requestParams == null) return;

        // The "params" entry holds a JSON object as a string, which Gson decodes into a map; for
        // example {"id":7} gives one entry, while "{}" or a null string gives an empty or null map
        // and a failure reply without any request being sent.
        String postStringParams = (String) requestParams.get("params");
        HashMap<String, Object> postParams = new Gson().fromJson(postStringParams, new TypeToken<HashMap<String, Object>>() {
        }.getType());
        if (postParams == null || postParams.isEmpty()) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callBackMethod, BridgeCallResult.buildFail("Post 请求参数为空"));
            return;
        }

        String url = (String) requestParams.get("url");
        // The decoded map is sent as the POST parameters, and the replies mirror the GET case.
        HttpHelper.getInstance().sendPOSTStringRequest(url, postParams, new INetCallback<String>() {
            @Override
            public void onSuccess(String response) {
                GameCore.LOGGER.info("Send [POST] request succeed url = " + url);
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callBackMethod, BridgeCallResult.buildSuc(response));
            }

            @Override
            public void onFailure(int code, String msg) {
                GameCore.LOGGER.error("Send [POST] request failed url = " + url + " code = " + code + " msg " + msg);
                GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callBackMethod, BridgeCallResult.buildCodeMsg(code, msg));
            }
        });
    }

    @Override
    @BridgeMethod
    public void downloadPictures(String fromFlutterParams, String callBackMethod, NativeCallbacks nativeCallbacks) {
        // Passes all three arguments on unchanged, so any reply to the game comes from
        // CommonUtils; the asset copy, web page and email methods below work the same way.
        CommonUtils.downloadPictures(fromFlutterParams, callBackMethod, nativeCallbacks);
    }

    @Override
    @BridgeMethod
    public void downloadFile(String fromFlutterParams, ArrayList<String> callbackMethods, NativeCallbacks nativeCallbacks) {
        // Unlike the others, downloadFile takes a list of callback method names, which is passed
        // on as is.
        CommonUtils.downloadFile(fromFlutterParams, callbackMethods, nativeCallbacks);
    }

    @Override
    @BridgeMethod
    public void downloadFilePause(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        CommonUtils.downloadFilePause(fromFlutterParams, callbackFlutterMethod, nativeCallbacks);
    }

    @Override
    @BridgeMethod
    public void copyFileFromAssets(String fromFlutterParam, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        CommonUtils.copyFileFromAssets(fromFlutterParam, callbackFlutterMethod, nativeCallbacks);
    }

    @Override
    @BridgeMethod
    public void launchSystemH5(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        CommonUtils.launchSimpleWeb(fromFlutterParams, callbackFlutterMethod, nativeCallbacks);
    }

    @Override
    @BridgeMethod
    public void launchCustomH5(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        CommonUtils.launchCustomWeb(fromFlutterParams, callbackFlutterMethod, nativeCallbacks);
    }

    @Override
    @BridgeMethod
    public void sendSystemEmail(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        CommonUtils.sendSystemEmail(fromFlutterParams, callbackFlutterMethod, nativeCallbacks);
    }

    @Override
    @BridgeMethod
    public void syncTimeSchedule(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        // A null map from ParamsParser ends the call, and a missing "server_time" gets a
        // lack-of-parameter failure naming that key.
        HashMap<String, Object> paramsMap = ParamsParser.parseToMap(fromFlutterParams, callbackFlutterMethod, nativeCallbacks);
        if (paramsMap == null) return;

        Object serverTimeObj = paramsMap.get("server_time");
        if (serverTimeObj == null) {
            GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildLackParamFail("server_time"));
            return;
        }

        // The value goes through its string form into BigDecimal so any numeric type is accepted:
        // a Double 1.7E9 prints as "1.7E9" and becomes 1700000000, and a fraction such as
        // 1700000000.9 is cut to 1700000000 by longValue. No reply is sent after the time is
        // stored.
        BigDecimal decimal = new BigDecimal(String.valueOf(serverTimeObj));
        long time = decimal.longValue();
        TimeScheduler.getInstance().setServerTime(time);
    }

    @Override
    @BridgeMethod
    public void getMimeticTimes(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        // getTimes is read at indexes 0, 1 and 2, reported as mimetic_server_time, app_runtime and
        // app_background_runtime in that order.
        long[] times = TimeScheduler.getInstance().getTimes();

        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("mimetic_server_time", times[0]);
        // Local time is in whole seconds: 1700000000999 ms divided by 1000 gives 1700000000.
        paramsMap.put("system_local_time", System.currentTimeMillis() / 1000);
        paramsMap.put("app_runtime", times[1]);
        paramsMap.put("app_background_runtime", times[2]);
        GameEngine.BRIDGE.nativeCallGame(nativeCallbacks, callbackFlutterMethod, BridgeCallResult.buildSuc(paramsMap));
    }
}
