/*
 * Hosts no content of its own; on creation it hands itself to the shared HolderActivityManager
 * instance, so work can be carried out on top of it.
 */
package com.quaromex.android.core.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belrozo.game.core.manager.HolderActivityManager;

/**
 * 一像素透明Activity：权限申请在其上进行，由 HolderActivityManager.shutdownPermission 关闭
 */
public class OnePixelActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HolderActivityManager.getInstance().onCreate(this);
    }
}
