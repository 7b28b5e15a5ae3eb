/*
 * Plain data filled from JSON: switches plus, for each slot, a vendor list that ADLoader tries in
 * order.
 */
package com.belrozo.adn.base.model;

import com.belrozo.adn.base.type.ADVendorType;

import java.util.HashMap;
import java.util.List;

/**
 * 分层广告配置（游戏通过 setServerADConfig 下发）。slots 按广告位给出广告商列表，按顺序依次尝试。
 * <pre>
 * {"adClose":0,"dialogSlideTime":0,"showGdtDialogCloseBtn":0,"openSplashDialog":0,
 *  "slots":{"splash":[{"vendor":"CSJ","posId":"887001","style":"0"}]}}
 * </pre>
 */
public class ADStratifiedModel {
    /**
     * 1表示关闭，0表示打开
     */
    public int adClose;
    /**
     * 弹窗轮播间隔（秒）
     */
    public int dialogSlideTime;
    public int showGdtDialogCloseBtn;
    public int openSplashDialog;
    /**
     * Maps a slot id to its vendors; a missing slot or a null map makes ADLoader fail the request
     * without trying any vendor.
     */
    public HashMap<String, List<ADVendorEntry>> slots;

    public boolean isOpenSplashDialog() {
        // Only the value 1 opens it; 0 or any other value counts as closed.
        return openSplashDialog == 1;
    }

    /**
     * 广告位上的一个广告商
     */
    public static class ADVendorEntry {
        /**
         * A null vendor, or one without a loader, makes ADLoader skip this entry.
         */
        public ADVendorType vendor;
        public String posId;
        /**
         * 渲染样式，"1" 为信息流样式
         */
        public String style;

        public ADVendorType getVendor() {
            return vendor;
        }

        public String getPosId() {
            return posId;
        }

        public String getStyle() {
            return style;
        }
    }
}
