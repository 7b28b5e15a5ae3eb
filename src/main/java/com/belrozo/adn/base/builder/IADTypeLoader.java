package com.belrozo.adn.base.builder;

import android.content.Context;

import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.AdParamsBuilder;

/**
 * 一个广告商的加载器（com.xl.adn.*LoaderImpl），由 InitializeManager 按 ADVendorType 的类名创建
 */
public interface IADTypeLoader {
    void initSDK(Context context, ADSDKBuilder builder);

    /**
     * @param posId    该广告商的广告位 id
     * @param callback 与广告类型对应的 ADSplashCallback、ADBannerCallback、ADVideoCallback 或 ADInsertCallback
     */
    <Callback> void loadAD(AdParamsBuilder builder, String posId, Callback callback);

    void recycleAD(ADEntry entry);
}
