/*
 * Runs each WeChat job the way the game calls it and checks the reply for the "cb" callback.
 * request sends the call and creates the holder activity it starts. Without WeChat installed,
 * every job replies -5 and the holder finishes. installWeChat registers com.tencent.mm signed with
 * the SDK's own signature constant. answer turns a response into a bundle, sends it through the
 * SDK's channel from a context that reports WeChat's package name, then creates the entry activity
 * it starts. setUp starts Play, enters the game and clears started activities, so the first intent
 * each test reads is the holder.
 */
package com.xl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.cccgame.android.AppActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaromex.android.Play;
import com.quaromex.android.core.activity.HolderActivity;
import com.quaromex.android.wxapi.WXEntryActivity;
import com.quaromex.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * WeChatPlugin jobs: each call goes through EngineBridge.gameCallNative to the plugin and opens the
 * holder activity; WeChat's answer comes to the entry activity as WeChat sends it, and the listener's
 * reply reaches the stand-in game.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatPluginTest {
    /**
     * Params for the share, mini-program and pay jobs.
     */
    private static final String TEXT = "{\"shareType\":\"text\",\"text\":{\"title\":\"t\",\"content\":\"c\"}}";
    private static final String MINI = "{\"programId\":\"gh_1\",\"path\":\"p\",\"webUrl\":\"https://example.com\"}";
    private static final String PAY = "{\"partnerId\":\"1\",\"prepayId\":\"wx1\",\"packageName\":\"Sign=WXPay\",\"nonceStr\":\"n\",\"timestamp\":\"1\",\"sign\":\"s\"}";
    private Application app;

    @Before
    public void setUp() throws Exception {
        Play.start(null);
        app = RuntimeEnvironment.getApplication();
        assertNotNull(SystemPluginTest.call("enterGame", "{}"));
        // Clears what enterGame started, so that request reads the holder as the next started
        // activity.
        shadowOf(app).clearNextStartedActivities();
    }

    @Test
    public void eachJobAnswersNotInstalledWithoutWeChat() {
        String[][] jobs = {{"loginWeChat", "{}"}, {"shareWeChatFriend", TEXT}, {"shareWeChatComment", TEXT},
                {"shareWeChatFavorite", TEXT}, {"shareWeChatMiniProgram", MINI}, {"payWeChat", PAY}, {"openWeChatMiniProgram", MINI}};
        for (String[] job : jobs) {
            HolderActivity holder = request(job[0], job[1]);
            JsonObject reply = reply();
            // The job name is the assertion message, so a failure shows which job.
            assertEquals(job[0], -5, reply.get("code").getAsInt());
            assertTrue(job[0], holder.isFinishing());
        }
    }

    @Test
    public void loginRepliesWeChatsCodeOnceThroughEntryActivity() {
        installWeChat();
        HolderActivity holder = request("loginWeChat", "{}");
        // With WeChat installed, the holder starts an activity in WeChat's package.
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        // The entry intent is kept so it can be sent again below.
        Intent answer = answer(resp, WXEntryActivity.class);
        JsonObject reply = reply();
        assertEquals(0, reply.get("code").getAsInt());
        assertEquals("c0de", reply.getAsJsonObject("data").get("code").getAsString());
        assertTrue(holder.isFinishing());
        // WeChat's intent again: no request waits, so the game hears nothing more and WeChat is not asked again
        AppActivity.CALLS.clear();
        // The same intent delivered to a new entry activity.
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AppActivity.CALLS.isEmpty());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sharesReplyThroughEntryActivity() {
        installWeChat();
        for (String method : new String[]{"shareWeChatFriend", "shareWeChatComment", "shareWeChatFavorite", "shareWeChatMiniProgram"}) {
            request(method, method.endsWith("MiniProgram") ? MINI : TEXT);
            // A fresh response has error code 0, which each share job reports as success.
            answer(new SendMessageToWX.Resp(), WXEntryActivity.class);
            assertEquals(method, 0, reply().get("code").getAsInt());
        }
        request("shareWeChatFriend", TEXT);
        SendMessageToWX.Resp cancel = new SendMessageToWX.Resp();
        // A user cancel answers -1 with the cancel msg.
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(cancel, WXEntryActivity.class);
        assertFail("用户取消", reply());
    }

    @Test
    public void payRepliesThroughPayEntryActivity() {
        installWeChat();
        request("payWeChat", PAY);
        PayResp resp = new PayResp();
        // prepayId and extData from the response are passed through to the reply data.
        resp.prepayId = "wx1";
        resp.extData = "order-1";
        answer(resp, WXPayEntryActivity.class);
        JsonObject data = reply().getAsJsonObject("data");
        assertEquals("wx1", data.get("prepayId").getAsString());
        assertEquals("order-1", data.get("extData").getAsString());

        request("payWeChat", PAY);
        PayResp cancel = new PayResp();
        cancel.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        answer(cancel, WXPayEntryActivity.class);
        assertFail("用户取消", reply());
    }

    @Test
    public void openMiniProgramRepliesItsExtMsgThroughEntryActivity() {
        installWeChat();
        request("openWeChatMiniProgram", MINI);
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.extMsg = "{\"from\":\"mini\"}";
        answer(resp, WXEntryActivity.class);
        // extMsg comes back unchanged as a string in data.
        assertEquals(resp.extMsg, reply().get("data").getAsString());
    }

    @Test
    public void shareChecksAnswerWithoutOpeningWeChat() {
        // These params are rejected before WeChat is asked, so WeChat need not be installed.
        assertFail("微信不支持分享此类媒体类型", SystemPluginTest.call("shareWeChatFriend", "{\"shareType\":\"music\",\"text\":{\"content\":\"c\"}}"));
        // A web share without its web section, or a picture share with no URIs, answers -2; params
        // that are an array rather than an object answer -3.
        assertEquals(-2, SystemPluginTest.call("shareWeChatFriend", "{\"shareType\":\"web\"}").get("code").getAsInt());
        assertEquals(-2, SystemPluginTest.call("shareWeChatFriend", "{\"shareType\":\"picture\",\"picture\":{\"pictureUris\":[]}}").get("code").getAsInt());
        assertEquals(-3, SystemPluginTest.call("shareWeChatFriend", "[1]").get("code").getAsInt());
        assertFail("请使用本地资源路径", SystemPluginTest.call("shareWeChatFriend", "{\"shareType\":\"picture\",\"picture\":{\"pictureUris\":[\"/none.png\"]}}"));
        assertFail("请使用本地资源路径", SystemPluginTest.call("shareWeChatFriend", "{\"shareType\":\"video\",\"video\":{\"videoUris\":[\"/none.mp4\"]}}"));
        // No rejected share started any activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** WeChat, signed as the SDK checks. */
    private void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        // The signature is read reflectively from the SDK's WX_APP_SIGNATURE field.
        info.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Sends the call and creates the holder activity it starts. */
    private HolderActivity request(String method, String params) {
        AppActivity.CALLS.clear();
        Play.send("{\"nativeCallMethod\":\"" + method + "\",\"nativeCallParams\":" + params + ",\"nativeCallbackMethod\":[\"cb\"]}");
        // The call must start the holder activity, which is then created through setup.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(HolderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(HolderActivity.class, intent).setup().get();
    }

    /** WeChat's answer, sent through the SDK's own channel to the entry activity, which is then created. */
    private Intent answer(BaseResp resp, Class<? extends Activity> entry) {
        // Clears the queue so the next started intent is the entry activity.
        shadowOf(app).clearNextStartedActivities();
        Bundle bundle = new Bundle();
        // The response writes its own fields into the bundle that the entry activity decodes.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // The wrapper reports com.tencent.mm as its package, so the message is sent as if from
        // WeChat.
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        }, args);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(entry.getName(), intent.getComponent().getClassName());
        // Creating the entry activity delivers the response to the waiting listener.
        Robolectric.buildActivity(entry, intent).setup();
        return intent;
    }

    private static JsonObject reply() {
        // Waits up to 5000 ms; a missing reply fails the test.
        String reply = Play.awaitCall("cb", 5000);
        assertNotNull(reply);
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    private static void assertFail(String msg, JsonObject reply) {
        // -1 is the failure code these jobs reply.
        assertEquals(-1, reply.get("code").getAsInt());
        assertEquals(msg, reply.get("msg").getAsString());
    }
}
