/*
 * Drives plugin startup and needs its calls in order. loadAppConfiguration parses app_configs.json
 * and sdk_configs.json from assets into GameCore.REPOSITORIES and reads whether the game was
 * entered before. loadGamePlugin then records, per timing, the plugins that sdk_configs enables,
 * and initEngine hooks Activity callbacks and instantiates the recorded plugins. A timing never
 * passed to loadGamePlugin is skipped, and each plugin class is created at most once per
 * Application. The callbacks also install the main Activity in GlobalManager and report foreground
 * and background transitions.
 */
package com.belrozo.game.engine.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.activity.GlobalActivityProxy;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.core.model.AppConfigs;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.core.utils.AssetsUtils;
import com.belrozo.game.engine.central.EngineWorker;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.enums.PluginInitType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 插件加载：读取 assets 中的应用配置(app_configs.json)与 SDK 配置(sdk_configs.json)，
 * 按初始化时机初始化已启用的插件，并跟踪主 Activity 与前后台切换
 */
public class PluginLoader {
    private static final String PREFERENCES = "game_plugin_loader";
    private static final String KEY_ENTER_GAME = "already_enter_game";

    private Application mApplication;
    /**
     * True until loadAppConfiguration reads the stored flag; alreadyEnterGame does not change it,
     * so it describes this launch only.
     */
    private boolean mFirstLauncher = true;
    /**
     * loadGamePlugin 得到的各初始化时机的已启用插件
     */
    private final Map<PluginInitType, List<GamePlugin>> mChains = new HashMap<>();
    /**
     * 已创建的插件实例(按类名)，每个实例只初始化一次
     */
    private final Map<String, EngineWorker> mWorkers = new HashMap<>();

    /**
     * 前后台切换回调
     */
    public interface OnForegroundChangedListener {
        void onForegroundChanged(boolean isForeground);
    }

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * guarantees a single instance across threads.
     */
    private static class SingletonHolder {
        private static final PluginLoader INSTANCE = new PluginLoader();
    }

    private PluginLoader() {
    }

    public static PluginLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void loadAppConfiguration(Application application) {
        // 新的应用进程重新创建插件
        if (mApplication != application) mWorkers.clear();
        mApplication = application;
        Gson gson = new Gson();
        AppConfigs appConfigs = gson.fromJson(AssetsUtils.readAssetsString(application, "app_configs.json", true), AppConfigs.class);
        // Gson yields null for null or empty text; a null sdk_configs is stored as it is and makes
        // loadGamePlugin return an empty list.
        HashMap<String, SDKInfo> sdkConfigs = gson.fromJson(AssetsUtils.readAssetsString(application, "sdk_configs.json", true),
                new TypeToken<HashMap<String, SDKInfo>>() {
                }.getType());
        GameCore.REPOSITORIES.save("app_configs", appConfigs);
        GameCore.REPOSITORIES.save("sdk_configs", sdkConfigs);
        mFirstLauncher = !preferences(application).getBoolean(KEY_ENTER_GAME, false);
    }

    /**
     * @return 所有插件按初始化时机分组
     */
    public Map<PluginInitType, List<GamePlugin>> getPluginConfiguration() {
        // Rebuilt on each call: every plugin goes into the list for its own initType in allPlugins
        // order, and timings without plugins have no key.
        Map<PluginInitType, List<GamePlugin>> configuration = new HashMap<>();
        for (GamePlugin plugin : GamePlugin.allPlugins()) {
            List<GamePlugin> plugins = configuration.get(plugin.initType);
            if (plugins == null) configuration.put(plugin.initType, plugins = new ArrayList<>());
            plugins.add(plugin);
        }
        return configuration;
    }

    public HashMap<String, SDKInfo> getSDKConfiguration(Application application) {
        return GameCore.REPOSITORIES.obtain("sdk_configs");
    }

    /**
     * @return 该初始化时机下 sdk_configs 中已启用的插件(只列出，不初始化)
     */
    public synchronized List<GamePlugin> loadGamePlugin(Application application, PluginInitType initType, Map<PluginInitType, List<GamePlugin>> configuration) {
        List<GamePlugin> enabled = new ArrayList<>();
        HashMap<String, SDKInfo> sdkConfigs = getSDKConfiguration(application);
        List<GamePlugin> plugins = configuration.get(initType);
        if (plugins != null && sdkConfigs != null) {
            for (GamePlugin plugin : plugins) {
                // Plugins match sdk_configs keys by plugin.name. With entry a enabled, entry b
                // disabled and plugins a, b, c, only a is returned, since c has no entry.
                SDKInfo info = sdkConfigs.get(plugin.name);
                if (info != null && info.enable) enabled.add(plugin);
            }
        }
        // Stored even when empty, replacing any earlier result for this timing; initPlugins reads
        // only this map.
        mChains.put(initType, enabled);
        return enabled;
    }

