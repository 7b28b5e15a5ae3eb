/*
 * Forwards each incoming callback intent to HolderActivityManager as an activity result with
 * request code 0 and RESULT_OK, then finishes at once. This covers both the first launch and a
 * later intent delivered to a running instance.
 */
package com.quaromex.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.belrozo.game.core.manager.HolderActivityManager;

/**
 * 微信回调入口（登录、分享、小程序）：把微信的 Intent 交给等待中的请求，
 * 由 IWXAPI.handleIntent 转给其监听，不重新创建占位Activity，请求不会再次发送
 */
public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleWeChatIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the newest intent, so later getIntent calls see it rather than the launch intent.
        setIntent(intent);
        handleWeChatIntent(intent);
    }

    private void handleWeChatIntent(Intent intent) {
        HolderActivityManager.getInstance().onActivityResult(this, 0, RESULT_OK, intent);
        finish();
    }
}
