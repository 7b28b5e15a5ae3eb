/*
 * Ad log events; PriceController counts only SHOW_SUCCESS.
 */
package com.belrozo.adn.base.model;

/**
 * 广告日志事件
 */
public enum LogKey {
    CLICK_AD,
    SHOW_FAIL,
    SHOW_SUCCESS,
    CACHE_AD_FAIL,
    CACHE_AD_SUC
}
