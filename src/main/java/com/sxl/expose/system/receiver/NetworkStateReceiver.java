/*
 * Logs whether a network is available each time a connectivity change broadcast arrives. register
 * attaches a new instance to the application for that action, and nothing in this class
 * unregisters it.
 */
package com.sxl.expose.system.receiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.utils.NetworkUtils;

/**
 * 应用网络状态监听
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public static void register(Application application) {
        application.registerReceiver(new NetworkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        GameCore.LOGGER.info("网络状态变化，当前网络可用: " + NetworkUtils.isNetworkAvailable(context));
    }
}
