/*
 * Two hooks: one for when the holder activity has started, and one for when its result arrives
 * with codes and an intent.
 */
package com.belrozo.game.core.callback;

import android.app.Activity;
import android.content.Intent;

/**
 * 占位Activity的启动与结果回调
 */
public interface OnHolderActivityResult {

    void onActivityStarted(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
