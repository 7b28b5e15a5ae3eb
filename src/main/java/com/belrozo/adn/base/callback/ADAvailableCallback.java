/*
 * ADLoader.checkADAvailable delivers its answer here on the main thread.
 */
package com.belrozo.adn.base.callback;

/**
 * 广告是否可用（是否有预加载好的广告）
 */
public interface ADAvailableCallback {
    void onResult(boolean available);
}
