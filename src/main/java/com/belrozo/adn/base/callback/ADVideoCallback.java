/*
 * Rewarded video results. Through ADLoader, abortAD answers true for an attempt that already
 * failed, without asking the host.
 */
package com.belrozo.adn.base.callback;

import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.model.LogEntry;

/**
 * 激励视频回调：onSuccess(complete) 在视频关闭时回调，complete 表示是否获得奖励
 */
public interface ADVideoCallback {
    void onError(int code, String msg);

    void onSuccess(boolean complete);

    void printLog(LogEntry entry);

    /**
     * 视频加载完成、展示之前询问：返回 true 则放弃展示
     */
    boolean abortAD(AdParamsBuilder params);
}
