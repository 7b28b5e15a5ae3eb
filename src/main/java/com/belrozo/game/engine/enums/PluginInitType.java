/*
 * PluginLoader itself initializes only the IMMEDIATELY and AFTER_AGREE_PRIVACY timings.
 */
package com.belrozo.game.engine.enums;

/**
 * 插件初始化时机
 */
public enum PluginInitType {
    DEFAULT,
    IMMEDIATELY,
    AFTER_AGREE_PRIVACY,
    LAZY_USED_INIT
}
