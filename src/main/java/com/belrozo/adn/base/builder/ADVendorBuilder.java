/*
 * Describes one vendor for ADSDKBuilder's vendor list: its type, its app id and its default banner
 * and dialog sizes. All of these are set through chained setters on the same object, which is
 * finally returned as the IVendor.
 */
package com.belrozo.adn.base.builder;

import com.belrozo.adn.base.type.ADVendorType;

public class ADVendorBuilder implements IVendor {
    private String appId;
    private ADVendorType adVendorType;
    /**
     * Stored as {width, height}; it stays null until setBannerWH is called, and getADTypeWH then
     * returns null.
     */
    private int[] bannerWH;
    private int[] dialogWH;

    public static ADVendorBuilder builder() {
        return new ADVendorBuilder();
    }

    public ADVendorBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public ADVendorBuilder setAdVendorType(ADVendorType adVendorType) {
        this.adVendorType = adVendorType;
        return this;
    }

    public ADVendorBuilder setBannerWH(int width, int height) {
        this.bannerWH = new int[]{width, height};
        return this;
    }

    public ADVendorBuilder setDialogWH(int width, int height) {
        this.dialogWH = new int[]{width, height};
        return this;
    }

    /**
     * Returns this same object, so later setter calls still change the registered vendor.
     */
    public IVendor build() {
        return this;
    }

    @Override
    public ADVendorType getAdVendorType() {
        return adVendorType;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    @Override
    public int[] getBannerWH() {
        return bannerWH;
    }

    @Override
    public int[] getDialogWH() {
        return dialogWH;
    }
}
