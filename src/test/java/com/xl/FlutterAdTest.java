/*
 * Drives the ad plugin through the same JSON call messages a Flutter game sends, and checks the
 * replies recorded in AppActivity.CALLS by callback name. Each call goes through send, which
 * builds the message, posts it with Play.send, and then advances the paused main looper by six
 * seconds so that delayed callbacks fire before the assertions read them. The first test stores a
 * saved ad config and runs the plugin loading steps in a fixed order before Play.start. The second
 * test starts directly and pushes the config through a call. The engine chosen with Play.useEngine
 * is reset after every test.
 */
package com.xl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.ViewGroup;

import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.util.ADSPUtils;
import com.belrozo.game.ad.manager.FlutterAdViewManager;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.engine.launcher.PluginLoader;
import com.cccgame.android.AppActivity;
import com.flutter.app.MainActivity;
import com.google.gson.Gson;
import com.quaromex.android.Play;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad jobs in a Flutter game (FlutterADActivityProxy): replies reach the stand-in Flutter game's static
 * engine method, banner and dialog ads land in the platform views of their viewId.
 */
@RunWith(RobolectricTestRunner.class)
public class FlutterAdTest {
    /**
     * The plain success reply with no data field; replies that carry data add a data object after
     * msg, as the banner and dialog assertions show.
     */
    private static final String OK = "{\"code\":0,\"msg\":\"success\"}";
    /**
     * Ad slots keyed by name, each with one vendor entry; the broken slot has an empty posId, so
     * showing a reward on it answers code -1 with "placement id is empty" in the second test.
     */
    private static final String CONFIG = "{\"slots\":{\"splash\":[{\"vendor\":\"CSJ\",\"posId\":\"887001\"}],"
            + "\"banner\":[{\"vendor\":\"CSJ\",\"posId\":\"945001\"}],\"dialog\":[{\"vendor\":\"CSJ\",\"posId\":\"945002\"}],"
            + "\"reward\":[{\"vendor\":\"CSJ\",\"posId\":\"945003\"}],\"interstitial\":[{\"vendor\":\"CSJ\",\"posId\":\"945004\"}],"
            + "\"broken\":[{\"vendor\":\"CSJ\",\"posId\":\"\"}]}}";

    /**
     * Runs after each test; passing null clears the engine chosen with Play.useEngine("flutter")
     * in the first test.
     */
    @After
    public void dropCachedEngine() throws Exception {
        Play.useEngine(null);
    }

    /**
     * Params are raw JSON spliced in unquoted, so they must already be valid JSON such as "{}";
     * callback names become a JSON array through Gson, e.g. send("hideADBannerView", "{}",
     * "hidden") posts
     * {"nativeCallMethod":"hideADBannerView","nativeCallParams":{},"nativeCallbackMethod":["hidden"]}.
     */
    private static void send(String method, String params, String... callbacks) {
        Play.send("{\"nativeCallMethod\":\"" + method + "\",\"nativeCallParams\":" + params
                + ",\"nativeCallbackMethod\":" + new Gson().toJson(callbacks) + "}");
        // Robolectric's main looper is paused, so idling it for six seconds runs posted and
        // delayed tasks; a reply not produced within that span is missing when the assertions run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
    }

    /**
     * Collects, in arrival order, the second element of every recorded call whose first element is
     * the callback name; an empty list means that callback never fired, which several assertions
     * rely on.
     */
    private static List<String> replies(String method) {
        List<String> replies = new ArrayList<>();
        // Reads under the list's own lock, the same object the loop walks.
        synchronized (AppActivity.CALLS) {
            for (String[] call : AppActivity.CALLS) if (call[0].equals(method)) replies.add(call[1]);
        }
        return replies;
    }

