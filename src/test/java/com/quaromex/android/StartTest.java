/*
 * Robolectric tests that boot the app through Play.start and check what the start wires up: the
 * application class, the activity GameCore hands out, the ad containers of the activity proxy, and
 * the JSON call bridge in both directions. The first test drives the activity from resumed to
 * stopped and reads the foreground flag and background runtime the native side reports. The second
 * releases the shared GlobalManager and checks that a fresh start registers its proxy again.
 */
package com.quaromex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.activity.GlobalActivityProxy;
import com.belrozo.game.core.manager.GlobalManager;
import com.cccgame.android.AppActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaromex.android.core.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void appStartsMainActivityAndCarriesCallsBothWays() throws Exception {
        // The controller's activity must be the very instance GameCore returns, so native code and
        // the test act on one screen.
        ActivityController<AppActivity> controller = Play.start(null);
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertSame(controller.get(), GameCore.GLOBAL.obtainActivity());
        // The ad containers lie over the main activity.
        GlobalActivityProxy proxy = GameCore.GLOBAL.obtainActivityProxy();
        assertSame(proxy.getADSplashContainer(), controller.get().findViewById(R.id.ad_splash_container));
        assertNotNull(proxy.getADBannerContainer());
        assertSame(proxy.getADDialogContainer(), proxy.getADDialogView().getParent());
        // Reaching the foreground makes the native side call changeForegroundBackground unasked,
        // with data true; the reply is compared as exact JSON text, so field order matters.
        assertEquals("{\"code\":0,\"msg\":\"success\",\"data\":true}", Play.awaitCall("changeForegroundBackground", 1000));

        // launchApp gets an empty params object and names onLaunchApp as its only callback; the
        // reply must carry code 0 and a configInfo inside data.
        Play.send("{\"nativeCallMethod\":\"launchApp\",\"nativeCallParams\":{},\"nativeCallbackMethod\":[\"onLaunchApp\"]}");
        JsonObject reply = JsonParser.parseString(Play.awaitCall("onLaunchApp", 2000)).getAsJsonObject();
        assertEquals(0, reply.get("code").getAsInt());
        assertTrue(reply.getAsJsonObject("data").has("configInfo"));

        // Clearing the recorded calls first means the earlier foreground notice (data true) cannot
        // satisfy the wait for the background one below.
        AppActivity.CALLS.clear();
        controller.pause().stop();
        assertEquals("{\"code\":0,\"msg\":\"success\",\"data\":false}", Play.awaitCall("changeForegroundBackground", 1000));
        // Time in the background counts as background runtime.
        Play.settle(1500, 1500);
        Play.send("{\"nativeCallMethod\":\"getMimeticTimes\",\"nativeCallbackMethod\":[\"onTimes\"]}");
        JsonObject times = JsonParser.parseString(Play.awaitCall("onTimes", 2000)).getAsJsonObject().getAsJsonObject("data");
        // Only a lower bound of 1 is checked after settling; the whole times object is the failure
        // message.
        assertTrue(times.toString(), times.get("app_background_runtime").getAsLong() >= 1);
    }

    @Test
    public void theMainScreenRegistersAgainAfterTheManagerIsReleased() throws Exception {
        Play.start(null);
        // Release runs twice in a row, so a second release on an already released manager must not
        // throw; setApplication then restores the application before the second start.
        GlobalManager.getInstance().release();
        GlobalManager.getInstance().release();
        GlobalManager.getInstance().setApplication(RuntimeEnvironment.getApplication());
        Play.start(null);
        // The proxy of the newest activity must be back in the manager's activity list.
        assertTrue(GlobalManager.getInstance().getActivities().contains(GameCore.GLOBAL.obtainActivityProxy()));
    }
}
