/*
 * Holds the ad configuration for the whole process. init records the enabled vendors in priority
 * order, creates each vendor's loader by reflection, starts that vendor's SDK and reloads the slot
 * config last saved by setStratifiedStrategy. ADLoader then asks this singleton for loaders and
 * for that config. Methods that touch the maps or the config are synchronized on the singleton.
 * appForeground is written by lifecycle callbacks and read without locking.
 */
package com.belrozo.adn;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.builder.IADTypeLoader;
import com.belrozo.adn.base.builder.IVendor;
import com.belrozo.adn.base.controller.PriceController;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.ADLog;
import com.belrozo.adn.base.util.ADSPUtils;
import com.belrozo.adn.base.util.MsgUtils;

import java.util.LinkedHashMap;

/**
 * 广告库入口：保存广告商配置与分层配置，创建并初始化各启用广告商的加载器
 */
public class InitializeManager {
    private static final InitializeManager INSTANCE = new InitializeManager();
    /**
     * SharedPreferences key under which ADSPUtils stores the stratified config as JSON.
     */
    private static final String KEY_STRATIFIED = "stratified_ad_config";

    /**
     * Keeps insertion order, so loaders are created in the priority order of the builder's vendor
     * list.
     */
    private final LinkedHashMap<ADVendorType, IVendor> vendors = new LinkedHashMap<>();
    /**
     * Holds only vendors whose loader class was created and whose initSDK returned without
     * throwing; getLoader returns null for all others.
     */
    private final LinkedHashMap<ADVendorType, IADTypeLoader> loaders = new LinkedHashMap<>();
    private final PriceController priceController = new PriceController();
    private ADSDKBuilder sdkBuilder;
    private ADStratifiedModel stratifiedModel;
    private Application lifecycleApp;
    /**
     * Starts true, so the app counts as foreground until the first pause.
     */
    private boolean appForeground = true;

    public static InitializeManager getInstance() {
        return INSTANCE;
    }

    /**
     * 按优先级登记广告商（同一类型只取第一个），再按 ADVendorType 的类名创建加载器并 initSDK；
     * 没有加载器的广告商只记录日志。上次保存的分层配置在此读回。
     */
    public synchronized void init(ADSDKBuilder builder) {
        sdkBuilder = builder;
        Application app = builder.getApplication();
        // Clearing both maps makes a repeated init replace the vendor set instead of merging into
        // it.
        vendors.clear();
        loaders.clear();
        // Restores the config from an earlier run; the result is null if nothing was saved or the
        // stored text fails to parse.
        stratifiedModel = ADSPUtils.getInstance(app).getObject(KEY_STRATIFIED, ADStratifiedModel.class);
        watchForeground(app);
        for (IVendor vendor : builder.getVendorsOrder()) {
            // The first entry of each vendor type wins, e.g. the list [CSJ(a), GDT(b), CSJ(c)]
            // keeps CSJ(a) and GDT(b).
            if (!vendors.containsKey(vendor.getAdVendorType())) {
                vendors.put(vendor.getAdVendorType(), vendor);
            }
        }
        for (ADVendorType type : vendors.keySet()) {
            if (type.getLoader() == null) {
                ADLog.w("no ad loader for vendor " + type.getVendor());
                continue;
            }
            try {
                // The loader class needs a public no-argument constructor. A missing class or a
                // throwing initSDK is only logged, and that vendor is left out while the others
                // stay usable.
                IADTypeLoader loader = (IADTypeLoader) Class.forName(type.getLoader()).newInstance();
                loader.initSDK(app, builder);
                loaders.put(type, loader);
            } catch (Exception e) {
                ADLog.e("create ad loader " + type.getLoader() + " failed: " + MsgUtils.getError(e));
            }
        }
    }

    public synchronized IADTypeLoader getLoader(ADVendorType type) {
        return type == null ? null : loaders.get(type);
    }

    public synchronized String getAppId(ADVendorType type) {
        IVendor vendor = vendors.get(type);
        return vendor == null ? null : vendor.getAppId();
    }

    /**
     * BANNER 与 DIALOG_BANNER 的默认宽高 {w, h}，其他类型为 null
     */
    public synchronized int[] getADTypeWH(ADVendorType type, ADType adType) {
        IVendor vendor = vendors.get(type);
        if (vendor == null) {
            return null;
        }
        if (adType == ADType.BANNER) {
            return vendor.getBannerWH();
        }
        return adType == ADType.DIALOG_BANNER ? vendor.getDialogWH() : null;
    }

    public boolean isScreenVertical() {
        // Counts as vertical until init has stored a builder.
        return sdkBuilder == null || sdkBuilder.isScreenVertical();
    }

    public boolean isAppForeground() {
        return appForeground;
    }

    public synchronized ADStratifiedModel getADStratifiedModel() {
        return stratifiedModel;
    }

    /**
     * 设置并保存分层配置，下次启动时 init 读回
     */
    public synchronized void setStratifiedStrategy(Context context, ADStratifiedModel model) {
        stratifiedModel = model;
        ADSPUtils.getInstance(context).putObject(KEY_STRATIFIED, model);
    }

    public PriceController getPriceController() {
        return priceController;
    }

    private void watchForeground(Application app) {
        // Registers at most once per Application, so repeated init calls do not stack lifecycle
        // callbacks.
        if (app == null || app == lifecycleApp) {
            return;
        }
        lifecycleApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                // Only resume and pause change the flag, so while one activity pauses and the next
                // resumes it is briefly false.
                appForeground = true;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                appForeground = false;
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
