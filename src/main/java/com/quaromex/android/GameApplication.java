/*
 * Sets up the game runtime only in the app's main process. It tries to construct splash activity
 * classes for two engines, then reads the plugin configuration and sorts the plugins into chains
 * by init type: immediate, after the privacy agreement, and lazy. The built launcher params
 * initialize the core. The engine is then started with a foreground callback, and the timer
 * scheduler is launched last.
 */
package com.quaromex.android;

import android.app.Application;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.core.utils.DeviceUtils;
import com.belrozo.game.engine.GameEngine;
import com.belrozo.game.engine.constant.GameMethodApi;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.enums.PluginInitType;
import com.belrozo.game.engine.launcher.GameLauncherBuilder;
import com.belrozo.game.engine.launcher.PluginLoader;
import com.belrozo.game.engine.model.BridgeCallResult;
import com.belrozo.game.engine.timer.TimeScheduler;

import java.util.List;
import java.util.Map;

public class GameApplication extends Application {

    @Override
    public void onCreate() {
        // Any other process returns here before super.onCreate, so it skips all of the setup
        // below.
        if (!getPackageName().equals(DeviceUtils.getProcessName())) { //判断不等于默认进程名称
            return;
        }
        super.onCreate();
        // 展示启动页
        showSplashActivity();
        /*==== 插件配置初始化 ====*/
        PluginLoader loader = PluginLoader.getInstance();

        // 获取插件配置清单
        loader.loadAppConfiguration(this);

        Map<PluginInitType, List<GamePlugin>> pluginConfiguration = loader.getPluginConfiguration();
        // All three plugin chains are built from the same configuration map and differ only by
        // their init type.
        GameLauncherBuilder launcherBuilder = new GameLauncherBuilder.Builder()
                .addConfigurationChains(loader.getSDKConfiguration(this))
                .addImmediatelyChains(loader.loadGamePlugin(this, PluginInitType.IMMEDIATELY, pluginConfiguration))
                .addAfterAgreePrivacyChains(loader.loadGamePlugin(this, PluginInitType.AFTER_AGREE_PRIVACY, pluginConfiguration))
                .addLazyUsedInitChains(loader.loadGamePlugin(this, PluginInitType.LAZY_USED_INIT, pluginConfiguration))
                .build();

        GameCore.getInstance().initCore(this, launcherBuilder.getParams());

        // ***************************** 引擎【前后台回调】绑定 ************************************
        PluginLoader.getInstance().initEngine(this, isForeground -> {
            GlobalManager.getInstance().setAppForeground(isForeground);
            // The foreground flag is wrapped as the call's success result. Passing true marks this
            // as a native proactive call, which per the bridge only changes logging.
            GameEngine.BRIDGE.nativeCallGame(null, GameMethodApi.CHANGE_FOREGROUND_BACKGROUND.value, BridgeCallResult.buildSuc(isForeground), true);
        });


        // ***************************** 定时器调度 ************************************
        TimeScheduler.getInstance().launchScheduler();
    }

    /**
     * 根据不同引擎的启动页名称显示启动页
     */
    private void showSplashActivity() {
        // Each class is tried in its own block, so a missing one only prints a stack trace and the
        // next is still tried. newInstance just constructs the object and starts no activity.
        try {
            Class.forName("com.cccgame.android.SplashActivity").newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class.forName("com.flutter.app.SplashActivity").newInstance();//Flutter
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
