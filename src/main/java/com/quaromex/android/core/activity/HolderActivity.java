/*
 * Blank host activity for third-party SDK screens: it installs an empty FrameLayout as its content
 * and forwards creation, resume, pause and activity results to the HolderActivityManager
 * singleton.
 */
package com.quaromex.android.core.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.belrozo.game.core.manager.HolderActivityManager;

/**
 * 占位Activity：第三方SDK(登录、分享等)在其上启动，结果经 HolderActivityManager 回调
 */
public class HolderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        HolderActivityManager.getInstance().onCreate(root, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        HolderActivityManager.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        HolderActivityManager.getInstance().onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing this activity along with the result is what lets callbacks such as the one in
        // ShareUtils hand the result intent to the SDK.
        HolderActivityManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
