/*
 * Lists game modules. Each constant pairs a module name with the fully qualified class to load for
 * it and a PluginInitType tag. The core, engine and ad-network constants carry an empty class
 * string, while every other constant names a class. allPlugins() returns exactly those
 * class-bearing constants, each once, in an order of its own that differs from declaration order
 * and starts with the privacy plugin. Several constants point at the same class, so name, not
 * class, is what tells entries apart.
 */
package com.belrozo.game.engine.enums;

public enum GamePlugin {
    /**
     * Every entry from here through the ad networks uses an empty class string and the DEFAULT
     * tag, and none of them appears in allPlugins().
     */
    GAME_CORE("game_core", "", PluginInitType.DEFAULT),
    GAME_ENGINE("game_engine", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_BASE("plugin_ad_base", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_GROMORE("plugin_ad_gromore", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_GROMORE_CSJ("plugin_ad_gromore_csj", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_GROMORE_GDT("plugin_ad_gromore_gdt", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_MINTEGRAL_CHINA("plugin_ad_mintegral_china", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_CSJ("plugin_ad_csj", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_GDT("plugin_ad_gdt", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_GDT_GROUP("plugin_ad_gdt_group", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_YKY("plugin_ad_yky", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_KS("plugin_ad_ks", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_BD("plugin_ad_bd", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_ADMOB("plugin_ad_admob", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_APPLOVIN("plugin_ad_applovin", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_HUAWEI("plugin_ad_huawei", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_VIVO("plugin_ad_vivo", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_OPPO("plugin_ad_oppo", "", PluginInitType.DEFAULT),
    GAME_PLUGIN_AD_XIAOMI("plugin_ad_xiaomi", "", PluginInitType.DEFAULT),

    /**
     * The union entries name classes in their own packages. Huawei, OPPO and VIVO use IMMEDIATELY,
     * while Xiaomi uses AFTER_AGREE_PRIVACY.
     */
    GAME_PLUGIN_UNION_HUAWEI("plugin_union_huawei", "com.belrozo.game.plugin.union.huawei.PluginHuaWeiUnion", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_UNION_HUAWEI_OVERSEA("plugin_union_huawei_oversea", "com.belrozo.game.plugin.union.huawei.oversea.PluginHuaWeiOverseaUnion", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_UNION_OPPO("plugin_union_oppo", "com.belrozo.game.plugin.union.oppo.PluginOPPOUnion", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_UNION_OPPO_OVERSEE("plugin_union_oppo_oversea", "com.belrozo.game.plugin.union.oversee.oppo.PluginOPPOOverseaUnion", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_UNION_VIVO("plugin_union_vivo", "com.belrozo.game.plugin.union.vivo.PluginVIVOUnion", PluginInitType.IMMEDIATELY),
    /**
     * Same simple class name as the VIVO entry above but a different package, so the two load
     * different classes.
     */
    GAME_PLUGIN_UNION_VIVO_OVERSEE("plugin_union_vivo_oversea", "com.belrozo.game.plugin.union.oversea.vivo.PluginVIVOUnion", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_UNION_XIAOMI("plugin_union_xiaomi", "com.belrozo.game.plugin.union.xiaomi.PluginXiaomiUnion", PluginInitType.AFTER_AGREE_PRIVACY),


    /**
     * The privacy plugin is tagged IMMEDIATELY and is the first element returned by allPlugins().
     */
    GAME_PLUGIN_PRIVACY("plugin_privacy", "com.xl.privacy.PrivacyPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_AD("plugin_ad_loader", "com.xl.AdnLoaderPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_COMMON("plugin_common", "com.xl.CommonPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_SYSTEM("plugin_system", "com.xl.SystemPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    /**
     * SYSTEM, SYSTEMV2 and SYSTEM_OAID all name com.xl.SystemPlugin and differ only in name.
     */
    GAME_PLUGIN_SYSTEMV2("plugin_system_v2", "com.xl.SystemPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_SYSTEM_OAID("plugin_system_oaid", "com.xl.SystemPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_ROM("plugin_rom", "com.xl.RomPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_UI("plugin_ui", "com.xl.UIPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_RANGERS("plugin_rangers", "com.xl.RangersPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_GATEWAYAUTH("plugin_gatewayauth", "com.xl.GatewayAuthPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_BUGLY("plugin_bugly", "com.xl.BuglyPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_GALLERY("plugin_gallery", "com.xl.GalleryPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_QINIU("plugin_qiniu", "com.xl.QiNiuPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_EMAS("plugin_emas", "com.xl.EmasPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_QQ("plugin_qq", "com.xl.QQPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_SINA("plugin_sina", "com.xl.SinaPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_TIKTOK("plugin_tiktok", "com.xl.TikTokPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_KWAI("plugin_kwai", "com.xl.KwaiPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_WECHAT("plugin_wechat", "com.xl.WeChatPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    /**
     * Shares com.xl.WeChatPlugin with GAME_PLUGIN_WECHAT, and allPlugins() lists both.
     */
    GAME_PLUGIN_WECHAT_SHARE("plugin_wechat_share", "com.xl.WeChatPlugin", PluginInitType.AFTER_AGREE_PRIVACY),
    GAME_PLUGIN_WORK_MANAGER("plugin_workmanager", "com.xl.WorkManagerPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_ALIYUN("plugin_aliyun", "com.xl.AliYunPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_TENJIN("plugin_tenjin", "com.xl.TenJinPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_GAME_ANALYTICS("plugin_gameanalytics", "com.xl.GameAnalyticsPlugin", PluginInitType.IMMEDIATELY),

    GAME_PLUGIN_FIREBASE("plugin_firebase", "com.xl.FirebasePlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_FACEBOOK("plugin_facebook", "com.xl.FacebookPlugin", PluginInitType.IMMEDIATELY),

    GAME_PLUGIN_AWS("plugin_aws", "com.xl.AWSPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_APPSFLYER("plugin_appsflyer", "com.xl.AppsFlyerPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_GOOGLE_PAY("plugin_googlepay", "com.xl.GooglePlayPlugin", PluginInitType.IMMEDIATELY),
    /**
     * Shares com.xl.GooglePlayPlugin with GAME_PLUGIN_GOOGLE_PAY, and both appear in allPlugins().
     */
    GAME_PLUGIN_GOOGLE_PAY_V2("plugin_googlepay_v2", "com.xl.GooglePlayPlugin", PluginInitType.IMMEDIATELY),
    GAME_PLUGIN_DEBUGGING("plugin_debugging", "com.xl.debugging.DebuggingPlugin", PluginInitType.IMMEDIATELY);

    /**
     * Stores the three values unchanged; no check is made on an empty or null class string.
     */
    GamePlugin(String name, String plugin, PluginInitType initType) {
        this.name = name;
        this.plugin = plugin;
        this.initType = initType;
    }

    /**
     * This field is separate from Enum.name(): GAME_CORE.name is "game_core", while
     * GAME_CORE.name() is "GAME_CORE". The three fields are public and not final, so an assignment
     * changes the value everywhere the constant is used.
     */
    public String name;
    public String plugin;
    public PluginInitType initType;
    /**
     * Covers 38 of the 57 constants: every one with a class string and none of the 19 with an
     * empty one.
     */
    public static GamePlugin[] allPlugins() {
        // A new array is built on each call, so a caller may reorder or overwrite it without
        // affecting other callers. Its order is fixed by this literal, not by declaration order.
        return new GamePlugin[]{
                GamePlugin.GAME_PLUGIN_PRIVACY,
                GamePlugin.GAME_PLUGIN_DEBUGGING,
                GamePlugin.GAME_PLUGIN_GATEWAYAUTH,
                GamePlugin.GAME_PLUGIN_RANGERS,
                GamePlugin.GAME_PLUGIN_SYSTEM_OAID,
                GamePlugin.GAME_PLUGIN_BUGLY,
                GamePlugin.GAME_PLUGIN_EMAS,
                GamePlugin.GAME_PLUGIN_WECHAT_SHARE,
                GamePlugin.GAME_PLUGIN_UNION_XIAOMI,
                GamePlugin.GAME_PLUGIN_AD,
                GamePlugin.GAME_PLUGIN_FIREBASE,
                GamePlugin.GAME_PLUGIN_COMMON,
                GamePlugin.GAME_PLUGIN_SYSTEM,
                GamePlugin.GAME_PLUGIN_FACEBOOK,
                GamePlugin.GAME_PLUGIN_SYSTEMV2,
                GamePlugin.GAME_PLUGIN_QQ,
                GamePlugin.GAME_PLUGIN_SINA,
                GamePlugin.GAME_PLUGIN_WECHAT,
                GamePlugin.GAME_PLUGIN_TIKTOK,
                GamePlugin.GAME_PLUGIN_KWAI,
                GamePlugin.GAME_PLUGIN_GALLERY,
                GamePlugin.GAME_PLUGIN_QINIU,
                GamePlugin.GAME_PLUGIN_UI,
                GamePlugin.GAME_PLUGIN_APPSFLYER,
                GamePlugin.GAME_PLUGIN_GOOGLE_PAY,
                GamePlugin.GAME_PLUGIN_GOOGLE_PAY_V2,
                GamePlugin.GAME_PLUGIN_TENJIN,
                GamePlugin.GAME_PLUGIN_GAME_ANALYTICS,
                GamePlugin.GAME_PLUGIN_WORK_MANAGER,
                GamePlugin.GAME_PLUGIN_ALIYUN,
                GamePlugin.GAME_PLUGIN_AWS,
                GamePlugin.GAME_PLUGIN_ROM,
                GamePlugin.GAME_PLUGIN_UNION_OPPO,
                GamePlugin.GAME_PLUGIN_UNION_OPPO_OVERSEE,
                GamePlugin.GAME_PLUGIN_UNION_VIVO,
                GamePlugin.GAME_PLUGIN_UNION_VIVO_OVERSEE,
                GamePlugin.GAME_PLUGIN_UNION_HUAWEI,
                GamePlugin.GAME_PLUGIN_UNION_HUAWEI_OVERSEA,
        };
    }
}
