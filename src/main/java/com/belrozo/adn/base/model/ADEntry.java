package com.belrozo.adn.base.model;

import com.belrozo.adn.base.type.ADVendorType;

/**
 * 已加载的广告：广告商与其广告对象，回收时交还该广告商的加载器
 */
public class ADEntry {
    private final ADVendorType vendorType;
    private final Object adView;

    public ADEntry(ADVendorType vendorType, Object adView) {
        this.vendorType = vendorType;
        this.adView = adView;
    }

    public ADVendorType getVendorType() {
        return vendorType;
    }

    public Object getAdView() {
        return adView;
    }
}
