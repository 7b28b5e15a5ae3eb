package com.quaromex.android.wxapi;

/**
 * 微信支付回调入口，处理同 {@link WXEntryActivity}
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
