package com.belrozo.game.core.activity;

/**
 * 订阅主 Activity 或引擎关键方法
 */
public interface LifecycleObserver {
}
