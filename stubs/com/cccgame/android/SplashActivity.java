// Stand-in for the game's splash screen (the class GameApplication constructs): shows a plain splash
// over the main activity when it starts, until the game calls hideSplashView.
package com.cccgame.android;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.game.plugin.common.base.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {
    private View mSplashView;

    @Override
    public void onStart(Activity activity) {
        if (isActivityStarted) return;
        super.onStart(activity);
        TextView splash = new TextView(activity);
        splash.setText("Loading");
        splash.setTextColor(Color.WHITE);
        splash.setBackgroundColor(Color.BLACK);
        splash.setGravity(Gravity.CENTER);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(splash, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mSplashView = splash;
    }

    @Override
    public void hideSplashView() {
        if (mSplashView != null && mSplashView.getParent() != null) {
            ((ViewGroup) mSplashView.getParent()).removeView(mSplashView);
        }
        mSplashView = null;
    }

}
