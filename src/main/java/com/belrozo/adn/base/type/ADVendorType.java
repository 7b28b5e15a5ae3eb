/*
 * Pairs each vendor's log name with an optional loader class name; InitializeManager creates that
 * class by name and skips vendors whose loader is null.
 */
package com.belrozo.adn.base.type;

/**
 * 广告商。vendor 是日志与尺寸配置（ad_type）中的名字，loader 是该广告商加载器的类名（各自的模块，没有则为 null）。
 */
public enum ADVendorType {
    MINTEGRAL_CHINA("mintegral_china", "com.xl.adn.MintegralChinaLoaderImpl"),
    CSJ("csj", "com.xl.adn.CSJLoaderImpl"),
    GDT("gdt", "com.xl.adn.GDTLoaderImpl"),
    KUAI_SHOU("kuai_shou", "com.xl.adn.KSLoaderImpl"),
    /**
     * From here on no loader class is set, so enabling these vendors only logs a warning.
     */
    BAI_DU("bai_du", null),
    YKY("yky", null),
    ADMOB("admob", null),
    APPLOVIN("applovin", null),
    HUAWEI("huawei", null),
    VIVO("vivo", null),
    OPPO("oppo", null),
    XIAOMI("xiaomi", null),
    GROMORE("gromore", null);

    private final String vendor;
    private final String loader;

    ADVendorType(String vendor, String loader) {
        this.vendor = vendor;
        this.loader = loader;
    }

    public String getVendor() {
        return vendor;
    }

    public String getLoader() {
        return loader;
    }
}
