/*
 * Provides QQ login and sharing to QQ Zone or a QQ friend through the Tencent SDK, answering the
 * game through a login listener and ShareUtils. The Tencent instance is created lazily on first
 * use from the QQ entry in the SDK configs and then reused by every later call.
 */
package com.xl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.utils.EnvironmentChecker;
import com.belrozo.game.engine.callback.NativeCallbacks;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.constant.BridgeMethod;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.plugin.qq.api.QQApi;
import com.belrozo.game.plugin.qq.callback.LoginListener;
import com.belrozo.game.plugin.qq.utils.ShareUtils;
import com.tencent.tauth.Tencent;

public class QQPlugin extends EngineWorker implements QQApi {

    private Tencent mTencent;

    @Override
    public void initEngine(Application application) {
        // If the QQ app id check fails, the method returns before super.initEngine, so the base
        // worker setup is skipped for this plugin.
        String pluginName = getClass().getSimpleName();
        SDKInfo info = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_QQ.name);
        if (!EnvironmentChecker.checkPluginAppId(info, pluginName)) return;
        super.initEngine(application);
        GameCore.LOGGER.debug(String.format("加载插件中... 加载 [%s] 插件成功", GamePlugin.GAME_PLUGIN_QQ.name));
    }

    @Override
    @BridgeMethod
    public void loginQQ(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        // One listener serves both steps: login starts once the holder activity is up, and that
        // activity's result is passed back to Tencent with the same listener so it can report to
        // the game.
        LoginListener loginListener = new LoginListener(fromFlutterParams, callbackFlutterMethod, nativeCallbacks);
        GameCore.GLOBAL.obtainHolderActivity().launch(GameCore.GLOBAL.obtainActivity(), new OnHolderActivityResult() {
            @Override
            public void onActivityStarted(Activity activity) {
                createTencentApi().login(activity, "all", loginListener);
            }

            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
                Tencent.handleResultData(data, loginListener);
            }
        });
    }

    @Override
    @BridgeMethod
    public void shareQQZone(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        // The boolean selects the target: true sends to QQ Zone here, and false sends to a friend
        // below.
        ShareUtils.share(createTencentApi(), true, fromFlutterParams, callbackFlutterMethod, nativeCallbacks);
    }

    @Override
    @BridgeMethod
    public void shareQQFriend(String fromFlutterParams, String callbackFlutterMethod, NativeCallbacks nativeCallbacks) {
        ShareUtils.share(createTencentApi(), false, fromFlutterParams, callbackFlutterMethod, nativeCallbacks);
    }

    private Tencent createTencentApi() {
        // A cached instance is returned as is; otherwise one is built with the configured app id
        // and an authority of the package name plus ".share", for example com.example.game.share,
        // and the permission flag is set along with it.
        if (mTencent != null) return mTencent;
        SDKInfo info = GameCore.GLOBAL.getSDKConfigs().get(GamePlugin.GAME_PLUGIN_QQ.name);
        mTencent = Tencent.createInstance(info.appId, application, application.getPackageName() + ".share");
        Tencent.setIsPermissionGranted(true);
        return mTencent;
    }
}
