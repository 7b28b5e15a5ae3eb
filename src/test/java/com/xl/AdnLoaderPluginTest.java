/*
 * Robolectric tests of the ad plugin's jobs, sent as game calls through Play and read back from
 * the calls recorded in AppActivity.CALLS. A fixed stratified config lists the vendors, with
 * placement ids, for each slot; the banner slot starts with GDT, and the broken and second slots
 * carry an empty id to force a failure or a hand-over to the next vendor. Each send idles the main
 * looper six seconds so vendor callbacks finish before the asserts. Splash, banner, dialog, reward
 * video, interstitial, config fetch and failure paths are checked, and the last test drives vendor
 * loaders directly with proxy callbacks.
 */
package com.xl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.belrozo.adn.InitializeManager;
import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.adn.base.callback.ADBannerCallback;
import com.belrozo.adn.base.callback.ADInsertCallback;
import com.belrozo.adn.base.callback.ADVideoCallback;
import com.belrozo.adn.base.builder.IADTypeLoader;
import com.belrozo.adn.base.model.ADEntry;
import com.belrozo.adn.base.model.ADStratifiedModel;
import com.belrozo.adn.base.model.AdParamsBuilder;
import com.belrozo.adn.base.type.ADType;
import com.belrozo.adn.base.type.ADVendorType;
import com.belrozo.adn.base.util.ADSPUtils;
import com.belrozo.game.ad.sdk.ADSDKInitialize;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.activity.GlobalActivityProxy;
import com.belrozo.game.core.manager.GlobalManager;
import com.belrozo.game.core.model.SDKInfo;
import com.belrozo.game.engine.launcher.PluginLoader;
import com.cccgame.android.AppActivity;
import com.google.gson.Gson;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.quaromex.android.Play;
import com.xl.adn.AdVendorsTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Each ad job through the CSJ stand-in (enabled in sdk_configs.json), called as the game calls it
 * and answered to the stand-in game.
 */
@RunWith(RobolectricTestRunner.class)
public class AdnLoaderPluginTest {
    /**
     * The success reply with no data field; replies are compared as exact JSON text.
     */
    private static final String OK = "{\"code\":0,\"msg\":\"success\"}";
    /**
     * Maps each slot name to its ordered vendor list. broken has only an empty posId, second tries
     * an empty one before 945005, and no slot is named nothing, which the failure test relies on.
     */
    private static final String CONFIG = "{\"slots\":{"
            + "\"splash\":[{\"vendor\":\"CSJ\",\"posId\":\"887001\"}],"
            + "\"banner\":[{\"vendor\":\"GDT\",\"posId\":\"g1\"},{\"vendor\":\"CSJ\",\"posId\":\"945001\"}],"
            + "\"dialog\":[{\"vendor\":\"CSJ\",\"posId\":\"945002\"}],"
            + "\"reward\":[{\"vendor\":\"CSJ\",\"posId\":\"945003\"}],"
            + "\"interstitial\":[{\"vendor\":\"CSJ\",\"posId\":\"945004\"}],"
            + "\"broken\":[{\"vendor\":\"CSJ\",\"posId\":\"\"}],"
            + "\"second\":[{\"vendor\":\"CSJ\",\"posId\":\"\"},{\"vendor\":\"CSJ\",\"posId\":\"945005\"}]}}";

    /**
     * params must already be JSON text; Gson turns the callbacks into a JSON array, so callbacks a
     * and b give nativeCallbackMethod ["a","b"].
     */
    private static void send(String method, String params, String... callbacks) {
        Play.send("{\"nativeCallMethod\":\"" + method + "\",\"nativeCallParams\":" + params
                + ",\"nativeCallbackMethod\":" + new Gson().toJson(callbacks) + "}");
        // Six seconds of main-looper time let posted and delayed vendor callbacks run before the
        // caller asserts.
        idle(6);
    }

