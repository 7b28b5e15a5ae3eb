/*
 * Loads the URL from the webUrl extra into a WebView with JavaScript and DOM storage turned on.
 * Back walks the page history before closing, and the WebView is destroyed together with the
 * activity.
 */
package com.sxl.expose.common.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xl.common.R;

/**
 * 简单网页：在 WebView 中展示 "webUrl" 页面，右上角按钮关闭
 */
public class SimpleWebActivity extends Activity {
    /**
     * Protected so subclasses can reach it; it is null until onCreate sets it, hence the null
     * checks in onBackPressed and onDestroy.
     */
    protected WebView mWebView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_web);
        findViewById(R.id.iv_close).setOnClickListener(v -> finish());
        mWebView = findViewById(R.id.simple_web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 页面内跳转留在当前 WebView
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(getIntent().getStringExtra("webUrl"));
    }

    @Override
    public void onBackPressed() {
        // Steps back through the page history first; the activity closes only when there is no
        // earlier page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
