/*
 * Wraps a vendor's loaded ad object; ADLoader passes it to the host and keeps it on a parked
 * banner holder.
 */
package com.belrozo.adn.base.model;

import com.belrozo.adn.base.type.ADVendorType;

/**
 * 已加载的广告：广告商的广告对象
 */
public class ADEntry {
    private final Object adView;

    public ADEntry(ADVendorType vendorType, Object adView) {
        this.adView = adView;
    }

    public Object getAdView() {
        return adView;
    }
}
