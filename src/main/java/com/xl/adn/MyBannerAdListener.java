/*
 * Logs each banner ad callback from the Mintegral SDK under one tag. Each line is prefixed with
 * the method string given at construction, so it shows which load path it came from. The load
 * failure goes to error level and every other event goes to debug level; no event is passed on
 * anywhere else.
 */
package com.xl.adn;

import com.belrozo.adn.base.util.ADLog;
import com.mbridge.msdk.out.BannerAdListener;
import com.mbridge.msdk.out.MBridgeIds;

public class MyBannerAdListener implements BannerAdListener {
    // 当前广告加载生命周期方法名
    private String method;
    // 当前广告位ID
    private String posId;

    /**
     * The method string starts every log line; for example, "loadBanner" gives "loadBanner onClick
     * ".
     */
    public MyBannerAdListener(String method, String posId) {
        this.method = method;
        this.posId = posId;
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String msg) {
        // This is the only error-level callback here, and the SDK's message is appended after a
        // colon.
        ADLog.e("NQ-AD-MintegralChina", method + " onLoadFailed: " + msg);
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onLoadSuccessed ");
    }

    @Override
    public void onLogImpression(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onLogImpression ");
    }

    @Override
    public void onClick(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onClick ");
    }

    @Override
    public void onLeaveApp(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onLeaveApp ");
    }

    @Override
    public void showFullScreen(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " showFullScreen ");
    }

    @Override
    public void closeFullScreen(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " closeFullScreen ");
    }

    @Override
    public void onCloseBanner(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onCloseBanner ");
    }
}
