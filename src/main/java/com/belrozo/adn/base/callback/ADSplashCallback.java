/*
 * Splash results; through ADLoader only the first success, or the final error once every vendor
 * has failed, arrives.
 */
package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.LogEntry;

/**
 * 开屏广告回调：onSuccess 表示开屏结束
 */
public interface ADSplashCallback {
    void onError(int code, String msg);

    void onSuccess();

    void printLog(LogEntry entry);
}
