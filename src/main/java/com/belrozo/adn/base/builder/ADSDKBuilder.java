/*
 * Carries the host's ad library settings. The nested Builder fills one instance through chained
 * setters, and build() hands it to InitializeManager.init before returning it, so every setter
 * must be called before build.
 */
package com.belrozo.adn.base.builder;

import android.app.Application;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.type.ADStrategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告库配置，由 Builder.build() 交给 InitializeManager 初始化各广告商
 */
public class ADSDKBuilder {
    private Application application;
    private String apkChannel;
    private boolean debug;
    private boolean mainProcess;
    private boolean useGroMoreBuild;
    private boolean useGdtGroupBuild;
    private String mainActivityName;
    /**
     * Vendors in priority order; InitializeManager keeps only the first entry of each vendor type.
     */
    private List<IVendor> vendorsOrder = new ArrayList<>();
    /**
     * Defaults to vertical; InitializeManager.isScreenVertical reads it.
     */
    private boolean screenVertical = true;
    private ADStrategy adStrategy = ADStrategy.STRATIFIED_PRIORITY;

    public Application getApplication() {
        return application;
    }

    public String getApkChannel() {
        return apkChannel;
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * 广告商按优先级排列
     */
    public List<IVendor> getVendorsOrder() {
        return vendorsOrder;
    }

    public boolean isScreenVertical() {
        return screenVertical;
    }

    public static class Builder {
        /**
         * The same instance is returned by build and held by InitializeManager, so setters called
         * after build change the live config.
         */
        private final ADSDKBuilder sdk = new ADSDKBuilder();

        public Builder with(Application application) {
            sdk.application = application;
            return this;
        }

        public Builder setApkChannel(String channel) {
            sdk.apkChannel = channel;
            return this;
        }

        public Builder isDebug(boolean debug) {
            sdk.debug = debug;
            return this;
        }

        public Builder isMainProcess(boolean mainProcess) {
            sdk.mainProcess = mainProcess;
            return this;
        }

        public Builder isUseGroMoreBuild(boolean useGroMoreBuild) {
            sdk.useGroMoreBuild = useGroMoreBuild;
            return this;
        }

        public Builder isUseGdtGroupBuild(boolean useGdtGroupBuild) {
            sdk.useGdtGroupBuild = useGdtGroupBuild;
            return this;
        }

        public Builder setMainActivityName(String name) {
            sdk.mainActivityName = name;
            return this;
        }

        public Builder setADVendorsOrder(List<IVendor> vendors) {
            // A null list becomes an empty one, so init iterates nothing instead of throwing; a
            // non-null list is kept by reference.
            sdk.vendorsOrder = vendors == null ? new ArrayList<>() : vendors;
            return this;
        }

        public Builder isScreenVertical(boolean vertical) {
            sdk.screenVertical = vertical;
            return this;
        }

        public Builder setADStrategy(ADStrategy strategy) {
            sdk.adStrategy = strategy;
            return this;
        }

        public ADSDKBuilder build() {
            // Initialization runs synchronously on the calling thread, so every enabled vendor's
            // initSDK has run by the time build returns.
            InitializeManager.getInstance().init(sdk);
            return sdk;
        }
    }
}
