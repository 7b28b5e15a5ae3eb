/*
 * Holds process-wide services as static constants and drives the setup and teardown of the core.
 * initCore must run before anything that reads the application, the channel or the debug flag. It
 * stores the application, loads the parameters and stores the channel read from the installed
 * package. It then binds the toolbox service only when the configuration says debug. destroyCore
 * undoes this in an order that matters: it unbinds while the application is still stored, and it
 * reads the debug flag before the repositories are cleared.
 */
package com.belrozo.game.core;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.belrozo.game.core.ai.AI;
import com.belrozo.game.core.ai.CoreAI;
import com.belrozo.game.core.app.CoreApplication;
import com.belrozo.game.core.enums.LoggerType;
import com.belrozo.game.core.external.IGlobalManager;
import com.belrozo.game.core.external.IParamsCenter;
import com.belrozo.game.core.external.IRepository;
import com.belrozo.game.core.logger.ILogger;
import com.belrozo.game.core.logger.LoggerFactory;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.core.net.client.NetClient;
import com.belrozo.game.core.repositories.ParamsCenter;
import com.belrozo.game.core.repositories.RepositoriesCenter;
import com.tencent.vasdolly.helper.ChannelReaderUtil;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * GameCore Api
 */
public final class GameCore {
    public static final ILogger LOGGER = LoggerFactory.obtainDebugLogger(LoggerType.APP_LOGGER);
    public static final ILogger LOGGER_X = LoggerFactory.obtainReleaseLogger(LoggerType.APP_LOGGER);
    public static final IParamsCenter PARAMS_CENTER = ParamsCenter.getInstance();
    public static final IRepository REPOSITORIES = RepositoriesCenter.getInstance();
    /**
     * Bound to the looper of whichever thread first initialises this class, so posted work such as
     * the delayed toolbox message runs on that thread.
     */
    public static final Handler HANDLER = new Handler(Looper.myLooper());
    public static final IGlobalManager GLOBAL = GlobalManager.getInstance();
    public static final NetClient NET_CLIENT = NetClient.getInstance();
    /**
     * Shut down by destroyCore and never recreated, so the pool rejects any task submitted after
     * that.
     */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final AI AI = CoreAI.getInstance();

    /**
     * Set from outside through setCoreApplication, and destroyCore leaves it as it is.
     */
    public CoreApplication mCoreApplication;

    private static class SingletonHolder {
        private static final GameCore INSTANCE = new GameCore();
    }

    private GameCore() {
    }

    public static GameCore getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 使{@link GameCore}生效
     *
     * @param application app
     * @param params      参数
     */
    public void initCore(Application application, HashMap<String, Object> params) {
        GlobalManager.getInstance().setApplication(application);
        ParamsCenter.getInstance().initParams(params);
        String channel = ChannelReaderUtil.getChannel(application);
        GlobalManager.getInstance().setChannel(channel);
        // isDebug reads the app_configs entry from the repositories, so that entry must already be
        // stored when initCore reaches this line.
        if (GLOBAL.isDebug()) CoreAI.getInstance().initAI();
    }

    public CoreApplication getCoreApplication() {
        return mCoreApplication;
    }

    public void setCoreApplication(CoreApplication coreApplication) {
        mCoreApplication = coreApplication;
    }

    /**
     * 反初始化{@link GameCore}
     */
    public void destroyCore() {
        EXECUTOR.shutdown();
        // The toolbox service bound by initCore is unbound while the application is still known.
        if (GLOBAL.isDebug()) GLOBAL.obtainApplication().unbindService(CoreAI.getInstance());
        // Finishes the stored activity and empties the lifecycle lists.
        GlobalManager.getInstance().release();
        ParamsCenter.getInstance().clearParams();
        RepositoriesCenter.getInstance().clear();
    }
}
