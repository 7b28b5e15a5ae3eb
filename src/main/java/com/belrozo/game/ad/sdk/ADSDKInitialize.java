/*
 * Implements the ad SDK's init hook. It reads the global SDK configs, decides whether the GroMore
 * and GDT group builds are on, then configures the builder with channel, debug flag, orientation,
 * main activity, the ordered vendor list and a stratified-priority strategy, and finally calls
 * build.
 */
package com.belrozo.game.ad.sdk;

import android.app.Application;

import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.builder.IADSDKInitial;
import com.belrozo.adn.base.type.ADStrategy;
import com.belrozo.game.ad.utils.ADVendorUtils;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.engine.enums.GamePlugin;

import java.util.HashMap;

public class ADSDKInitialize implements IADSDKInitial {
    @Override
    public void init(Application app, ADSDKBuilder.Builder builder) {
        HashMap<String, SDKInfo> sdks = GameCore.GLOBAL.getSDKConfigs();

        SDKInfo infoGromore = sdks.get(GamePlugin.GAME_PLUGIN_AD_GROMORE.name);
        // A plugin with no config entry counts as disabled, the same as one whose enable flag is
        // false.
        boolean isUseGromoreBuild = infoGromore != null && infoGromore.enable;

        SDKInfo infoGDTGroup = sdks.get(GamePlugin.GAME_PLUGIN_AD_GDT_GROUP.name);
        boolean isUseGdtGroupBuild = infoGDTGroup != null && infoGDTGroup.enable;

        // Building the vendor order calls ADVendorUtils.initDynamicVendor inside this chain, which
        // also reads the size config asset and saves it to the repository; isMainProcess is always
        // passed as true.
        builder.with(app)
                .setApkChannel(GameCore.GLOBAL.getChannel())
                .isDebug(GameCore.GLOBAL.isDebug())
                .isMainProcess(true)
                .isUseGroMoreBuild(isUseGromoreBuild)
                .isUseGdtGroupBuild(isUseGdtGroupBuild)
                .setMainActivityName(GameCore.GLOBAL.getMainActivityName())
                .setADVendorsOrder(ADVendorUtils.initDynamicVendor(sdks))
                .isScreenVertical(GameCore.GLOBAL.isScreenVertical())
                .setADStrategy(ADStrategy.STRATIFIED_PRIORITY)
                .build();
    }
}
