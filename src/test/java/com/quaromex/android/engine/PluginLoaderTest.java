/*
 * Robolectric tests of when PluginLoader initialises plugins, counted through the static INITS
 * counters of two plugins, reset before each test. Plugins are enabled by writing SDKInfo entries
 * into the sdk_configs repository and then loaded in the app's order: immediate ones,
 * after-privacy ones, then the engine. On a first launch the after-privacy plugin stays unloaded
 * until enterGame; a later launch, marked by alreadyEnterGame, loads it at once.
 */
package com.quaromex.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.engine.enums.GamePlugin;
import com.belrozo.game.engine.enums.PluginInitType;
import com.belrozo.game.engine.launcher.PluginLoader;
import com.quaromex.android.Play;
import com.xl.RangersPlugin;
import com.xl.debugging.DebuggingPlugin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PluginLoaderTest {
    private static final String ENTER = "{\"nativeCallMethod\":\"enterGame\",\"nativeCallbackMethod\":[\"entered\"]}";
    private final Application app = RuntimeEnvironment.getApplication();
    private final PluginLoader loader = PluginLoader.getInstance();

    @Before
    public void reset() {
        // The counters are static, so without zeroing they carry over from earlier tests.
        DebuggingPlugin.INITS.set(0);
        RangersPlugin.INITS.set(0);
    }

    /** Enables the two test plugins and a plugin whose class the tree lacks, then loads as the app does. */
    private void enableAndLoad() {
        HashMap<String, SDKInfo> configs = GameCore.REPOSITORIES.obtain("sdk_configs");
        // TIKTOK is enabled though its class is absent, so loading it must only log that class
        // name.
        for (GamePlugin plugin : new GamePlugin[]{GamePlugin.GAME_PLUGIN_DEBUGGING, GamePlugin.GAME_PLUGIN_RANGERS, GamePlugin.GAME_PLUGIN_TIKTOK}) {
            SDKInfo info = new SDKInfo();
            info.enable = true;
            configs.put(plugin.name, info);
        }
        // The configuration is read after the entries are enabled, and both init types and
        // initEngine use that same map.
        Map<PluginInitType, List<GamePlugin>> configuration = loader.getPluginConfiguration();
        loader.loadGamePlugin(app, PluginInitType.IMMEDIATELY, configuration);
        loader.loadGamePlugin(app, PluginInitType.AFTER_AGREE_PRIVACY, configuration);
        loader.initEngine(app, null);
    }

    @Test
    public void firstStartLoadsEnabledPluginsOnceAndTheRestAfterEnterGame() throws Exception {
        Play.start(null);
        // Disabled in sdk_configs.json: not loaded at start.
        assertEquals(0, DebuggingPlugin.INITS.get());
        assertTrue(loader.isFirstLauncher());

        enableAndLoad();
        assertEquals(1, DebuggingPlugin.INITS.get());
        assertEquals(0, RangersPlugin.INITS.get());

        Play.send(ENTER);
        assertNotNull(Play.awaitCall("entered", 2000));
        Play.send(ENTER);
        // enterGame is sent twice and initEngine called again, yet both counters stay at 1, so a
        // repeated trigger does not initialise a plugin again.
        loader.initEngine(app, null);
        assertEquals(1, DebuggingPlugin.INITS.get());
        assertEquals(1, RangersPlugin.INITS.get());
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("com.xl.TikTokPlugin")));
    }

    @Test
    public void laterStartLoadsAfterPrivacyPluginsAtOnce() throws Exception {
        // alreadyEnterGame before loadAppConfiguration makes this a later launch: isFirstLauncher
        // turns false and Rangers loads inside enableAndLoad with no enterGame sent.
        loader.alreadyEnterGame();
        loader.loadAppConfiguration(app);
        enableAndLoad();
        assertEquals(false, loader.isFirstLauncher());
        assertEquals(1, RangersPlugin.INITS.get());
    }
}
