/*
 * Reached through ADLoader's per-attempt proxy: onError may trigger a switch to the next vendor,
 * and onSuccess carries the loaded entry and the container size.
 */
package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.LogEntry;

/**
 * 横幅与弹窗广告回调
 */
public interface ADBannerCallback {
    void onError(int code, String msg);

    void onSuccess(ADEntry entry, int width, int height);

    void onClickClose();

    void printLog(LogEntry entry);
}
