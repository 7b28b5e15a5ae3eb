/*
 * Gives read access to the configuration, channel, engine, device ROM and the current application,
 * activity and proxy. It also registers main-activity lifecycles and observers, and GlobalManager
 * implements it.
 */
package com.belrozo.game.core.external;

import android.app.Activity;
import android.app.Application;

import com.belrozo.game.core.activity.GlobalActivityProxy;
import com.belrozo.game.core.activity.LifecycleObserver;
import com.belrozo.game.core.enums.EngineType;
import com.belrozo.game.core.enums.RomType;
import com.belrozo.game.core.model.AppConfigs;
import com.belrozo.game.core.model.SDKInfo;

import java.util.HashMap;

/**
 * IGlobalManager
 */
public interface IGlobalManager {
    /**
     * In GlobalManager this is the configured logcat switch, which also gates the toolbox service.
     */
    boolean isDebug();

    boolean isReleaseEnv();

    boolean isDebugChannelLog();

    /**
     * May differ from getChannelDefault when a channel was read from the package.
     */
    String getChannel();

    String getChannelDefault();

    String getEngine();

    EngineType getEngineType();

    boolean isScreenVertical();

    boolean isHwApp();

    HashMap<String, SDKInfo> getSDKConfigs();

    /**
     * Returns the placeholder activity manager.
     */
    IActivityHolder obtainHolderActivity();

    RomType getRomType();

    AppConfigs getAppConfigs();

    /**
     * 获取主Activity类名
     *
     * @return 主Activity类名
     */
    String getMainActivityName();

    /**
     * 获取引擎方法名
     */
    String getEngineMethod();

    /**
     * 订阅主Activity或引擎关键方法
     */
    void subscribeLifecycle(LifecycleObserver lifecycle);

    void addActivity(MainActivityLifecycle activity);

    void removeActivity(MainActivityLifecycle activity);

    boolean isAppForeground();

    Application obtainApplication();

    Activity obtainActivity();

    GlobalActivityProxy obtainActivityProxy();
}
