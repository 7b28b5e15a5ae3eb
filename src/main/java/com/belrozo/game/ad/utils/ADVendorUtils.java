/*
 * Builds the ordered vendor list that the ad SDK builder receives. initDynamicVendor loads the
 * size config once, stores it in the shared repository, then calls one initialiser per plugin in a
 * fixed order. Each initialiser adds a vendor only when its SDKInfo exists and is enabled, laying
 * any configured sizes over its own defaults. The list order is the call order, and it is passed
 * on as the vendor order.
 */
package com.belrozo.game.ad.utils;

import com.belrozo.adn.base.builder.ADVendorBuilder;
import com.belrozo.adn.base.builder.IVendor;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.NQUtils;
import com.belrozo.game.ad.model.ADSize;
import com.belrozo.game.ad.model.ADSizeConfig;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.engine.enums.GamePlugin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ADVendorUtils {
    // 初始化启用的广告商
    public static List<IVendor> initDynamicVendor(HashMap<String, SDKInfo> sdks) {
        // Read once from assets through the application context; each initialiser below receives
        // its entry from this same object.
        ADSizeConfig adSizeConfig = ADSizeUtils.getADSizeConfig(GameCore.GLOBAL.obtainApplication());
        // Saved under "ad_size_configs" before any vendor is built, so the stored config and the
        // one used for sizing are the same object.
        GameCore.REPOSITORIES.save("ad_size_configs", adSizeConfig);
        //设置广告商配置列表
        ArrayList<IVendor> vendors = new ArrayList<>();
        // The call order fixes the list order, from Mintegral first to the GroMore variants last;
        // a disabled or absent plugin adds nothing and leaves no gap.
        initMintegralChinaVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_MINTEGRAL_CHINA.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.MINTEGRAL_CHINA));
        initCSJVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_CSJ.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.CSJ));
        // GDT and GDT group both go through initGDTVendor with the GDT size entry, so if both are
        // enabled the list holds two GDT-type vendors, each with its own app id.
        initGDTVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_GDT.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.GDT));
        initGDTVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_GDT_GROUP.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.GDT));
        initKSVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_KS.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.KUAI_SHOU));
        initBaiDuVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_BD.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.BAI_DU));
        initYKYVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_YKY.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.YKY));
        initAdmobVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_ADMOB.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.ADMOB));
        initAppLovinVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_APPLOVIN.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.APPLOVIN));
        initHuaweiVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_HUAWEI.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.HUAWEI));
        initVivoVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_VIVO.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.VIVO));
        initOppoVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_OPPO.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.OPPO));
        initXiaomiVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_XIAOMI.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.XIAOMI));
        // All three GroMore plugins look up the GROMORE size entry, even though the CSJ and GDT
        // variants register as CSJ and GDT vendor types.
        initGroMoreVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_GROMORE.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.GROMORE));
        initGroMoreCSJVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_GROMORE_CSJ.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.GROMORE));
        initGroMoreGDTVendor(sdks.get(GamePlugin.GAME_PLUGIN_AD_GROMORE_GDT.name), vendors, ADSizeUtils.getADExpectSizeOfVendor(adSizeConfig, ADVendorType.GROMORE));
        // Empty when no plugin is enabled.
        return vendors;
    }

    // mintegral渠道广告
    private static void initMintegralChinaVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Nothing is added when the plugin config is missing or has enable set to false.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            // With no Mintegral entry the size is null, so the banner becomes {screen width, 85}
            // and the dialog {240, 160}.
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 240;
            int defaultDialogHeight = 160;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            // The app id comes from the plugin config; the resolved arrays are passed as width
            // (index 0) and height (index 1).
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.MINTEGRAL_CHINA)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // 穿山甲渠道广告
    private static void initCSJVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Same defaults as Mintegral: a banner of screen width by 85 and a 240 by 160 dialog, each
        // overridable by positive values in the CSJ size entry.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 240;
            int defaultDialogHeight = 160;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.CSJ)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // 聚合GroMore穿山甲渠道广告
    private static void initGroMoreCSJVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Sizes come from the GROMORE entry, but the vendor registers with the CSJ type; the
        // defaults match the plain CSJ vendor.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 240;
            int defaultDialogHeight = 160;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            // Registering as CSJ means enabling both this plugin and plain CSJ puts two CSJ-type
            // vendors in the list.
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.CSJ)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // 腾讯GDT渠道广告
    private static void initGDTVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Serves both the GDT and the GDT group plugins, and each enabled call appends its own
        // vendor; defaults are screen width by 85 for the banner and 240 by 160 for the dialog.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 240;
            int defaultDialogHeight = 160;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.GDT)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // 聚合GroMore腾讯GDT渠道广告
    private static void initGroMoreGDTVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Registers with the GDT type while taking sizes from the GROMORE entry, using the same
        // defaults as plain GDT.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 240;
            int defaultDialogHeight = 160;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.GDT)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // 快手KS渠道广告
    private static void initKSVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // This initialiser differs from the others: a taller default banner, and a dialog sized
        // from the screen alone.
        if (info != null && info.enable) {
            // The screen width here drives the dialog proportions below; the banner default reads
            // the same width again.
            int screenWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            // The default banner height is 170, double the 85 used by the Mintegral, CSJ and GDT
            // vendors.
            int defaultBannerHeight = 170;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸按屏幕宽度比例计算，不使用外部尺寸
            int defaultDialogWidth = (int) (screenWidth * 0.6f);
            // The dialog is always 60% by 40% of the screen width, truncated by the int cast, and
            // ignores the config's dialog fields: a 1080 screen gives 648 by 432.
            int defaultDialogHeight = (int) (screenWidth * 0.4f);
            // The computed dialog size is passed straight through, so only the banner honours the
            // size config for this vendor.
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.KUAI_SHOU)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(defaultDialogWidth, defaultDialogHeight)
                    .build());
        }
    }

    // 百度BD渠道广告
    private static void initBaiDuVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Defaults are a banner of screen width by 170 and a 300 by 200 dialog, each overridable
        // by positive values in the BAI_DU size entry.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 170;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 300;
            int defaultDialogHeight = 200;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.BAI_DU)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }


    // 聚合GroMore渠道广告
    private static void initGroMoreVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Same defaults as BaiDu (screen width by 170 banner, 300 by 200 dialog), sized from the
        // GROMORE entry and registered as GROMORE.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 170;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 300;
            int defaultDialogHeight = 200;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.GROMORE)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }


    // YKY渠道广告
    private static void initYKYVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Mixed defaults: the short 85 banner height with the larger 300 by 200 dialog.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 300;
            int defaultDialogHeight = 200;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.YKY)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // Admob渠道广告
    private static void initAdmobVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Same defaults as YKY (screen width by 85 banner, 300 by 200 dialog), taken from the
        // ADMOB size entry.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 300;
            int defaultDialogHeight = 200;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.ADMOB)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // AppLovin渠道广告
    private static void initAppLovinVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Same defaults as YKY, with sizes taken from the APPLOVIN entry.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 300;
            int defaultDialogHeight = 200;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.APPLOVIN)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // 华为广告
    private static void initHuaweiVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Same defaults as YKY, with sizes taken from the HUAWEI entry.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 300;
            int defaultDialogHeight = 200;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.HUAWEI)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // Vivo渠道广告
    private static void initVivoVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Same defaults as YKY, with sizes taken from the VIVO entry.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 300;
            int defaultDialogHeight = 200;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.VIVO)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // Oppo广告
    private static void initOppoVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Same defaults as YKY, with sizes taken from the OPPO entry.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 300;
            int defaultDialogHeight = 200;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.OPPO)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }

    // 小米广告
    private static void initXiaomiVendor(SDKInfo info, ArrayList<IVendor> vendors, ADSize size) {
        // Same defaults as YKY, with sizes taken from the XIAOMI entry; this is the last
        // initialiser in the fixed order before the GroMore variants.
        if (info != null && info.enable) {
            // 横幅广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultBannerWidth = NQUtils.getScreenWidth(GameCore.GLOBAL.obtainApplication());
            int defaultBannerHeight = 85;
            int[] bannerSize = ADSizeUtils.getBannerSize(size, defaultBannerWidth, defaultBannerHeight);
            // 弹窗广告尺寸调整：当外部未设置广告尺寸时使用内部默认尺寸
            int defaultDialogWidth = 300;
            int defaultDialogHeight = 200;
            int[] dialogSize = ADSizeUtils.getDialogSize(size, defaultDialogWidth, defaultDialogHeight);
            vendors.add(ADVendorBuilder.builder()
                    .setAppId(info.appId)
                    .setAdVendorType(ADVendorType.XIAOMI)
                    .setBannerWH(bannerSize[0], bannerSize[1])
                    .setDialogWH(dialogSize[0], dialogSize[1])
                    .build());
        }
    }
}
