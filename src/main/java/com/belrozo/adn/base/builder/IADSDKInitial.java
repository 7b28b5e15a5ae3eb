/*
 * Implemented by the host to fill an ADSDKBuilder.Builder and start the ad library.
 */
package com.belrozo.adn.base.builder;

import android.app.Application;

/**
 * 宿主配置并初始化广告库
 */
public interface IADSDKInitial {
    void init(Application app, ADSDKBuilder.Builder builder);
}
