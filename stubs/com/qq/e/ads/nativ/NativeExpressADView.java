// Stand-in for the GDT SDK's NativeExpressADView (the SDK is not served): render() fills it with a placeholder ad.
// Events go to the listener of the NativeExpressAD that loaded it: render success, exposure, clicked when
// clicked, closed when its close word is hit; a destroyed view fails to render.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

import stub.ads.StandInAds;


public class NativeExpressADView extends FrameLayout {
    private final NativeExpressAD.NativeExpressADListener listener;
    private boolean destroyed;

    NativeExpressADView(Context context, ADSize size, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setMinimumHeight(size.height > 0 ? size.height : 150);
    }

    public void render() {
        StandInAds.mainHandler().post(() -> {
            if (destroyed) {
                listener.onRenderFail(this);
                return;
            }
            removeAllViews();
            addView(StandInAds.adView(getContext(), 0xFF1E88E5, v -> listener.onADClicked(this), "关闭",
                    v -> listener.onADClosed(this)));
            listener.onRenderSuccess(this);
            post(() -> listener.onADExposure(this));
        });
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
