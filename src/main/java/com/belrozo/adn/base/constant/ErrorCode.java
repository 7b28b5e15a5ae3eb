/*
 * ADLoader reports CODE_PARAMS_NULL for a slot with no vendors, CODE_NOT_SUPPORT for a vendor
 * without a loader and CODE_AD_NULL when loadAD throws.
 */
package com.belrozo.adn.base.constant;

/**
 * 广告错误码
 */
public final class ErrorCode {
    public static final int CODE_SDK_INIT_ERROR = 1001;
    public static final int CODE_PARAMS_NULL = 1002;
    public static final int CODE_AD_NULL = 1003;
    public static final int CODE_TIMEOUT = 1004;
    /**
     * 该广告商不支持此广告类型，调用方切换其他广告商
     */
    public static final int CODE_NOT_SUPPORT = 1005;
}
