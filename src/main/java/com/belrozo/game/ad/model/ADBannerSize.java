/*
 * Plain public width and height pair, filled only through the constructor.
 */
package com.belrozo.game.ad.model;

/**
 * 横幅容器尺寸（BANNER_SIZE_CHANGE 通知游戏）
 */
public class ADBannerSize {
    public int width;
    public int height;

    public ADBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
