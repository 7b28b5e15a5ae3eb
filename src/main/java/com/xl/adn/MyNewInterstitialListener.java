/*
 * Logs each new interstitial ad callback from the Mintegral SDK, with the constructor's method
 * string as the prefix. Resource load failures and show failures go to error level with the SDK's
 * message. Campaign load, resource load, show, click, video completion, end card and both close
 * variants go to debug level, and nothing is passed on elsewhere.
 */
package com.xl.adn;

import com.belrozo.adn.base.util.ADLog;
import com.mbridge.msdk.newinterstitial.out.NewInterstitialListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;

public class MyNewInterstitialListener implements NewInterstitialListener {
    // 当前广告加载生命周期方法名
    private String method;
    // 当前广告位ID
    private String posId;

    /**
     * Both values are stored as given, and the method string labels every line this listener
     * writes.
     */
    public MyNewInterstitialListener(String method, String posId) {
        this.method = method;
        this.posId = posId;
    }

    @Override
    public void onLoadCampaignSuccess(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onLoadCampaignSuccess ");
    }

    @Override
    public void onResourceLoadSuccess(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onResourceLoadSuccess ");
    }

    @Override
    public void onResourceLoadFail(MBridgeIds mBridgeIds, String msg) {
        // A failed resource load is logged at error level with the SDK's message after a colon.
        ADLog.e("NQ-AD-MintegralChina", method + " onResourceLoadFail: " + msg);
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onAdShow ");
    }

    /**
     * Only the event name is logged, so the RewardInfo passed in does not appear in the output.
     */
    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        ADLog.d("NQ-AD-MintegralChina", method + " onAdClose ");
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String msg) {
        ADLog.e("NQ-AD-MintegralChina", method + " onShowFail: " + msg);
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onAdClicked ");
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onVideoComplete ");
    }

    /**
     * This close variant carries reward information as well, but like onAdClose it only writes the
     * event name.
     */
    @Override
    public void onAdCloseWithNIReward(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        ADLog.d("NQ-AD-MintegralChina", method + " onAdCloseWithNIReward ");
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onEndcardShow ");
    }
}
