// Stand-in for the CSJ (Pangle China) ad SDK, which is not served: only the members CSJLoaderImpl calls.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import stub.ads.StandInAds;

/**
 * Banner, dialog and feed ad. render() reports onRenderSuccess (posted, so a listener set right
 * after render() gets it); onAdShow follows once the view is on screen; a tap reports onAdClicked;
 * the X button reports the dislike (close) choice.
 */
class StandInExpressAd implements TTNativeExpressAd {
    private final Context context;
    private final AdSlot slot;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislike;
    private boolean destroyed;

    StandInExpressAd(Context context, AdSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    @Override
    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislike = callback;
    }

    @Override
    public void render() {
        float density = context.getResources().getDisplayMetrics().density;
        int width = slot.expressWidth > 0 ? (int) (slot.expressWidth * density) : ViewGroup.LayoutParams.MATCH_PARENT;
        int height = slot.expressHeight > 0 ? (int) (slot.expressHeight * density) : (int) (80 * density);
        FrameLayout view = StandInAds.adView(context, Color.rgb(0x1E, 0x88, 0xE5), null, "X", v -> {
            if (dislike != null && !destroyed) {
                dislike.onSelected(0, "close", false);
            }
        });
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        view.setOnClickListener(v -> {
            if (listener != null && !destroyed) {
                listener.onAdClicked(v, 1);
            }
        });
        StandInAds.onFirstShown(view, () -> {
            if (listener != null && !destroyed) {
                listener.onAdShow(view, 1);
            }
        });
        StandInAds.mainHandler().post(() -> {
            if (listener == null) {
                return;
            }
            if (destroyed) {
                listener.onRenderFail(view, "ad is destroyed", 107);
            } else {
                listener.onRenderSuccess(view, slot.expressWidth, slot.expressHeight);
            }
        });
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    @Override
    public void setSlideIntervalTime(int ms) {
    }
}
