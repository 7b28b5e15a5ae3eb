/*
 * Hands the holder activity to the caller once it is created.
 */
package com.belrozo.game.core.callback;

import androidx.fragment.app.FragmentActivity;

/**
 * 权限申请用的一像素Activity创建回调
 */
public interface OnHolderPermissionResult {

    void onCreate(FragmentActivity activity);
}
