// Stand-in for a Flutter game's ad platform view (the native view its factory makes for a viewId): a plain
// FrameLayout that shows the ViewGroup FlutterAdViewManager keeps for that viewId.
package com.flutter.app;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrozo.game.ad.manager.FlutterAdViewManager;

public class AdPlatformView extends FrameLayout {

    public AdPlatformView(Context context, int viewId) {
        super(context);
        ViewGroup group = FlutterAdViewManager.getInstance().getAdViewGroup(viewId);
        // A view of an earlier page of the same viewId gives the group up
        if (group.getParent() instanceof ViewGroup) ((ViewGroup) group.getParent()).removeView(group);
        addView(group);
    }
}
