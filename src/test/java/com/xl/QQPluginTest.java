/*
 * Runs the QQ plugin's login and share calls under Robolectric with no QQ app installed, and
 * checks the JSON replies that reach AppActivity.CALLS under the callback onReply. Calls that run
 * on HolderActivity need that activity built from the recorded started intent before a reply
 * arrives. The answers QQ would return are fed in two ways: as an activity result to a built
 * HolderActivity, and through Tencent.handleResultData straight to a LoginListener.
 */
package com.xl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.belrozo.game.plugin.qq.callback.LoginListener;
import com.cccgame.android.AppActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaromex.android.Play;
import com.quaromex.android.core.activity.HolderActivity;
import com.tencent.tauth.Tencent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * QQ login and share on a device without the QQ app, and QQ's answers handed to the login listener.
 */
@RunWith(RobolectricTestRunner.class)
public class QQPluginTest {
    /**
     * A web share; the text share in the first test uses another shareType.
     */
    private static final String WEB = "{\"shareType\":\"web\",\"web\":{\"title\":\"T\",\"webUrl\":\"https://example.com\"}}";

    @Before
    public void setUp() throws Exception {
        // Starts the game with no engine name and enters it before each test.
        Play.start(null);
        call("enterGame", "{}");
    }

    /**
     * Clears earlier replies, sends the call, opens any activity the call started, and waits up to
     * five seconds for onReply.
     */
    private static JsonObject call(String method, String params) throws Exception {
        AppActivity.CALLS.clear();
        Play.send("{\"nativeCallMethod\":\"" + method + "\",\"nativeCallParams\":" + params + ",\"nativeCallbackMethod\":[\"onReply\"]}");
        Play.openStarted(); // a share runs on the holder activity, which the system would create
        return reply();
    }

    private static JsonObject reply() {
        // awaitCall gives the raw reply string, which is parsed as an object with code, msg and
        // data.
        return JsonParser.parseString(Play.awaitCall("onReply", 5000)).getAsJsonObject();
    }

    @Test
    public void loginAndShareAnswerThatQQIsNotInstalled() throws Exception {
        AppActivity.CALLS.clear();
        // Sent directly rather than through call, so the holder activity can be built here and
        // checked for finishing.
        Play.send("{\"nativeCallMethod\":\"loginQQ\",\"nativeCallParams\":{},\"nativeCallbackMethod\":[\"onReply\"]}");
        // the login runs on the holder activity, which the system would create
        Intent holder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        HolderActivity activity = Robolectric.buildActivity(HolderActivity.class, holder).setup().get();
        // Without the QQ app, login answers Tencent.ERROR_NOT_INSTALLED and the holder finishes.
        assertEquals(Tencent.ERROR_NOT_INSTALLED, reply().get("code").getAsInt());
        assertTrue(activity.isFinishing());
        assertEquals(Tencent.ERROR_NOT_INSTALLED, call("shareQQZone", WEB).get("code").getAsInt());
        assertEquals(Tencent.ERROR_NOT_INSTALLED, call("shareQQFriend", WEB).get("code").getAsInt());
        String text = "{\"shareType\":\"text\",\"text\":{\"content\":\"hi\"}}";
        // A text share answers with this message instead of the not-installed code.
        assertEquals("QQ不支持分享此类媒体类型", call("shareQQFriend", text).get("msg").getAsString());
    }

    /** shareQQFriend until its holder activity starts; QQ's answer then reaches the holder's result. */
    private static JsonObject shareAnswered(Intent answer) {
        AppActivity.CALLS.clear();
        Play.send("{\"nativeCallMethod\":\"shareQQFriend\",\"nativeCallParams\":" + WEB + ",\"nativeCallbackMethod\":[\"onReply\"]}");
        Intent holder = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Built without setup; its onActivityResult gets request code 0 and RESULT_OK along with
        // the answer intent.
        shadowOf(Robolectric.buildActivity(HolderActivity.class, holder).get()).callOnActivityResult(0, Activity.RESULT_OK, answer);
        return reply();
    }

    @Test
    public void shareRepliesQQsAnswerToTheHolder() {
        // A response with ret 0 answers code 0, and a null intent answers with the cancel message.
        assertEquals(0, shareAnswered(new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{\"ret\":0}")).get("code").getAsInt());
        assertEquals("用户取消", shareAnswered(null).get("msg").getAsString());
    }

    private static JsonObject answer(Intent data) {
        AppActivity.CALLS.clear();
        // handleResultData hands the answer to a listener whose params are "{}" and whose callback
        // is onReply.
        Tencent.handleResultData(data, new LoginListener("{}", "onReply", null));
        return reply();
    }

    @Test
    public void loginListenerRepliesQQsAnswerCancelAndError() {
        String login = "{\"openid\":\"OID\",\"access_token\":\"TOKEN\",\"expires_in\":7776000}";
        // A full login answer comes back in data under the renamed keys openId, accessToken and
        // expiresIn.
        JsonObject data = answer(new Intent().putExtra(Tencent.EXTRA_RESPONSE, login)).getAsJsonObject("data");
        assertEquals("OID", data.get("openId").getAsString());
        assertEquals("TOKEN", data.get("accessToken").getAsString());
        assertEquals(7776000, data.get("expiresIn").getAsInt());
        // An answer with only openid and no token replies code -1.
        assertEquals(-1, answer(new Intent().putExtra(Tencent.EXTRA_RESPONSE, "{\"openid\":\"OID\"}")).get("code").getAsInt());
        assertEquals("用户取消", answer(null).get("msg").getAsString());
        // An error code and message in the intent come back unchanged as code 110 and msg
        // "denied".
        JsonObject error = answer(new Intent().putExtra(Tencent.EXTRA_ERROR_CODE, 110).putExtra(Tencent.EXTRA_ERROR_MSG, "denied"));
        assertEquals(110, error.get("code").getAsInt());
        assertEquals("denied", error.get("msg").getAsString());
    }
}
