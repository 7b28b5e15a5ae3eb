/*
 * Gates plugin initialization on its SDKInfo entry: checkPluginEnabled rejects a null or disabled
 * entry, and checkPluginAppId runs that check first and then also rejects an appId that is null or
 * of zero length, logging the reason each time.
 */
package com.belrozo.game.core.utils;

import android.text.TextUtils;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.SDKInfo;

/**
 * 插件初始化前检查其 sdk_configs 配置
 */
public class EnvironmentChecker {

    public static boolean checkPluginEnabled(SDKInfo info, String pluginName) {
        if (info == null || !info.enable) {
            GameCore.LOGGER.info(String.format("插件【%s】未启用，不初始化", pluginName));
            return false;
        }
        return true;
    }

    public static boolean checkPluginAppId(SDKInfo info, String pluginName) {
        if (!checkPluginEnabled(info, pluginName)) return false;
        if (TextUtils.isEmpty(info.appId)) {
            GameCore.LOGGER.error(String.format("插件【%s】缺少 appId，不初始化", pluginName));
            return false;
        }
        return true;
    }
}
