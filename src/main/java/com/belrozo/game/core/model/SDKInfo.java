/*
 * Per-plugin switch and app id, both kept as public fields.
 */
package com.belrozo.game.core.model;

/**
 * assets/sdk_configs.json 中一个插件的配置
 */
public class SDKInfo {
    public boolean enable;
    public String appId;
}