    /**
     * 初始化 IMMEDIATELY 插件(之前已同意隐私时也初始化 AFTER_AGREE_PRIVACY 插件)，并跟踪主 Activity
     */
    public void initEngine(Application application, OnForegroundChangedListener listener) {
        // Each call registers another MainActivityCallbacks, each with its own started counter.
        application.registerActivityLifecycleCallbacks(new MainActivityCallbacks(listener));
        initPlugins(application, PluginInitType.IMMEDIATELY);
        // On a first launch, AFTER_AGREE_PRIVACY plugins wait for loadAfterAgreePrivacyPlugin;
        // otherwise the stored entered flag starts them now.
        if (!mFirstLauncher) initPlugins(application, PluginInitType.AFTER_AGREE_PRIVACY);
    }

    /**
     * 记录已进入游戏(已同意隐私)，之后的启动不再是首次启动
     */
    public void alreadyEnterGame() {
        // Needs loadAppConfiguration to have set mApplication first; apply writes the flag
        // asynchronously.
        preferences(mApplication).edit().putBoolean(KEY_ENTER_GAME, true).apply();
    }

    public void loadAfterAgreePrivacyPlugin(Application application) {
        initPlugins(application, PluginInitType.AFTER_AGREE_PRIVACY);
    }

    public boolean isFirstLauncher() {
        return mFirstLauncher;
    }

    private void initPlugins(Application application, PluginInitType initType) {
        List<GamePlugin> plugins;
        synchronized (this) {
            // A timing that loadGamePlugin never recorded returns here; the copy lets the loop run
            // without holding the lock.
            plugins = mChains.get(initType);
            if (plugins == null) return;
            plugins = new ArrayList<>(plugins);
        }
        for (GamePlugin plugin : plugins) {
            EngineWorker worker;
            synchronized (this) {
                // Keyed by plugin.plugin, the class name, so two entries naming one class share a
                // single instance.
                if (mWorkers.containsKey(plugin.plugin)) continue;
                try {
                    // Needs a public no-argument constructor. LinkageError is caught too, so a
                    // class that cannot link or initialize is logged and skipped without stopping
                    // the loop.
                    worker = (EngineWorker) Class.forName(plugin.plugin).newInstance();
                } catch (Exception | LinkageError e) {
                    GameCore.LOGGER.error(String.format("加载插件失败... [%s] 插件类【%s】不可用 : %s", plugin.name, plugin.plugin, e));
                    continue;
                }
                // Recorded before initEngine runs, so a plugin whose initialization throws still
                // counts as created and is not retried.
                mWorkers.put(plugin.plugin, worker);
            }
            try {
                worker.initEngine(application);
            } catch (Exception e) {
                e.printStackTrace();
                GameCore.LOGGER.error(String.format("加载插件失败... [%s] 初始化出错 : %s", plugin.name, e));
            }
        }
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * 主 Activity(bridge.activity)创建时成为 GlobalManager 的 Activity 并创建 GlobalActivityProxy，
     * 启动时通知已注册的 MainActivityLifecycle；应用进入前台/后台时通知回调
     */
    private static class MainActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        private final OnForegroundChangedListener mListener;
        /**
         * Started minus stopped Activities; the 0-to-1 and 1-to-0 transitions are reported as
         * foreground and background.
         */
        private int mStartedCount;

        MainActivityCallbacks(OnForegroundChangedListener listener) {
            mListener = listener;
        }

        private boolean isMainActivity(Activity activity) {
            // Matches the fully qualified class name against the main Activity name held in
            // GameCore.GLOBAL.
            return activity.getClass().getName().equals(GameCore.GLOBAL.getMainActivityName());
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (!isMainActivity(activity)) return;
            GlobalManager manager = GlobalManager.getInstance();
            // A recreated main Activity first removes the previous proxy from the manager, then
            // installs a fresh one.
            if (manager.obtainActivityProxy() != null) manager.removeActivity(manager.obtainActivityProxy());
            manager.setActivity(activity);
            manager.setActivityProxy(new GlobalActivityProxy());
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (isMainActivity(activity)) {
                // 广告等依赖 GlobalActivityProxy 的容器，因此它最先启动
                GlobalActivityProxy proxy = GameCore.GLOBAL.obtainActivityProxy();
                if (proxy != null) proxy.onStart(activity);
                // Iterating over a copy lets a listener register or remove listeners from within
                // onStart.
                for (MainActivityLifecycle lifecycle : new ArrayList<>(GlobalManager.getInstance().getActivities())) {
                    lifecycle.onStart(activity);
                }
            }
            // Post-increment: only the start that moves the count from 0 to 1 reports foreground;
            // a second Activity bringing it to 2 reports nothing.
            if (mStartedCount++ == 0 && mListener != null) mListener.onForegroundChanged(true);
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // Pre-decrement: only the stop that brings the count back to 0 reports background.
            if (--mStartedCount == 0 && mListener != null) mListener.onForegroundChanged(false);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
