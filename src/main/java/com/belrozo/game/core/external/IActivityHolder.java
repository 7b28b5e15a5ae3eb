/*
 * Contract for launching and closing the placeholder activity and the permission activity, each
 * reporting back through the callback passed at launch.
 */
package com.belrozo.game.core.external;

import android.app.Activity;

import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.core.callback.OnHolderPermissionResult;

/**
 * 占位Activity接口
 */
public interface IActivityHolder {
    /**
     * 拉起占位Activity
     *
     * @param callback 回调
     */
    void launch(Activity parent, OnHolderActivityResult callback);

    /**
     * Permission counterpart of launch.
     */
    void launchPermission(Activity parent,OnHolderPermissionResult callback);

    /**
     * 关闭占位Activity
     */
    void shutdown();

    /**
     * 关闭一个像素的activity
     */
    void shutdownPermission(Activity activity);
}
