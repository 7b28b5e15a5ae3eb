// Stand-in for the Mintegral SDK's MBNativeAdvancedHandler (the SDK is not served): loads a placeholder ad into
// its view group. Events: load succeeded, impression once the view is attached, click when clicked, close when
// its close word is hit (shown for MBMultiStateEnum.positive).
package com.mbridge.msdk.out;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;

import stub.ads.StandInAds;

/**
 * One FrameLayout is made per handler and reused across loads; each load clears it, and release
 * clears it and resets isReady.
 */
public class MBNativeAdvancedHandler {
    private final MBridgeIds ids;
    private final String placementId;
    private final FrameLayout adView;
    private NativeAdvancedAdListener listener;
    private boolean closeButton;
    private boolean ready;

    public MBNativeAdvancedHandler(Activity activity, String placementId, String unitId) {
        this.placementId = placementId;
        ids = new MBridgeIds(placementId, unitId);
        adView = new FrameLayout(activity);
    }

    public void setNativeViewSize(int width, int height) {
        adView.setMinimumHeight(height);
    }

    public void setCloseButtonState(MBMultiStateEnum state) {
        closeButton = state == MBMultiStateEnum.positive;
    }

    /**
     * Mute state and loop mode are ignored, as the placeholder plays no video.
     */
    public void setPlayMuteState(int state) { }

    public void autoLoopPlay(int mode) { }

    public void setAdListener(NativeAdvancedAdListener l) {
        listener = l;
    }

    public void load() {
        StandInAds.mainHandler().post(() -> {
            String error = MBridgeSDK.check(placementId);
            if (error != null) {
                listener.onLoadFailed(ids, error);
                return;
            }
            adView.removeAllViews();
            adView.addView(StandInAds.adView(adView.getContext(), 0xFF43A047, v -> listener.onClick(ids), "关闭",
                    closeButton ? v -> listener.onClose(ids) : null));
            ready = true;
            listener.onLoadSuccessed(ids);
            adView.post(() -> {
                if (adView.getParent() != null) listener.onLogImpression(ids);
            });
        });
    }

    public ViewGroup getAdViewGroup() {
        return adView;
    }

    public boolean isReady() {
        return ready;
    }

    public void release() {
        ready = false;
        adView.removeAllViews();
    }
}
