// Stand-in for the Mintegral SDK's MBBannerView (the SDK is not served): a view that fills itself with a
// placeholder ad on load. Events: load succeeded, impression once attached, click when clicked, close banner when
// its close word is hit (shown when allowed).
package com.mbridge.msdk.out;

import android.content.Context;
import android.widget.FrameLayout;

import com.mbridge.msdk.MBridgeSDK;

import stub.ads.StandInAds;

public class MBBannerView extends FrameLayout {
    private MBridgeIds ids;
    private String placementId;
    private BannerAdListener listener;
    private boolean closeButton;

    public MBBannerView(Context context) {
        super(context);
    }

    public void init(BannerSize size, String placementId, String unitId) {
        this.placementId = placementId;
        ids = new MBridgeIds(placementId, unitId);
        setMinimumHeight(size.height);
    }

    public void setAllowShowCloseBtn(boolean allow) {
        closeButton = allow;
    }

    public void setRefreshTime(int seconds) { }

    public void setBannerAdListener(BannerAdListener l) {
        listener = l;
    }

    public void load() {
        StandInAds.mainHandler().post(() -> {
            String error = MBridgeSDK.check(placementId);
            if (error != null) {
                listener.onLoadFailed(ids, error);
                return;
            }
            removeAllViews();
            addView(StandInAds.adView(getContext(), 0xFF43A047, v -> listener.onClick(ids), "关闭",
                    closeButton ? v -> listener.onCloseBanner(ids) : null));
            listener.onLoadSuccessed(ids);
            post(() -> listener.onLogImpression(ids));
        });
    }

    public void release() {
        removeAllViews();
    }
}
