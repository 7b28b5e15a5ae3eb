package com.quaromex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.enums.EngineType;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.engine.platform.EngineFactory;
import com.cccgame.android.AppActivity;
import com.cccgame.android.GameCallback;
import com.quaromex.android.engine.EngineBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The start command (README "Start"): the app has booted under Robolectric with the stand-in game;
 * this opens the main activity, sends each line of the JSON-lines file named by -Dplay to
 * EngineBridge.gameCallNative as the game would, and waits for replies. The stand-in game prints every
 * call it receives ("game <- method argument"). Options: -Dplay.engine=cocos|flutter|unity,
 * -Dplay.wait (ms, upper bound per line), -Dplay.quiet (ms without a new call that ends the wait).
 * Not a *Test class, so the test run skips it; tests reuse start, send and awaitCall.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {
    static final GameCallback GAME = new GameCallback();

    @Test
    public void play() throws Exception {
        String file = System.getProperty("play");
        if (file == null) {
            System.out.println("usage: -Dplay=<file.jsonl> [-Dplay.engine=cocos|flutter|unity] [-Dplay.wait=ms] [-Dplay.quiet=ms]");
            return;
        }
        start(System.getProperty("play.engine"));
        long wait = Long.getLong("play.wait", 5000), quiet = Long.getLong("play.quiet", 500);
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.trim().startsWith("#")) continue;
            System.out.println("game -> " + line.trim());
            EngineBridge.gameCallNative(line, GAME, GAME);
            settle(wait, quiet);
        }
    }

    /**
     * Opens the main activity with the given engine (null: the configured one).
     */
    public static ActivityController<AppActivity> start(String engine) throws Exception {
        useEngine(engine);
        bindServices();
        AppActivity.CALLS.clear();
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        settle(2000, 200);
        return controller;
    }

    /**
     * Robolectric starts no service: binding to a service of the manifest gets that service's binder.
     */
    private static void bindServices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
            Class<? extends Service> service = Class.forName(info.name).asSubclass(Service.class);
            Intent intent = new Intent(app, service);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), Robolectric.setupService(service).onBind(intent));
        }
    }

    /**
     * Sets the engine of the stored app configs and drops the engine cached by GlobalManager and
     * EngineFactory (they live for the whole JVM).
     */
    public static void useEngine(String engine) throws Exception {
        if (engine != null) GameCore.GLOBAL.getAppConfigs().bridge.engine = engine;
        Field type = GlobalManager.class.getDeclaredField("mEngineType");
        type.setAccessible(true);
        type.set(GlobalManager.getInstance(), EngineType.Unknown);
        Field platform = EngineFactory.class.getDeclaredField("mEngine");
        platform.setAccessible(true);
        platform.set(null, null);
    }

    /**
     * Sends one call as the game would (Unity gets the stand-in's callbacks).
     */
    public static void send(String json) {
        EngineBridge.gameCallNative(json, GAME, GAME);
    }

    /**
     * Runs the main looper in step with real time (for replies from background threads) until no
     * new call reached the game for quietMillis, at most maxMillis.
     */
    public static void settle(long maxMillis, long quietMillis) {
        long end = System.currentTimeMillis() + maxMillis, last = System.currentTimeMillis();
        int seen = AppActivity.CALLS.size();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - last < quietMillis) {
            step();
            if (AppActivity.CALLS.size() != seen) {
                seen = AppActivity.CALLS.size();
                last = System.currentTimeMillis();
            }
        }
    }

    /**
     * @return the argument of the first call of method that the game received, waiting at most
     * maxMillis; null when none came
     */
    public static String awaitCall(String method, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        do {
            synchronized (AppActivity.CALLS) {
                for (String[] call : AppActivity.CALLS) if (call[0].equals(method)) return call[1];
            }
            step();
        } while (System.currentTimeMillis() < end);
        return null;
    }

    private static void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
