package com.belrozo.adn.base.model;

/**
 * 广告价值信息（附在日志上）
 */
public class ADValue {
}
