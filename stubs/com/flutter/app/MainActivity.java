// Stand-in for a Flutter game's host activity (a plain stand-in game, not an engine): the main activity named by
// bridge.activity for bridge.engine "flutter". FlutterEngine invokes its static engine method, which prints each
// call and keeps it with the stand-in game's calls (AppActivity.CALLS). Its page holds the ad platform views as a
// Flutter game places them: viewId 1 at the bottom (banner) and viewId 2 in the centre (dialog).
package com.flutter.app;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cccgame.android.AppActivity;

public class MainActivity extends AppCompatActivity {
    public static final int BANNER_VIEW_ID = 1;
    public static final int DIALOG_VIEW_ID = 2;

    /** The engine method (bridge.engineMethod). */
    public static void nativeCallGame(String method, String argument) {
        AppActivity.nativeCallGame(method, argument);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout page = new FrameLayout(this);
        page.addView(new AdPlatformView(this, BANNER_VIEW_ID), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wrap, Gravity.BOTTOM));
        page.addView(new AdPlatformView(this, DIALOG_VIEW_ID), new FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER));
        setContentView(page);
    }
}
