/*
 * The first time the main activity starts, this adds a shared layout holding the splash, banner
 * and dialog ad areas on top of its content view. Getters hand those areas out and return null
 * until then.
 */
package com.belrozo.game.core.activity;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.external.MainActivityLifecycle;
import com.quaromex.android.core.R;

/**
 * android.Activity对应平台主Activity
 */
public class GlobalActivityProxy extends MainActivityLifecycle {
    protected Activity mActivity;
    protected ViewGroup mADBannerContainer;
    protected ViewGroup mADDialogContainer;
    protected ViewGroup mADSplashContainer;
    protected ViewGroup mADDialogView;

    @Override
    public void onStart(Activity activity) {
        // Once the inherited started flag is set, later starts return here, so the layout is not
        // added a second time.
        if (isActivityStarted) return;
        GameCore.LOGGER.debug("BaseADActivityProxy onStart");
        super.onStart(activity);
        // Taken from the global manager rather than from the argument, so it can differ from the
        // activity whose content view receives the layout.
        mActivity = GameCore.GLOBAL.obtainActivity();
        ViewGroup parent = activity.findViewById(android.R.id.content);
        // Inflated without attaching so the parent supplies the layout params, then added
        // explicitly at the end after the backgrounds are set.
        View group = LayoutInflater.from(activity).inflate(R.layout.layout_game, parent, false);
        mADSplashContainer = group.findViewById(R.id.ad_splash_container);
        mADBannerContainer = group.findViewById(R.id.ad_banner_container);
        mADDialogContainer = group.findViewById(R.id.ad_dialog_container);
        mADDialogView = group.findViewById(R.id.ad_dialog);
        if (GameCore.GLOBAL.isDebug())
            mADDialogView.setBackgroundColor(Color.parseColor("#33CFCFCF"));
        //Banner区域设置白色背景
        mADBannerContainer.setBackgroundColor(Color.WHITE);
        parent.addView(group);
    }

    public ViewGroup getADBannerContainer() {
        return mADBannerContainer;
    }

    public ViewGroup getADDialogContainer() {
        return mADDialogContainer;
    }

    public ViewGroup getADSplashContainer() {
        return mADSplashContainer;
    }

    public ViewGroup getADDialogView() {
        return mADDialogView;
    }
}
