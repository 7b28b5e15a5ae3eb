/*
 * Robolectric tests of how a game-to-native JSON call is dispatched and how its reply travels back
 * through each engine: cocos, flutter and unity. They cover the rule that a single-reply method
 * answers only its first callback name, params given as text, unknown methods, a list form with
 * more names than callbacks, malformed input from a non-UI thread, and an engine method that
 * cannot be found. The @After hook clears the engine Play has chosen, so each test picks its own.
 */
package com.quaromex.android.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.AppConfigs;
import com.cccgame.android.AppActivity;
import com.google.gson.JsonParser;
import com.quaromex.android.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The dispatcher's rules and the reply paths of the three engines.
 */
@RunWith(RobolectricTestRunner.class)
public class DispatchTest {
    /**
     * Names two callbacks; launchApp replies only to the first, as the null check on second shows
     * later.
     */
    private static final String LAUNCH = "{\"nativeCallMethod\":\"launchApp\",\"nativeCallbackMethod\":[\"first\",\"second\"]}";

    @After
    public void dropCachedEngine() throws Exception {
        // Play keeps the chosen engine between tests; null drops it.
        Play.useEngine(null);
    }

    /**
     * Reads the integer code field of a reply; it throws if the reply is not a JSON object with a
     * code.
     */
    private static int code(String reply) {
        return JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt();
    }

    @Test
    public void stringFormGetsFirstNameAndParamsTextAndUnknownMethodIsLogged() throws Exception {
        Play.start("cocos");
        Play.send(LAUNCH);
        assertEquals(0, code(Play.awaitCall("first", 2000)));
        // A params string is handed over as is: here a JSON object in a string.
        Play.send("{\"nativeCallMethod\":\"syncTimeSchedule\",\"nativeCallParams\":\"{\\\"server_time\\\":1700000000}\",\"nativeCallbackMethod\":[\"t\"]}");
        // The server time sent just above is read back here and must be no smaller than the
        // 1700000000 that was given.
        Play.send("{\"nativeCallMethod\":\"getMimeticTimes\",\"nativeCallbackMethod\":[\"times\"]}");
        String times = Play.awaitCall("times", 2000);
        long serverTime = JsonParser.parseString(times).getAsJsonObject().getAsJsonObject("data").get("mimetic_server_time").getAsLong();
        assertTrue(times, serverTime >= 1700000000L);

        Play.send("{\"nativeCallMethod\":\"noSuchMethod\",\"nativeCallbackMethod\":[\"nothing\"]}");
        Play.settle(500, 200);
        // A wait of 0 does not block; null means the name never got a call, so second, nothing and
        // t all stay silent, t because syncTimeSchedule sends no reply.
        assertNull(Play.awaitCall("second", 0));
        assertNull(Play.awaitCall("nothing", 0));
        assertNull(Play.awaitCall("t", 0));
        // noSuchMethod has no handler, so its only trace is a log line naming it.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("noSuchMethod")));
    }

    @Test
    public void flutterRepliesReachTheStaticEngineMethod() throws Exception {
        Play.start("flutter");
        Play.send(LAUNCH);
        assertEquals(0, code(Play.awaitCall("first", 2000)));
    }

    @Test
    public void unityListFormWithMoreNamesThanCallbacks() throws Exception {
        Play.start("unity");
        // downloadFile takes the whole name list; three names meet two callbacks, the third gets none.
        EngineBridge.gameCallNative("{\"nativeCallMethod\":\"downloadFile\",\"nativeCallParams\":{},"
                + "\"nativeCallbackMethod\":[\"done\",\"progress\",\"id\"]}", (method, argument) -> AppActivity.nativeCallGame(method, argument));
        // The lambda given to gameCallNative forwards each reply to AppActivity.nativeCallGame, so
        // done is recorded like any other call; downloadFile answers it here with code -3.
        String reply = Play.awaitCall("done", 2000);
        assertNotNull(reply);
        assertEquals(-3, code(reply));
    }

    @Test
    public void aMalformedCallOffTheUiThreadAndAMissingEngineMethodAreOnlyLogged() throws Exception {
        Play.start("cocos");
        // The JSON is cut off after its first key; parsing it on a fresh thread must only log, and
        // join makes sure it has finished before the looper settles.
        Thread game = new Thread(() -> EngineBridge.gameCallNative("{\"nativeCallMethod\":"));
        game.start();
        game.join();
        Play.settle(300, 100);

        AppConfigs.Bridge bridge = GameCore.GLOBAL.getAppConfigs().bridge;
        String engineMethod = bridge.engineMethod;
        // Pointing the configured engine method at a missing name and then choosing cocos again
        // makes reply delivery fail at lookup; two sends in a row show that a failed lookup does
        // not block later calls.
        bridge.engineMethod = "noSuchEngineMethod";
        Play.useEngine("cocos");
        try {
            Play.send(LAUNCH);
            Play.settle(300, 100);
            Play.send(LAUNCH);
            Play.settle(300, 100);
        } finally {
            // Restored in finally so that a failing step still leaves the shared config as it was.
            bridge.engineMethod = engineMethod;
        }
        // No reply reached first while the method was missing.
        assertNull(Play.awaitCall("first", 0));
        // The engine method is looked up again once it exists.
        Play.send(LAUNCH);
        assertEquals(0, code(Play.awaitCall("first", 2000)));
    }
}
