/*
 * Connects Mintegral reward video callbacks to the app's ADVideoCallback. A failed video load and
 * a failed show both log a SHOW_FAIL entry with CODE_AD_NULL and then call onError. A shown ad
 * logs SHOW_SUCCESS and a click logs CLICK_AD. Closing the ad calls onSuccess with whether the
 * video was watched to the end. Every forwarding step is skipped when the callback is null, but
 * the log lines are always written.
 */
package com.xl.adn;

import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.constant.ErrorCode;
import com.belrozo.adn.base.model.LogKey;
import com.belrozo.adn.base.util.ADLog;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.RewardInfo;
import com.mbridge.msdk.out.RewardVideoListener;

public class MyRewardVideoListener implements RewardVideoListener {
    private ADVideoCallback callback;
    private String method;
    private String posId;

    /**
     * The callback may be null; every method that forwards to it checks for null first.
     */
    public MyRewardVideoListener(String method, String posId, ADVideoCallback callback) {
        this.method = method;
        this.posId = posId;
        this.callback = callback;
    }

    @Override
    public void onLoadSuccess(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onAdLoaded: 在广告加载完毕但不可以展示时调用");
    }

    @Override
    public void onVideoLoadSuccess(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onVideoLoadSuccess: 在广告加载完毕并可以展示时调用 ");
    }

    @Override
    public void onVideoLoadFail(MBridgeIds mBridgeIds, String msg) {
        // A failed video load is reported with the same SHOW_FAIL key and CODE_AD_NULL code as
        // onShowFail, so the callback receives both failures in the same shape.
        ADLog.e("NQ-AD-MintegralChina", method + " onVideoLoadSuccess error: " + msg);
        if (callback != null) {
            // printLog runs before onError, so the failure entry is recorded before the caller
            // reacts to the error.
            callback.printLog(MintegralLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
            callback.onError(ErrorCode.CODE_AD_NULL, msg);
        }
    }

    @Override
    public void onShowFail(MBridgeIds mBridgeIds, String msg) {
        ADLog.e("NQ-AD-MintegralChina", method + " onShowFail error: " + msg);
        if (callback != null) {
            callback.printLog(MintegralLogEntry.newLogEntry(LogKey.SHOW_FAIL, posId).setCode(ErrorCode.CODE_AD_NULL).setMsg(msg));
            callback.onError(ErrorCode.CODE_AD_NULL, msg);
        }
    }

    @Override
    public void onAdShow(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onAdShow");
        if (callback != null) {
            // A successful show produces only a log entry; the result is reported later, when the
            // ad is closed.
            callback.printLog(MintegralLogEntry.newLogEntry(LogKey.SHOW_SUCCESS, posId, mBridgeIds));
        }
    }

    @Override
    public void onAdClose(MBridgeIds mBridgeIds, RewardInfo rewardInfo) {
        // isCompleteView decides the reward, and that boolean is both logged as canReward and
        // passed to onSuccess.
        ADLog.d("NQ-AD-MintegralChina", method + " onAdClose canReward: " + rewardInfo.isCompleteView());
        if (callback != null) {
            // onSuccess is called on every close, even when the value is false, so the callback
            // itself decides whether to grant the reward.
            callback.onSuccess(rewardInfo.isCompleteView());
        }
    }

    @Override
    public void onVideoAdClicked(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onVideoAdClicked");
        if (callback != null) {
            // The click entry carries the position id given at construction, so clicks are counted
            // against that position.
            callback.printLog(MintegralLogEntry.newLogEntry(LogKey.CLICK_AD, posId, mBridgeIds));
        }
    }

    @Override
    public void onVideoComplete(MBridgeIds mBridgeIds) {
        // Video completion and the end card display are only logged, and the reward decision waits
        // for onAdClose.
        ADLog.d("NQ-AD-MintegralChina", method + " onVideoComplete");
    }

    @Override
    public void onEndcardShow(MBridgeIds mBridgeIds) {
        ADLog.d("NQ-AD-MintegralChina", method + " onEndcardShow");
    }
}
