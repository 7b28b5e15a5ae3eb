package com.belrozo.game.ad.model;

/**
 * 游戏传入的广告参数：广告位，Flutter 游戏另带承载广告的视图 id 与宽高
 */
public class ADParams {
    public String slot;
    public int viewId;
    public int width;
    public int height;
}
