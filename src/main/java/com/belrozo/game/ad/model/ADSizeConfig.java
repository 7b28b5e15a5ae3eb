/*
 * Gson model: the JSON key expect_init_size fills expectInitSize, and a missing key leaves it
 * null.
 */
package com.belrozo.game.ad.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 广告尺寸配置文件（assets/ad_size_adjust_config.json，缺省 ad_size_adjust_default_config.json）
 */
public class ADSizeConfig {
    @SerializedName("expect_init_size")
    public List<ADSize> expectInitSize;
}
