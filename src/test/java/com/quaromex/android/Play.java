package com.quaromex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.content.res.Resources;
import android.os.Looper;
import android.webkit.MimeTypeMap;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.enums.EngineType;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.engine.platform.EngineFactory;
import com.cccgame.android.AppActivity;
import com.cccgame.android.GameCallback;
import com.flutter.app.MainActivity;
import com.quaromex.android.engine.EngineBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMimeTypeMap;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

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
            if (openStarted()) settle(wait, quiet);
        }
    }

    /**
     * Prints each activity that the app started ("app -> start <intent URI>"). The app's own (holder)
     * activities are created as the system would; a permission they request is denied as a user would.
     *
     * @return whether one of the app's own activities was created
     */
    public static boolean openStarted() throws Exception {
        boolean opened = false;
        Application app = RuntimeEnvironment.getApplication();
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("app -> start " + intent.toUri(0));
            ComponentName component = intent.getComponent();
            if (component == null || component.getClassName().equals(AppActivity.class.getName())) continue;
            Activity activity = Robolectric.buildActivity(Class.forName(component.getClassName()).asSubclass(Activity.class), intent).setup().get();
            settle(1000, 200);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null) {
                System.out.println("user -> deny " + String.join(",", request.requestedPermissions));
                int[] denied = new int[request.requestedPermissions.length];
                Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
                activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
            }
            opened = true;
        }
        return opened;
    }

    /**
     * Opens the main activity with the given engine (null: the configured one).
     */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> ActivityController<A> start(String engine) throws Exception {
        useEngine(engine);
        bindServices();
        likeADevice();
        AppActivity.CALLS.clear();
        Class<A> main = (Class<A>) Class.forName(GameCore.GLOBAL.getMainActivityName());
        ActivityController<A> controller = Robolectric.buildActivity(main).setup();
        settle(2000, 200);
        return controller;
    }

    /**
     * As on a device, the host types the pictures that the app hands to FileProvider and holds the system's
     * wallpaper cropper (Robolectric's MIME table is empty and it installs no system app).
     */
    private static void likeADevice() {
        ShadowMimeTypeMap types = shadowOf(MimeTypeMap.getSingleton());
        types.clearMappings(); // from API 31 the shadow reads its own mappings only once cleared
        for (String[] type : new String[][]{{"png", "image/png"}, {"jpg", "image/jpeg"}, {"jpeg", "image/jpeg"}, {"webp", "image/webp"}}) {
            types.addExtensionMimeTypeMapping(type[0], type[1]);
        }
        Application app = RuntimeEnvironment.getApplication();
        ComponentName cropper = new ComponentName(app.getString(Resources.getSystem().getIdentifier("config_wallpaperCropperPackage", "string", "android")), "Cropper");
        // It takes image/* on a device; Robolectric's resolver matches only a type that the intent itself holds.
        IntentFilter filter = new IntentFilter(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER);
        filter.addDataScheme("content");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cropper);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cropper, filter);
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
     * Sets the engine of the stored app configs (for "flutter" also the main activity: the stand-in
     * Flutter game) and drops the engine cached by GlobalManager and
     * EngineFactory (they live for the whole JVM).
     */
    public static void useEngine(String engine) throws Exception {
        if (engine != null) GameCore.GLOBAL.getAppConfigs().bridge.engine = engine;
        if ("flutter".equals(engine)) GameCore.GLOBAL.getAppConfigs().bridge.activity = MainActivity.class.getName();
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
