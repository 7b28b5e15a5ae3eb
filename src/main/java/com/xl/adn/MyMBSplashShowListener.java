/*
 * Logs each splash ad display event from the Mintegral SDK under one tag, with the constructor's
 * method string as the prefix. Only show failures go to error level. The dismiss type and the
 * countdown ticks are logged with their values, and nothing is passed on to other code.
 */
package com.xl.adn;

import com.belrozo.adn.base.util.ADLog;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;

public class MyMBSplashShowListener implements MBSplashShowListener {
    private String method;
    private String posId;

    public MyMBSplashShowListener(String method, String posId) {
        this.method = method;
        this.posId = posId;
    }

    @Override
    public void onShowSuccessed(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onShowSuccessed ");
    }

    @Override
    public void onShowFailed(MBridgeIds mBridgeIds, String msg) {
        // The SDK's message follows a colon, the same format the other listeners use for failures.
        ADLog.e("NQ-AD-MintegralChina", method + " onShowFailed: " + msg);
    }

    @Override
    public void onAdClicked(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onAdClicked ");
    }

    @Override
    public void onDismiss(MBridgeIds mBridgeIds, int type) {
        // type is the dismiss type passed by the SDK and is logged unchanged.
        ADLog.d("NQ-AD-MintegralChina", method + " onDismiss type: " + type);
    }

    @Override
    public void onAdTick(MBridgeIds mBridgeIds, long millisUntilFinished) {
        // millisUntilFinished is the value the SDK passes on each tick, logged as received.
        ADLog.d("NQ-AD-MintegralChina", method + " onAdTick t: " + millisUntilFinished);
    }

    /**
     * The two zoom-out callbacks mark the start and the end of zoom-out playback, and they only
     * log.
     */
    @Override
    public void onZoomOutPlayStart(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onZoomOutPlayStart ");
    }

    @Override
    public void onZoomOutPlayFinish(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onZoomOutPlayFinish ");
    }
}
