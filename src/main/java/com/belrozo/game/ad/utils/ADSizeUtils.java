/*
 * Loads the ad size config from assets and resolves per-vendor banner and dialog sizes.
 * getADSizeConfig prefers the external config file and falls back to the default asset.
 * getADExpectSizeOfVendor picks one vendor's entry from that config, and the two size helpers lay
 * its positive values over the defaults the caller supplies.
 */
package com.belrozo.game.ad.utils;

import android.content.Context;

import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.game.ad.model.ADSize;
import com.belrozo.game.ad.model.ADSizeConfig;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.AssetsUtils;
import com.google.gson.Gson;

public final class ADSizeUtils {
    /**
     * 获取广告尺寸配置文件
     *
     * @param context 上下文参数
     * @return 返回广告尺寸配置文件
     */
    public static ADSizeConfig getADSizeConfig(Context context) {
        try {
            String assetsPathOfAdSizeFileName = "ad_size_adjust_config.json";
            String adSizeJson = AssetsUtils.readAssetsString(context, assetsPathOfAdSizeFileName, true);
            ADSizeConfig configOfADSize = new Gson().fromJson(adSizeJson, ADSizeConfig.class);
            // A config that parses to null, or whose expectInitSize list is missing or empty,
            // counts as a failure; the thrown exception only moves control into the catch branch,
            // as any read or parse exception would.
            if (configOfADSize == null || configOfADSize.expectInitSize == null || configOfADSize.expectInitSize.isEmpty()) {
                throw new NullPointerException("解析外部广告尺寸配置文件失败，使用内部默认广告尺寸配置，因此可能造成广告尺寸显示异常");
            } else {
                GameCore.LOGGER.debug("读取外部广告尺寸配置文件成功：" + adSizeJson);
            }
            return configOfADSize;
        } catch (Exception e) {
            // The fallback has no guard of its own: an exception while reading or parsing the
            // default file propagates to the caller, and the parsed result is returned as is.
            String assetsPathOfAdSizeDefaultFileName = "ad_size_adjust_default_config.json";
            String defaultAdSizeJson = AssetsUtils.readAssetsString(context, assetsPathOfAdSizeDefaultFileName, true);
            ADSizeConfig configOfADSize = new Gson().fromJson(defaultAdSizeJson, ADSizeConfig.class);
            GameCore.LOGGER.debug("读取外部广告尺寸配置文件失败，使用默认广告尺寸配置：" + defaultAdSizeJson);
            return configOfADSize;
        }
    }

    /**
     * 获取指定广告商的广告尺寸
     *
     * @param sizeConfig 广告尺寸配置文件
     * @param vendorType 指定广告商类型
     * @return 返回指定广告商的广告尺寸
     */
    public static ADSize getADExpectSizeOfVendor(ADSizeConfig sizeConfig, ADVendorType vendorType) {
        ADSize size = null;
        // Expects a non-null expectInitSize list. Matching ignores case, the loop never stops
        // early so the last matching entry wins, and no match returns null, which the size helpers
        // treat as "use all defaults".
        for (ADSize info : sizeConfig.expectInitSize) {
            if (vendorType.getVendor().equalsIgnoreCase(info.adType)) {
                size = info;
            }
        }
        return size;
    }

    /**
     * 获取Banner广告固定高度宽度尺寸，当外部设置了则使用外部尺寸，否则使用内部默认尺寸
     *
     * @param size                广告尺寸
     * @param defaultWidthOfBanner banner宽度
     * @param defaultHeightOfBanner  banner高度
     * @return 返回宽高数组
     */
    public static int[] getBannerSize(ADSize size, int defaultWidthOfBanner, int defaultHeightOfBanner) {
        // Index 0 is width and 1 is height, and each overrides on its own: defaults 1080 and 85
        // with bannerWidth 0 and bannerHeight 120 give {1080, 120}.
        int[] sizeArr = new int[]{defaultWidthOfBanner, defaultHeightOfBanner};
        if (size != null) {
            if (size.bannerWidth > 0) {
                sizeArr[0] = size.bannerWidth;
            }
            if (size.bannerHeight > 0) {
                sizeArr[1] = size.bannerHeight;
            }
        }
        return sizeArr;
    }

    /**
     * 获取弹窗广告固定高度宽度尺寸，当外部设置了则使用外部尺寸，否则使用内部默认尺寸
     *
     * @param size                   广告尺寸
     * @param defaultWidthOfDialog  弹窗广告宽度
     * @param defaultHeightOfDialog 弹窗广告高度
     * @return 返回宽高数组
     */
    public static int[] getDialogSize(ADSize size, int defaultWidthOfDialog, int defaultHeightOfDialog) {
        // Same rule for the dialog fields: a null size returns the defaults unchanged, e.g. {240,
        // 160}.
        int[] sizeArr = new int[]{defaultWidthOfDialog, defaultHeightOfDialog};
        if (size != null) {
            if (size.dialogWidth > 0) {
                sizeArr[0] = size.dialogWidth;
            }
            if (size.dialogHeight > 0) {
                sizeArr[1] = size.dialogHeight;
            }
        }
        return sizeArr;
    }
}
