/*
 * A parameterised Robolectric test that drives every ad job through the Play bridge for each
 * vendor set and checks the replies. Each case first enters the game, then writes an SDKInfo entry
 * for all three ad plugins, enabling those whose key appears in the case name, and then
 * initialises the ad SDK. It then hands the server ad config a slot "s" whose vendor list is the
 * case's JSON entries. Each later call sends one bridge message and reads its reply from
 * AppActivity.CALLS, advancing the main looper until the reply appears.
 */
package com.xl.adn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrozo.adn.base.builder.ADSDKBuilder;
import com.belrozo.game.ad.sdk.ADSDKInitialize;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.model.SDKInfo;
import com.cccgame.android.AppActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaromex.android.Play;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collection;

/**
 * Every ad job through the bridge with GDT, Kuaishou or Mintegral enabled alone, and with two of them
 * where the first one's placement fails: the game gets the same replies each time.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class AdVendorsTest {
    /**
     * Each template yields one vendor entry, with %s as its posId. Cases with two entries put the
     * failing placement first: an empty id, or "_u9" for Mintegral.
     */
    private static final String GDT = "{\"vendor\":\"GDT\",\"posId\":\"%s\"}";
    private static final String KS = "{\"vendor\":\"KUAI_SHOU\",\"posId\":\"%s\"}";
    private static final String MB = "{\"vendor\":\"MINTEGRAL_CHINA\",\"posId\":\"%s\"}";

    @Parameters(name = "{0}")
    public static Collection<Object[]> vendors() {
        // The name is both the label ({0}) and the plugin switch. For example, "gdt fails, ks"
        // contains "gdt" and "ks", so those two plugins are enabled and Mintegral is not.
        return Arrays.asList(new Object[][]{
                {"gdt", String.format(GDT, "9001")},
                {"ks", String.format(KS, "9002")},
                {"mb", String.format(MB, "p9_u9")},
                {"gdt fails, ks", String.format(GDT, "") + "," + String.format(KS, "9002")},
                {"ks fails, mb", String.format(KS, "") + "," + String.format(MB, "p9_u9")},
                {"mb fails, gdt", String.format(MB, "_u9") + "," + String.format(GDT, "9001")},
        });
    }

    private final String name;
    private final String slot;

    public AdVendorsTest(String name, String slot) {
        this.name = name;
        // Wrapping in brackets turns the comma-joined entries into a JSON array, so two entries
        // give a two-element list for slot "s".
        this.slot = "[" + slot + "]";
    }

    @Test
    public void everyAdJobAnswersTheSame() throws Exception {
        // The game is entered and its "entered" reply awaited before any ad plugin is configured.
        Play.start(null);
        Play.send("{\"nativeCallMethod\":\"enterGame\",\"nativeCallbackMethod\":[\"entered\"]}");
        Play.awaitCall("entered", 2000);
        // Every case writes all three plugin entries, disabled ones included, before the SDK init
        // below reads the configs.
        enable("plugin_ad_gdt", name.contains("gdt"), "1110");
        enable("plugin_ad_ks", name.contains("ks"), "2220");
        enable("plugin_ad_mintegral_china", name.contains("mb"), "3330_key");
        new ADSDKInitialize().init(GameCore.GLOBAL.obtainApplication(), new ADSDKBuilder.Builder());
        call("setServerADConfig", "{\"showGdtDialogCloseBtn\":1,\"slots\":{\"s\":" + slot + "}}", "set");

        // Each job names slot "s" from the config above; a code of 0 counts as success.
        assertEquals(0, code(call("showADSplashView", "{\"slot\":\"s\"}", "splash", "log")));
        JsonObject banner = JsonParser.parseString(call("showADBannerView", "{\"slot\":\"s\"}", "banner", "log")).getAsJsonObject();
        assertEquals(0, banner.get("code").getAsInt());
        // The banner reply must carry a positive height in its data, not only code 0.
        assertTrue(banner.toString(), banner.getAsJsonObject("data").get("height").getAsInt() > 0);
        assertEquals(0, code(call("preloadADBannerView", "{\"slot\":\"s\"}", "bannerPre", "log")));
        assertEquals(0, code(call("preloadADDialogView", "{\"slot\":\"s\"}", "dialogPre", "log")));
        assertEquals(0, code(call("showADDialogView", "{\"slot\":\"s\"}", "dialog", "log", "dialogClose")));
        // Closing the dialog ad (GDT: the close button of dialog_banner_parent) tells the game through the
        // third reply name.
        ViewGroup dialog = GameCore.GLOBAL.obtainActivityProxy().getADDialogView();
        View closeBtn = dialog.findViewById(com.xl.adn.gdt.R.id.closeBtn);
        // Only cases ending in "gdt" serve the dialog from GDT, since the first placement fails in
        // "mb fails, gdt". The other cases are closed by clicking the view whose text is "关闭".
        assertEquals(name.endsWith("gdt"), closeBtn != null);
        assertTrue(closeBtn != null ? closeBtn.performClick() : click(dialog, "关闭"));
        assertEquals(0, code(reply("dialogClose")));
        assertEquals(0, code(call("preloadADRewardVideo", "{\"slot\":\"s\"}", "videoPre", "log")));
        // data() returns JSON text, so a boolean true reads as "true" and a string would keep its
        // quotes.
        assertEquals("true", data(call("checkADRewardVideoAvailable", "{}", "videoReady")));
        // The reward video ends by itself after 3 s, inside reply()'s 5 s wait, and must report
        // completion.
        assertEquals("{\"complete\":true}", data(call("showADRewardVideo", "{\"slot\":\"s\"}", "video", "log")));
        assertEquals(0, code(call("preloadADInterstitialVideo", "{\"slot\":\"s\"}", "insertPre", "log")));
        assertEquals("true", data(call("checkADInterstitialAvailable", "{}", "insertReady")));
        assertEquals(0, code(call("showADInterstitialVideo", "{\"slot\":\"s\"}", "insert", "log")));
        // Without a preload the interstitial loads and shows at once.
        assertEquals(0, code(call("showADInterstitialVideo", "{\"slot\":\"s\"}", "insert2", "log")));
    }

    /**
     * The plugin key is replaced in the shared GameCore config map, so an entry from an earlier
     * case is overwritten.
     */
    private static void enable(String plugin, boolean enable, String appId) {
        SDKInfo info = new SDKInfo();
        info.enable = enable;
        info.appId = appId;
        GameCore.GLOBAL.getSDKConfigs().put(plugin, info);
    }

    /** Sends one call and answers the first reply to its first name (ads that end by themselves take 3 s). */
    private static String call(String method, String params, String... replies) {
        // params goes in unquoted, so it must already be JSON. The reply names are joined as a
        // JSON array, e.g. "splash","log" gives ["splash","log"].
        Play.send("{\"nativeCallMethod\":\"" + method + "\",\"nativeCallParams\":" + params
                + ",\"nativeCallbackMethod\":[\"" + String.join("\",\"", replies) + "\"]}");
        return reply(replies[0]);
    }

    /**
     * Runs up to 10 rounds of 500 ms idle, 5 s of looper time in all, and returns the first
     * recorded reply with this name, or null. Because the scan starts from the oldest entry, a
     * reused name would return the earlier reply, which is why the second interstitial uses
     * "insert2".
     */
    private static String reply(String method) {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            synchronized (AppActivity.CALLS) {
                for (String[] call : AppActivity.CALLS) if (call[0].equals(method)) return call[1];
            }
        }
        return null;
    }

    private static int code(String reply) {
        assertNotNull(reply);
        // A null reply fails here through assertNotNull rather than as a parse error.
        return JsonParser.parseString(reply).getAsJsonObject().get("code").getAsInt();
    }

    private static String data(String reply) {
        assertNotNull(reply);
        return JsonParser.parseString(reply).getAsJsonObject().get("data").toString();
    }

    /**
     * Searches depth-first for a TextView whose whole text equals the word and returns its
     * performClick result. When that click returns false, the search moves on to the next sibling.
     */
    public static boolean click(View view, String word) {
        if (view instanceof TextView && word.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (click(((ViewGroup) view).getChildAt(i), word)) return true;
        }
        return false;
    }
}
