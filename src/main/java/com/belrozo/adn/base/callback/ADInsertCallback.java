/*
 * Interstitial results; through ADLoader only the final error or the first success arrives.
 */
package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.LogEntry;

/**
 * 插屏广告回调
 */
public interface ADInsertCallback {
    void onError(int code, String msg);

    void onSuccess();

    void printLog(LogEntry entry);
}
