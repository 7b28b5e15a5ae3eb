/*
 * Singleton that launches a placeholder activity or a one-pixel permission activity and relays
 * their events to the callback stored at launch. launch must come before the placeholder's
 * onCreate for the started callback to fire. onCreate then arms a touch-to-close that becomes
 * active after five seconds, and only while onResume has been seen without a later onPause.
 * shutdown finishes the stored activity and clears the callback, the flags and all pending handler
 * work.
 */
package com.belrozo.game.core.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.belrozo.game.core.callback.OnHolderActivityResult;
import com.belrozo.game.core.callback.OnHolderPermissionResult;
import com.belrozo.game.core.external.IActivityHolder;
import com.quaromex.android.core.activity.HolderActivity;
import com.quaromex.android.core.activity.OnePixelActivity;

/**
 * 占位Activity管理
 */
public class HolderActivityManager implements IActivityHolder {
    private boolean isResumed;
    private final Handler HANDLER = new Handler(Looper.getMainLooper());
    private OnHolderActivityResult mActivityResultCallback;
    private OnHolderPermissionResult mHolderPermissionResult;
    private HolderActivity mHolderActivity;
    private boolean canShutdown;

    private static class SingletonHolder {
        private static final HolderActivityManager INSTANCE = new HolderActivityManager();
    }

    public static HolderActivityManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void onCreate(ViewGroup group, HolderActivity activity) {
        this.mHolderActivity = activity;
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityStarted(activity);
        }
        canShutdown = false;
        // 启动5秒后，点击界面即可关闭占位Activity
        group.setOnTouchListener((v, event) -> {
            // Reacts at the start of a touch gesture, and returning false leaves the event for the
            // view's own handling.
            if (event.getAction() == MotionEvent.ACTION_DOWN && canShutdown && isResumed) {
                shutdown();
            }
            return false;
        });
        // The flag flips 5000 ms after creation, and shutdown removes this pending post so a
        // closed placeholder cannot be re-armed by it.
        HANDLER.postDelayed(() -> canShutdown = true, 5000);
    }

    public void onCreate(OnePixelActivity activity){
        if (mHolderPermissionResult != null) {
            mHolderPermissionResult.onCreate(activity);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onResume() {
        isResumed = true;
    }

    public void onPause() {
        isResumed = false;
    }

    @Override
    public void launch(Activity parent, OnHolderActivityResult callback) {
        this.mActivityResultCallback = callback;
        parent.startActivity(new Intent(parent, HolderActivity.class));
    }

    @Override
    public void launchPermission(Activity parent, OnHolderPermissionResult callback) {
        this.mHolderPermissionResult = callback;
        parent.startActivity(new Intent(parent, OnePixelActivity.class));
    }

    @Override
    public void shutdownPermission(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
        // Cleared even when the activity was already finishing, so a later
        // onCreate(OnePixelActivity) reports to nobody until launchPermission runs again.
        mHolderPermissionResult = null;
    }

    @Override
    public void shutdown() {
        canShutdown = false;
        isResumed = false;
        // Passing null removes every pending callback on this handler, which is only ever the
        // re-arm post from onCreate.
        HANDLER.removeCallbacksAndMessages(null);
        if (mHolderActivity != null) {
            mHolderActivity.finish();
        }
        mHolderActivity = null;
        mActivityResultCallback = null;
    }
}
