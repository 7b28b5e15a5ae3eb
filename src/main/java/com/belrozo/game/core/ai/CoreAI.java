/*
 * Connects to an external toolbox service and forwards messages to it over its binder interface.
 * initAI starts the bind with this object as the connection. On connecting, the app info is sent
 * at once and the SDK config asset one second later on the shared handler. On disconnecting the
 * interface is dropped, after which sendAIMessage ignores calls, as it also does whenever debug is
 * off.
 */
package com.belrozo.game.core.ai;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.belrozo.game.ai.ICoreAI;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.ai.msg.AppInfoMsg;
import com.belrozo.game.core.utils.AssetsUtils;
import com.google.gson.Gson;

/**
 * CoreAI
 */
public class CoreAI implements AI, ServiceConnection {
    private ICoreAI mCoreAIService;

    private static class SingletonHolder {
        private static final CoreAI INSTANCE = new CoreAI();
    }

    private CoreAI() {
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.mCoreAIService = ICoreAI.Stub.asInterface(service);
        GameCore.LOGGER.info("测试工具箱服务已连接成功");
        getInstance().sendAIMessage(MessageType.APP_BASE_INFO, new Gson().toJson(new AppInfoMsg()));
        // The 1000 ms delay runs on GameCore.HANDLER, so the config is read and sent on that
        // handler's thread.
        GameCore.HANDLER.postDelayed(() -> getInstance().sendAIMessage(MessageType.SDK_CONFIG_INFO, AssetsUtils.readAssetsString(GameCore.GLOBAL.obtainApplication(), "sdk_configs.json", true)), 1000);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.mCoreAIService = null;
        GameCore.LOGGER.warn("测试工具箱服务已断开连接");
    }

    public static CoreAI getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void initAI() {
        Intent intent = new Intent("com.nq.game.ai.service");
        intent.setPackage("com.nq.game.toolbox");
        GameCore.GLOBAL.obtainApplication().bindService(intent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void sendAIMessage(int type, String params) {
        if (mCoreAIService != null && GameCore.GLOBAL.isDebug()) {
            try {
                mCoreAIService.sendAIMessage(type, params);
            } catch (RemoteException e) {
                // A failed remote call is only printed, and the caller gets no error.
                e.printStackTrace();
            }
        }
    }
}
