/*
 * Read by InitializeManager for each vendor; the size arrays are {width, height} and may be null.
 */
package com.belrozo.adn.base.builder;

import com.belrozo.adn.base.type.ADVendorType;

/**
 * 一个启用的广告商：appId 与横幅、弹窗的默认宽高
 */
public interface IVendor {
    ADVendorType getAdVendorType();

    String getAppId();

    int[] getBannerWH();

    int[] getDialogWH();
}
