/*
 * Logs splash ad load results from the Mintegral SDK, prefixing each line with the constructor's
 * method string. The integer code appears only in the failure line.
 */
package com.xl.adn;

import com.belrozo.adn.base.util.ADLog;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBridgeIds;

public class MyMBSplashLoadListener implements MBSplashLoadListener {
    private String method;
    private String posId;

    public MyMBSplashLoadListener(String method, String posId) {
        this.method = method;
        this.posId = posId;
    }

    @Override
    public void onLoadSuccessed(MBridgeIds mBridgeIds, int code) {
        ADLog.d("NQ-AD-MintegralChina", method + " onLoadSuccessed ");
    }

    @Override
    public void onLoadFailed(MBridgeIds mBridgeIds, String msg, int code) {
        // For example, code 3 with msg "timeout" logs as "<method> onLoadFailed: code: 3, msg:
        // timeout".
        ADLog.e("NQ-AD-MintegralChina", method + " onLoadFailed: code: " + code + ", msg: " + msg);
    }

    @Override
    public void isSupportZoomOut(MBridgeIds mBridgeIds, boolean isSupportZoomOut) {
        // The zoom-out support flag is logged as "true" or "false" through string concatenation.
        ADLog.d("NQ-AD-MintegralChina", method + " isSupportZoomOut: " + isSupportZoomOut);
    }
}
