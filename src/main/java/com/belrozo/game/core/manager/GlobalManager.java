/*
 * Singleton that stores the current application, activity, proxy and channel set by other classes.
 * It answers configuration questions by reading the app_configs and sdk_configs entries of the
 * shared repository on every call. Every config getter therefore needs app_configs to be loaded
 * first and dereferences it without a null check. release finishes the stored activity and drops
 * the stored references, so afterwards obtainApplication, obtainActivity and obtainActivityProxy
 * return null until set again.
 */
package com.belrozo.game.core.manager;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.activity.GlobalActivityProxy;
import com.belrozo.game.core.activity.LifecycleObserver;
import com.belrozo.game.core.enums.EngineType;
import com.belrozo.game.core.enums.RomType;
import com.belrozo.game.core.external.IActivityHolder;
import com.belrozo.game.core.external.IGlobalManager;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.core.model.AppConfigs;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.utils.RomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * GlobalManager
 */
public class GlobalManager implements IGlobalManager {
    private Application mApplication;
    private Activity mActivity;
    private GlobalActivityProxy mActivityProxy;
    private String mChannel;
    /**
     * Both lists are emptied by release and stay usable, so a later addActivity or
     * subscribeLifecycle registers again.
     */
    private List<MainActivityLifecycle> mActivityLifecycle = new ArrayList<>();
    private List<LifecycleObserver> mLifecycleSubscribes = new ArrayList<>();
    private EngineType mEngineType = EngineType.Unknown;
    /**
     * Starts true, so the app counts as foreground until setAppForeground says otherwise.
     */
    private boolean mIsAppForeground = true;

    private GlobalManager() {
    }

    private static class SingletonHolder {
        private static final GlobalManager INSTANCE = new GlobalManager();
    }

    public static GlobalManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setAppForeground(boolean appForeground) {
        mIsAppForeground = appForeground;
    }

    @Override
    public boolean isAppForeground() {
        return mIsAppForeground;
    }

    public void setApplication(Application application) {
        mApplication = application;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setActivityProxy(GlobalActivityProxy activityProxy) {
        mActivityProxy = activityProxy;
    }

    /**
     * Returns the live list, not a copy, so a caller that holds it after release sees the old,
     * emptied list rather than the new one.
     */
    public List<MainActivityLifecycle> getActivities() {
        return mActivityLifecycle;
    }

    public List<LifecycleObserver> getLifecycleSubscribes() {
        return mLifecycleSubscribes;
    }

    public void setChannel(String channel) {
        mChannel = channel;
    }

    public void release() {
        if (mActivity != null) mActivity.finish();
        mActivityLifecycle.clear();
        mLifecycleSubscribes.clear();
        // Fresh lists replace the cleared ones, so references handed out earlier by getActivities
        // or getLifecycleSubscribes stay detached from later registrations.
        mActivityLifecycle = new ArrayList<>();
        mLifecycleSubscribes = new ArrayList<>();
        mActivity = null;
        // After this, obtainApplication returns null until setApplication is called again, so
        // anything needing the application must run before release.
        mApplication = null;
        mActivityProxy = null;
    }

    @Override
    public Application obtainApplication() {
        return mApplication;
    }

    @Override
    public Activity obtainActivity() {
        return mActivity;
    }

    @Override
    public GlobalActivityProxy obtainActivityProxy() {
        return mActivityProxy;
    }

    @Override
    public String getMainActivityName() {
        return getAppConfigs().bridge.activity;
    }

    @Override
    public String getEngineMethod() {
        return getAppConfigs().bridge.engineMethod;
    }

    @Override
    public void addActivity(MainActivityLifecycle activity) {
        // Duplicates are allowed: the same lifecycle added twice appears twice, and removeActivity
        // drops only the first match.
        mActivityLifecycle.add(activity);
    }

    @Override
    public void removeActivity(MainActivityLifecycle activity) {
        // Exceptions are swallowed.
        try {
            mActivityLifecycle.remove(activity);
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public boolean isDebug() {
        return getAppConfigs().production.logcatEnable;
    }

    @Override
    public boolean isReleaseEnv() {
        return getAppConfigs().production.isRelease;
    }

    @Override
    public boolean isDebugChannelLog() {
        return getAppConfigs().production.debugChannelLog;
    }

    @Override
    public String getChannel() {
        // A non-empty channel stored by setChannel wins; for null or an empty string the
        // configured default is returned, so setChannel(null) leads to production.channel.
        if (!TextUtils.isEmpty(mChannel)) {
            return mChannel;
        }
        return getAppConfigs().production.channel;
    }

    @Override
    public String getChannelDefault() {
        return getAppConfigs().production.channel;
    }

    @Override
    public String getEngine() {
        return getAppConfigs().bridge.engine;
    }

    @Override
    public EngineType getEngineType() {
        // Only a recognised engine is cached, while an Unknown result is recomputed on every call,
        // so a config that later names cocos, unity or flutter is still picked up.
        if (mEngineType != EngineType.Unknown) return mEngineType;
        // Matching is exact and case-sensitive, so "Cocos" maps to Unknown.
        if (TextUtils.equals(getEngine(), "cocos")) {
            mEngineType = EngineType.Cocos;
        } else if (TextUtils.equals(getEngine(), "unity")) {
            mEngineType = EngineType.Unity;
        } else if (TextUtils.equals(getEngine(), "flutter")) {
            mEngineType = EngineType.Flutter;
        } else {
            mEngineType = EngineType.Unknown;
        }
        return mEngineType;
    }

    @Override
    public boolean isScreenVertical() {
        // True only for the exact string vertical, so any other or a missing value counts as not
        // vertical.
        return TextUtils.equals(getAppConfigs().production.screenOrientation, "vertical");
    }

    @Override
    public boolean isHwApp() {
        return getAppConfigs().production.isHWApp;
    }

    @Override
    public HashMap<String, SDKInfo> getSDKConfigs() {
        // Read from the repository on each call, not cached here.
        return GameCore.REPOSITORIES.obtain("sdk_configs");
    }

    @Override
    public IActivityHolder obtainHolderActivity() {
        return HolderActivityManager.getInstance();
    }

    @Override
    public RomType getRomType() {
        // The checks run in this order and the first match wins, so a device passing more than one
        // check gets the earlier type; OTHER is returned when none match.
        if (RomUtils.isHuawei()) {
            return RomType.HUAWEI;
        } else if (RomUtils.isVivo()) {
            return RomType.VIVO;
        } else if (RomUtils.isOppo()) {
            return RomType.OPPO;
        } else if (RomUtils.isXiaomi()) {
            return RomType.XIAOMI;
        } else if (RomUtils.is360()) {
            return RomType.ROM_360;
        } else if (RomUtils.isGoogle()) {
            return RomType.GOOGLE;
        } else if (RomUtils.isSamsung()) {
            return RomType.SAMSUNG;
        } else if (RomUtils.isMeizu()) {
            return RomType.MEIZU;
        } else if (RomUtils.isLenovo()) {
            return RomType.LENOVO;
        } else if (RomUtils.isOneplus()) {
            return RomType.ONE_PLUS;
        } else {
            return RomType.OTHER;
        }
    }

    @Override
    public void subscribeLifecycle(LifecycleObserver lifecycle) {
        mLifecycleSubscribes.add(lifecycle);
    }

    @Override
    public AppConfigs getAppConfigs() {
        // Not cached: each config getter fetches it again, so replacing the repository entry takes
        // effect on the next call.
        return GameCore.REPOSITORIES.obtain("app_configs");
    }
}