    @Test
    public void laterStartSplashThenBannerAndDialogLandInTheViewsOfTheirViewId() throws Exception {
        // A config of an earlier session and privacy agreed then: the ad plugin starts with the Flutter proxy.
        Application app = RuntimeEnvironment.getApplication();
        // Starts from an empty activity list held by GlobalManager.
        GlobalManager.getInstance().getActivities().clear();
        // Stored as a parsed ADStratifiedModel under the key stratified_ad_config, so no
        // setServerADConfig call is needed in this test.
        ADSPUtils.getInstance(app).putObject("stratified_ad_config", new Gson().fromJson(CONFIG, ADStratifiedModel.class));
        PluginLoader.getInstance().alreadyEnterGame();
        PluginLoader.getInstance().loadAppConfiguration(app);
        // Chosen before the post-privacy plugins load; dropCachedEngine resets it afterwards.
        Play.useEngine("flutter");
        PluginLoader.getInstance().loadAfterAgreePrivacyPlugin(app);
        Play.start("flutter");
        // Lets the splash show and answer before the first reply is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(OK, replies("showADSplashViewCallback").get(0));

        send("showADBannerView", "{\"slot\":\"banner\",\"viewId\":1,\"width\":300,\"height\":60}", "banner", "log");
        // The reply is the size of the view (the banner's platform view spans the page), the ad has the asked height.
        assertEquals("{\"code\":0,\"msg\":\"success\",\"data\":{\"width\":320,\"height\":60}}", replies("banner").get(0));
        ViewGroup bannerView = FlutterAdViewManager.getInstance().getAdViewGroup(MainActivity.BANNER_VIEW_ID);
        assertEquals(1, bannerView.getChildCount());
        // The banner goes into the platform view group of the banner view id, while the activity
        // proxy's own banner container stays empty.
        assertEquals(0, GameCore.GLOBAL.obtainActivityProxy().getADBannerContainer().getChildCount());

        // Three callbacks: the reply, log, and closed, which is checked after the close click.
        send("showADDialogView", "{\"slot\":\"dialog\",\"viewId\":2}", "dialog", "log", "closed");
        assertEquals("{\"code\":0,\"msg\":\"success\",\"data\":{\"width\":240,\"height\":160}}", replies("dialog").get(0));
        ViewGroup dialogView = FlutterAdViewManager.getInstance().getAdViewGroup(MainActivity.DIALOG_VIEW_ID);
        // The stand-in's X button is the ad's close choice.
        ((ViewGroup) dialogView.getChildAt(0)).getChildAt(1).performClick();
        // One more second of looper time lets the close reply post, so closed then holds exactly
        // one OK.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of(OK), replies("closed"));
    }

    /**
     * Every send waits six seconds of looper time, so all replies are checked at the end; jobs
     * that answer nothing (configured, adjusted, hidden) must leave empty lists, and hidden covers
     * both hide calls.
     */
    @Test
    public void preloadCheckShowAndConfigJobsAnswerThroughFlutterEngine() throws Exception {
        Play.start("flutter");
        send("enterGame", "{}", "entered");
        send("setServerADConfig", CONFIG, "configured");
        send("fetchLocalRemoteADConfig", "{}", "fetched");
        // The stored config is echoed back, matched here by its dialog slot substring.
        assertTrue(replies("fetched").get(0).contains("\"dialog\":[{\"vendor\":\"CSJ\",\"posId\":\"945002\"}]"));
        send("showADSplashView", "{\"slot\":\"splash\"}", "splashed", "log");
        send("preloadADBannerView", "{\"slot\":\"banner\"}", "bannerPreloaded", "log");
        send("hideADBannerView", "{}", "hidden");
        send("preloadADDialogView", "{\"slot\":\"dialog\"}", "dialogPreloaded", "log");
        send("adjustADDialogView", "{\"centerY\":600}", "adjusted");
        send("hideADDialogView", "{}", "hidden");
        send("preloadADRewardVideo", "{\"slot\":\"reward\"}", "rewardPreloaded", "log");
        send("checkADRewardVideoAvailable", "{}", "rewardAvailable");
        send("showADRewardVideo", "{\"slot\":\"reward\"}", "reward", "log");
        send("preloadADInterstitialVideo", "{\"slot\":\"interstitial\"}", "insertPreloaded", "log");
        send("checkADInterstitialAvailable", "{}", "insertAvailable");
        send("showADInterstitialVideo", "{\"slot\":\"interstitial\"}", "insert", "log");
        send("showADRewardVideo", "{\"slot\":\"broken\"}", "broken", "log");
        assertEquals(List.of(OK), replies("splashed"));
        // A preloaded banner answers with a 320x85 size, unlike the shown banner in the first
        // test, which answered with the asked height of 60.
        assertEquals("{\"code\":0,\"msg\":\"success\",\"data\":{\"width\":320,\"height\":85}}", replies("bannerPreloaded").get(0));
        assertEquals(List.of(OK), replies("dialogPreloaded"));
        assertEquals(List.of(), replies("configured"));
        assertEquals(List.of(), replies("adjusted"));
        assertEquals(List.of(), replies("hidden"));
        assertEquals(List.of(OK), replies("rewardPreloaded"));
        assertEquals(List.of("{\"code\":0,\"msg\":\"success\",\"data\":true}"), replies("rewardAvailable"));
        assertEquals(List.of("{\"code\":0,\"msg\":\"success\",\"data\":{\"complete\":true}}"), replies("reward"));
        assertEquals(List.of(OK), replies("insertPreloaded"));
        assertEquals(List.of("{\"code\":0,\"msg\":\"success\",\"data\":true}"), replies("insertAvailable"));
        assertEquals(List.of(OK), replies("insert"));
        // The empty posId of the broken slot fails the reward show with code -1 and complete
        // false.
        assertEquals(List.of("{\"code\":-1,\"msg\":\"placement id is empty\",\"data\":{\"complete\":false}}"), replies("broken"));
    }
}
