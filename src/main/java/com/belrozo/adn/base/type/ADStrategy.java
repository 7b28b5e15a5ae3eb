package com.belrozo.adn.base.type;

/**
 * 广告加载策略
 */
public enum ADStrategy {
    /**
     * 按分层配置中每个广告位的广告商顺序依次加载，失败则切换下一个广告商
     */
    STRATIFIED_PRIORITY
}
