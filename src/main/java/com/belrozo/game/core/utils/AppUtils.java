/*
 * Exits the app by finishing the main activity along with the activities below it and then killing
 * the process, or sends the user to the home screen.
 */
package com.belrozo.game.core.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.belrozo.game.core.GameCore;

public class AppUtils {

    /**
     * 关闭主 Activity 并结束进程
     */
    public static void exitApp() {
        Activity activity = GameCore.GLOBAL.obtainActivity();
        if (activity != null) activity.finishAffinity();
        // Runs even without an activity, so the process always ends.
        Process.killProcess(Process.myPid());
    }

    /**
     * 回到桌面
     */
    public static void launchHome(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