    private static void idle(int seconds) {
        // Advances Robolectric's main looper clock and runs every task that falls due within that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Every argument the game received for method, in order. */
    private static List<String> replies(String method) {
        List<String> replies = new ArrayList<>();
        // The walk holds the list's monitor; each entry is a pair of a method name and its
        // argument.
        synchronized (AppActivity.CALLS) {
            for (String[] call : AppActivity.CALLS) if (call[0].equals(method)) replies.add(call[1]);
        }
        return replies;
    }

    /** First start: the ad plugin starts at enterGame, then the game sends its stratified config. */
    private static GlobalActivityProxy enterWithConfig() throws Exception {
        Play.start(null);
        // The config is sent only after enterGame, once the ad plugin is running.
        send("enterGame", "{}", "entered");
        send("setServerADConfig", CONFIG, "configured");
        return GameCore.GLOBAL.obtainActivityProxy();
    }

    @Test
    public void laterStartShowsSplashAndBannerShowPreloadHideReportsItsSize() throws Exception {
        // A config set in an earlier session, and privacy agreed then: the ad plugin starts at once.
        Application app = RuntimeEnvironment.getApplication();
        // Ad proxies of earlier tests' apps stay registered in the JVM-wide GlobalManager.
        GlobalManager.getInstance().getActivities().clear();
        // The config stored in ADSPUtils is what a later start reads, so this test needs no
        // setServerADConfig call; the three loader calls mark the game as entered and load the
        // after-privacy plugins before the activity starts.
        ADSPUtils.getInstance(app).putObject("stratified_ad_config", new Gson().fromJson(CONFIG, ADStratifiedModel.class));
        PluginLoader.getInstance().alreadyEnterGame();
        PluginLoader.getInstance().loadAppConfiguration(app);
        PluginLoader.getInstance().loadAfterAgreePrivacyPlugin(app);
        Play.start(null);
        ViewGroup splash = GameCore.GLOBAL.obtainActivityProxy().getADSplashContainer();
        // The splash is in place as soon as the activity starts: its container is visible and
        // holds one ad view.
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertEquals(1, splash.getChildCount());
        // After six idle seconds the splash has replied OK, logged SHOW_SUCCESS and hidden its
        // container.
        idle(6);
        assertEquals(OK, replies("showADSplashViewCallback").get(0));
        assertTrue(replies("showADSplashViewLogCallback").get(0).contains("SHOW_SUCCESS"));
        assertEquals(View.GONE, splash.getVisibility());

        ViewGroup banner = GameCore.GLOBAL.obtainActivityProxy().getADBannerContainer();
        send("preloadADBannerView", "{\"slot\":\"banner\"}", "preloaded", "log");
        // Preload answers with the ad size, 320 by 85, but adds nothing to the container; only
        // show attaches the view.
        assertEquals("{\"code\":0,\"msg\":\"success\",\"data\":{\"width\":320,\"height\":85}}", replies("preloaded").get(0));
        assertEquals(0, banner.getChildCount());
        send("showADBannerView", "{\"slot\":\"banner\"}", "shown", "log");
        assertEquals("{\"code\":0,\"msg\":\"success\",\"data\":{\"width\":320,\"height\":85}}", replies("shown").get(0));
        assertEquals(1, banner.getChildCount());
        // Showing also fires bannerSizeChange exactly once, a name this call never passed.
        assertEquals(List.of("{\"code\":0,\"msg\":\"success\",\"data\":{\"width\":320,\"height\":85}}"), replies("bannerSizeChange"));
        send("hideADBannerView", "{}", "hidden");
        assertEquals(0, banner.getChildCount());
        // Hide removes the view but sends no reply, so hidden stays empty.
        assertEquals(List.of(), replies("hidden"));
    }

    @Test
    public void dialogPreloadShowAdjustCloseHide() throws Exception {
        GlobalActivityProxy proxy = enterWithConfig();
        send("preloadADDialogView", "{\"slot\":\"dialog\"}", "preloaded", "log");
        assertEquals(OK, replies("preloaded").get(0));
        send("showADDialogView", "{\"slot\":\"dialog\"}", "shown", "log", "closed");
        assertEquals("{\"code\":0,\"msg\":\"success\",\"data\":{\"width\":240,\"height\":160}}", replies("shown").get(0));
        ViewGroup dialog = proxy.getADDialogView();
        // Show leaves the dialog invisible until the game places it with adjustADDialogView.
        assertEquals(View.INVISIBLE, dialog.getVisibility());
        send("adjustADDialogView", "{\"centerY\":600}", "adjusted");
        assertEquals(View.VISIBLE, dialog.getVisibility());
        // The container is centred on centerY: its translation is centerY minus half its height,
        // so a container 200 tall gives 600 - 100 = 500.
        assertEquals(600 - proxy.getADDialogContainer().getHeight() / 2, proxy.getADDialogContainer().getTranslationY(), 0.1);
        // The stand-in's X button is the ad's close choice.
        ViewGroup ad = (ViewGroup) dialog.getChildAt(0);
        // The click must send OK exactly once to closed, the third name given to show.
        ad.getChildAt(1).performClick();
        idle(1);
        assertEquals(List.of(OK), replies("closed"));
        // A second show comes before hide, so hide has a live dialog to clear; it ends GONE with
        // no children.
        send("showADDialogView", "{\"slot\":\"dialog\"}", "shown", "log", "closed");
        send("hideADDialogView", "{}", "hidden");
        assertEquals(View.GONE, dialog.getVisibility());
        assertEquals(0, dialog.getChildCount());
    }

    @Test
    public void rewardVideoPreloadCheckShowCompletes() throws Exception {
        enterWithConfig();
        // Availability is asked before preload, after it and after show; the replies read false,
        // true, false, so showing uses up the loaded video.
        send("checkADRewardVideoAvailable", "{}", "available");
        send("preloadADRewardVideo", "{\"slot\":\"reward\"}", "preloaded", "log");
        send("checkADRewardVideoAvailable", "{}", "available");
        send("showADRewardVideo", "{\"slot\":\"reward\"}", "shown", "log");
        send("checkADRewardVideoAvailable", "{}", "available");
        assertEquals(OK, replies("preloaded").get(0));
        assertEquals(List.of("{\"code\":0,\"msg\":\"success\",\"data\":false}", "{\"code\":0,\"msg\":\"success\",\"data\":true}",
                "{\"code\":0,\"msg\":\"success\",\"data\":false}"), replies("available"));
        // The single show reply carries complete true in data.
        assertEquals(List.of("{\"code\":0,\"msg\":\"success\",\"data\":{\"complete\":true}}"), replies("shown"));
    }

    @Test
    public void interstitialPreloadCheckShow() throws Exception {
        enterWithConfig();
        send("preloadADInterstitialVideo", "{\"slot\":\"interstitial\"}", "preloaded", "log");
        send("checkADInterstitialAvailable", "{}", "available");
        send("showADInterstitialVideo", "{\"slot\":\"interstitial\"}", "shown", "log");
        assertEquals(OK, replies("preloaded").get(0));
        assertEquals(List.of("{\"code\":0,\"msg\":\"success\",\"data\":true}"), replies("available"));
        assertEquals(List.of(OK), replies("shown"));
        // Only the second log entry is checked, and its key must be SHOW_SUCCESS.
        assertTrue(replies("log").get(1).contains("\"key\":\"SHOW_SUCCESS\""));
    }

    @Test
    public void configIsFetchedBackAndSplashShowsOnCall() throws Exception {
        enterWithConfig();
        // setServerADConfig sends no reply, yet the config is kept: the fetch returns the banner
        // list unchanged and in order.
        assertEquals(List.of(), replies("configured"));
        send("fetchLocalRemoteADConfig", "{}", "fetched");
        assertTrue(replies("fetched").get(0).contains("\"banner\":[{\"vendor\":\"GDT\",\"posId\":\"g1\"},{\"vendor\":\"CSJ\",\"posId\":\"945001\"}]"));
        send("showADSplashView", "{\"slot\":\"splash\"}", "splashed", "log");
        assertEquals(List.of(OK), replies("splashed"));
    }

    @Test
    public void noVendorOrFailingVendorsEndInOneFailReplyAndAFailedVendorHandsOn() throws Exception {
        enterWithConfig();
        send("showADBannerView", "{\"slot\":\"nothing\"}", "banner", "log");
        // A slot with no vendors fails at once with code -1 and the slot name in msg, and it sends
        // exactly one reply.
        assertEquals(List.of("{\"code\":-1,\"msg\":\"no ad vendor for slot nothing\"}"), replies("banner"));
        send("showADRewardVideo", "{\"slot\":\"broken\"}", "reward", "log");
        // The broken slot's only vendor has an empty id, so the reward fails with complete false
        // in data.
        assertEquals(List.of("{\"code\":-1,\"msg\":\"placement id is empty\",\"data\":{\"complete\":false}}"), replies("reward"));
        send("showADInterstitialVideo", "{\"slot\":\"second\"}", "insert", "log");
        // The second slot's first vendor fails on its empty id, and the next one, 945005,
        // succeeds; a log naming 945005 shows the hand-over.
        assertEquals(List.of(OK), replies("insert"));
        assertNotNull(replies("log").stream().filter(log -> log.contains("945005")).findFirst().orElse(null));
    }

    @Test
    public void vendorLoadersAnswerABadIdOrAClearedActivityAndHandOnTheBannerView() throws Exception {
        enterWithConfig();
        SDKInfo gdtInfo = new SDKInfo();
        gdtInfo.enable = true;
        gdtInfo.appId = "1110";
        GameCore.GLOBAL.getSDKConfigs().put("plugin_ad_gdt", gdtInfo);
        // The ad SDK is initialised again after an enabled GDT entry with an app id is added,
        // before the loaders are fetched below.
        new ADSDKInitialize().init(GameCore.GLOBAL.obtainApplication(), new ADSDKBuilder.Builder());
        Activity activity = GameCore.GLOBAL.obtainActivity();
        IADTypeLoader ks = InitializeManager.getInstance().getLoader(ADVendorType.KUAI_SHOU);
        List<Object> insert = new ArrayList<>(), dialog = new ArrayList<>(), video = new ArrayList<>();
        // An empty posId fails with 1002 and a message that the id must be a long.
        ks.loadAD(AdParamsBuilder.createAdType(activity, ADType.PRELOAD_INSERT_SCREEN), "", note(ADInsertCallback.class, insert));
        // A dialog preload asks for the configured width when it has no container.
        ks.loadAD(AdParamsBuilder.createAdType(activity, ADType.PRELOAD_DIALOG), "9002", note(ADBannerCallback.class, dialog));
        ks.loadAD(AdParamsBuilder.createAdType(activity, ADType.PRELOAD_REWARD_VIDEO), "9002", note(ADVideoCallback.class, video));
        idle(1);
        // video gets false from the reward preload's onSuccess first, then this render's 1002
        // error for the null activity.
        ks.loadAD(AdParamsBuilder.createAdType(null, ADType.RENDER_REWARD_VIDEO), "9002", note(ADVideoCallback.class, video));
        assertEquals(List.of("1002 posId mast be long"), insert);
        // The dialog preload succeeds with an ADEntry as its first argument.
        assertTrue(dialog.toString(), dialog.get(0) instanceof ADEntry);
        assertEquals(List.of(false, "1002 activity is null"), video);

        // The unified banner (style 1) hands on its view, which closing destroys.
        ADStratifiedModel.ADVendorEntry style = new ADStratifiedModel.ADVendorEntry();
        // Style 1 selects the unified banner; the container added below gives it a 320 by 100
        // parent.
        style.style = "1";
        FrameLayout container = new FrameLayout(activity);
        activity.addContentView(container, new ViewGroup.LayoutParams(320, 100));
        List<Object> banner = new ArrayList<>();
        InitializeManager.getInstance().getLoader(ADVendorType.GDT).loadAD(AdParamsBuilder.createAdType(activity, ADType.BANNER)
                .setContainer(container).setAdVendorEntry(style), "9001", note(ADBannerCallback.class, banner));
        idle(1);
        // The success argument is the ADEntry whose ad view is a UnifiedBannerView.
        ViewGroup view = (UnifiedBannerView) ((ADEntry) banner.get(0)).getAdView();
        // AdVendorsTest.click finds and clicks the child carrying the close label; afterwards the
        // banner view has no children left.
        assertTrue(AdVendorsTest.click(view, "关闭"));
        assertEquals(0, view.getChildCount());
    }

    /** A vendor callback that notes each error as "code msg" and each success by its first argument. */
    private static <T> T note(Class<T> type, List<Object> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // An error is recorded as its first two arguments joined by a space, so 1002 with
            // activity is null becomes "1002 activity is null".
            if (method.getName().equals("onError")) calls.add(args[0] + " " + args[1]);
            // An onSuccess with no arguments is recorded as the empty string.
            if (method.getName().equals("onSuccess")) calls.add(args == null ? "" : args[0]);
            // Every boolean method answers false and every other method null.
            return method.getReturnType() == boolean.class ? false : null;
        }));
    }
}
