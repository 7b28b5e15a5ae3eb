/*
 * Same web screen as its parent, but the fullscreen flag is set before super.onCreate, so it is in
 * place before the layout is set.
 */
package com.sxl.expose.common.activity;

import android.os.Bundle;
import android.view.WindowManager;

/**
 * 自定义网页：全屏展示 "webUrl" 页面
 */
public class CustomWebActivity extends SimpleWebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }
}
