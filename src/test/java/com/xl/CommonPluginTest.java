/*
 * Robolectric tests of the common plugin's jobs: each sends a game call through Play and reads the
 * reply recorded under a callback name. A local HttpServer on a free loopback port serves plain
 * text, an echo of the posted body, a 64 KB byte pattern, and a slow path that writes 1 KB and
 * then blocks on a latch until tearDown releases it. setUp starts the server and the app and
 * clears the recorded calls, so each test sees only its own replies. The tests cover launch info,
 * screens and intents, HTTP, downloads, assets, time sync and the AI toolbox binder.
 */
package com.xl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrozo.game.ai.ICoreAI;
import com.belrozo.game.core.GameCore;
import com.belrozo.game.core.ai.CoreAI;
import com.belrozo.game.core.utils.AssetsUtils;
import com.cccgame.android.AppActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.quaromex.android.Play;
import com.sun.net.httpserver.HttpServer;
import com.sxl.expose.common.activity.CustomWebActivity;
import com.sxl.expose.common.activity.SimpleWebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Each CommonPlugin job, called as the game calls it and answered to the stand-in game.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPluginTest {
    /**
     * The 64 KB body of /data and /slow, filled in setUp with each index cast to a byte, so the
     * pattern repeats every 256 bytes.
     */
    private static final byte[] DATA = new byte[64 * 1024];
    private HttpServer server;
    private String base;
    private String posted;
    /**
     * Holds /slow open mid-body until tearDown counts it down; JUnit builds a new instance for
     * each test, so every test gets a fresh latch.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        for (int i = 0; i < DATA.length; i++) DATA[i] = (byte) i;
        // Port 0 lets the system pick a free port, which is read back into base; a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/text", ex -> reply(ex, "hello".getBytes(StandardCharsets.UTF_8)));
        server.createContext("/echo", ex -> {
            // The raw body is kept so the POST test can check the form encoding.
            posted = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
            reply(ex, ("got " + posted).getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/data", ex -> reply(ex, DATA));
        server.createContext("/slow", ex -> {
            // The headers promise the full 64 KB but only 1 KB is written, so the client sees a
            // download in progress until the latch is released.
            ex.sendResponseHeaders(200, DATA.length);
            OutputStream out = ex.getResponseBody();
            out.write(DATA, 0, 1024);
            out.flush();
            try {
                // An interrupt is ignored; the exchange is closed either way.
                release.await();
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The app starts after the server so base is ready, and the clear below drops any calls
        // recorded during start-up.
        activity = Play.start(null).get();
        AppActivity.CALLS.clear();
    }

    @After
    public void tearDown() {
        // Counted down before stop, so a handler blocked in /slow can close its exchange.
        release.countDown();
        server.stop(0);
    }

    private static void reply(com.sun.net.httpserver.HttpExchange ex, byte[] body) throws java.io.IOException {
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads in 4 KB chunks until end of stream.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Sends a call with its params (JSON text) and reply names; returns the first reply, parsed. */
    private static JsonObject call(String method, String params, String... replies) {
        send(method, params, replies);
        // Only the first reply name is awaited; with no names there is nothing to wait for and the
        // result is null.
        return replies.length == 0 ? null : await(replies[0]);
    }

    private static void send(String method, String params, String... replies) {
        // The names are quoted and joined by hand, so a and b give "a","b" and no names give an
        // empty array.
        String names = replies.length == 0 ? "" : "\"" + String.join("\",\"", replies) + "\"";
        Play.send("{\"nativeCallMethod\":\"" + method + "\",\"nativeCallParams\":" + params + ",\"nativeCallbackMethod\":[" + names + "]}");
    }

    private static JsonObject await(String name) {
        // A missing reply yields null rather than a parse.
        String reply = Play.awaitCall(name, 5000);
        return reply == null ? null : JsonParser.parseString(reply).getAsJsonObject();
    }

    private static String quote(String json) {
        // Gson encodes the text as a JSON string literal with its quotes escaped, so JSON can
        // travel as a string-valued param.
        return new com.google.gson.Gson().toJson(json);
    }

    @Test
    public void launchAppAndEnterGameReplyAppInfo() {
        JsonObject launch = call("launchApp", "{}", "onLaunchApp");
        assertEquals(0, launch.get("code").getAsInt());
        // configInfo from launchApp lacks applicationId, while enterGame's has it along with
        // systemInfo.
        assertFalse(launch.getAsJsonObject("data").getAsJsonObject("configInfo").has("applicationId"));
        JsonObject enter = call("enterGame", "{}", "onEnterGame").getAsJsonObject("data");
        assertEquals("com.quaromex.android", enter.getAsJsonObject("configInfo").get("applicationId").getAsString());
        assertTrue(enter.getAsJsonObject("systemInfo").has("cpuCores"));
    }

    @Test
    public void hideSplashViewRemovesTheSplash() {
        // The splash is found by its Loading text anywhere under the content view.
        TextView splash = findText(activity.findViewById(android.R.id.content), "Loading");
        assertNotNull(splash);
        call("hideSplashView", "{}");
        Play.settle(500, 100);
        // Removal shows as the splash having no parent.
        assertNull(splash.getParent());
    }

    private static TextView findText(android.view.View view, String text) {
        // Searches depth first and returns the first TextView whose text equals text exactly.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void launchHomeStartsHomeAndExitGameEndsTheApp() {
        call("launchHome", "{}");
        Play.settle(500, 100);
        // launchHome starts an intent with the home category; exitGame then both finishes the
        // activity and kills the process.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        call("exitGame", "{}");
        Play.settle(500, 100);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void httpGETRequestRepliesTheBodyOrTheFailure() {
        assertEquals("hello", call("httpGETRequest", "{\"url\":\"" + base + "/text\"}", "onGet").get("data").getAsString());
        // All three calls share the name onGet, so clearing between them keeps the wait from
        // matching the previous reply.
        AppActivity.CALLS.clear();
        JsonObject missing = call("httpGETRequest", "{\"url\":\"" + base + "/none\"}", "onGet");
        // A 404 from the server comes back as the reply code.
        assertEquals(404, missing.get("code").getAsInt());
        AppActivity.CALLS.clear();
        // Params without a url fail with code -4.
        assertEquals(-4, call("httpGETRequest", "{\"to\":\"x\"}", "onGet").get("code").getAsInt());
    }

    @Test
    public void httpPOSTRequestPostsTheParamsAsAForm() {
        // params is a JSON object held in a string; its fields are posted as a URL-encoded form,
        // where a space becomes +.
        String params = quote("{\"name\":\"a b\",\"level\":\"3\"}");
        JsonObject reply = call("httpPOSTRequest", "{\"url\":\"" + base + "/echo\",\"params\":" + params + "}", "onPost");
        // The reply data is the echo body, got followed by what the server received.
        assertEquals("got " + posted, reply.get("data").getAsString());
        assertTrue(posted, posted.contains("name=a+b") && posted.contains("level=3"));
        AppActivity.CALLS.clear();
        // An empty params object fails with code -1.
        assertEquals(-1, call("httpPOSTRequest", "{\"url\":\"" + base + "/echo\",\"params\":\"{}\"}", "onPost").get("code").getAsInt());
    }

    @Test
    public void downloadPicturesSavesIntoTheImageCache() throws Exception {
        // A fileName of ../a.png still lands directly in image_cache as a.png; the reply data is
        // an array of the saved paths.
        JsonObject reply = call("downloadPictures", "[{\"url\":\"" + base + "/data\",\"fileName\":\"../a.png\"}]", "onPictures");
        String path = reply.getAsJsonArray("data").get(0).getAsString();
        assertTrue(path, path.endsWith("image_cache/a.png"));
        assertArrayEquals(DATA, Files.readAllBytes(new File(path).toPath()));
    }

    /** FileDownloader works through its service; Robolectric binds it when told the service's binder. */
    private static void bindDownloadService() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        // The binder of a service Robolectric built is registered for the same intent, so binding
        // with that intent connects to it.
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(intent);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(), binder);
    }

    @Test
    public void downloadFileRepliesIdAndPathAndPauseStopsIt() throws Exception {
        bindDownloadService();
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "d.bin");
        // Of the three names, the first gets the finished file path and the third the task id.
        JsonObject done = call("downloadFile", "{\"url\":\"" + base + "/data\",\"downloadDirectory\":\"" + target + "\"}", "onDone", "onProgress", "onId");
        assertEquals(target.getPath(), done.getAsJsonObject("data").get("filePath").getAsString());
        assertArrayEquals(DATA, Files.readAllBytes(target.toPath()));
        assertNotNull(await("onId"));

        AppActivity.CALLS.clear();
        File slow = new File(RuntimeEnvironment.getApplication().getCacheDir(), "s.bin");
        // send rather than call, since the slow download never finishes and onSlow must not be
        // awaited.
        send("downloadFile", "{\"url\":\"" + base + "/slow\",\"downloadDirectory\":\"" + slow + "\"}", "onSlow", "onSlowProgress", "onSlowId");
        int id = await("onSlowId").get("data").getAsInt();
        assertEquals(0, call("downloadFilePause", "{\"taskId\":" + id + "}", "onPause").get("code").getAsInt());
        Play.settle(1000, 300);
        // The status is looked up by id and path; the server is still blocked on the latch, yet
        // the task reports paused and no completion reply arrives.
        assertEquals(FileDownloadStatus.paused, FileDownloader.getImpl().getStatus(id, slow.getPath()));
        assertNull(Play.awaitCall("onSlow", 200));
    }

    @Test
    public void copyFileFromAssetsCopiesTheAsset() throws Exception {
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "copy.txt");
        JsonObject reply = call("copyFileFromAssets", "{\"assetsPath\":\"sample.txt\",\"targetFilePath\":\"" + target + "\"}", "onCopy");
        assertEquals(0, reply.get("code").getAsInt());
        // The copied file must equal the asset read through AssetsUtils, decoded as UTF-8.
        assertEquals(AssetsUtils.readAssetsString(activity, "sample.txt", false), new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void launchH5OpensTheWebScreensOnTheUrl() {
        // Each screen has its own method: launchSystemH5 for SimpleWebActivity and launchCustomH5
        // for CustomWebActivity.
        for (Class<?> screen : new Class<?>[]{SimpleWebActivity.class, CustomWebActivity.class}) {
            call(screen == SimpleWebActivity.class ? "launchSystemH5" : "launchCustomH5", "{\"url\":\"" + base + "/text\"}");
            Play.settle(300, 100);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            // Robolectric does not launch the activity from the recorded intent, so it is built
            // from that intent here; both screens use the simple_web_view id.
            Activity web = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            WebView view = web.findViewById(com.xl.common.R.id.simple_web_view);
            assertEquals(base + "/text", shadowOf(view).getLastLoadedUrl());
        }
        // An empty url fails with -1.
        assertEquals(-1, call("launchSystemH5", "{\"url\":\"\"}", "onH5").get("code").getAsInt());
    }

    @Test
    public void sendSystemEmailStartsTheMailApp() {
        call("sendSystemEmail", "{\"email\":\"a@b.c\",\"title\":\"T\",\"content\":\"C\"}");
        Play.settle(300, 100);
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Title and content become the subject and text extras of an ACTION_SENDTO intent with a
        // mailto URI.
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:a@b.c", mail.getDataString());
        assertEquals("T", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("C", mail.getStringExtra(Intent.EXTRA_TEXT));
        // Without an address the mail app still opens, to be given one there.
        call("sendSystemEmail", "{\"title\":\"T\"}");
        Play.settle(300, 100);
        assertEquals("mailto:", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void syncTimeScheduleSetsTheMimeticServerTime() {
        call("syncTimeSchedule", "{\"server_time\":\"1700000000\"}");
        JsonObject times = call("getMimeticTimes", "{}", "onTimes").getAsJsonObject("data");
        long server = times.get("mimetic_server_time").getAsLong();
        // A server_time given as a string is accepted, and the time read back must lie within five
        // seconds after it.
        assertTrue(String.valueOf(server), server >= 1700000000L && server < 1700000005L);
        assertTrue(times.has("app_runtime") && times.has("app_background_runtime"));
        AppActivity.CALLS.clear();
        // A missing server_time fails with -4.
        assertEquals(-4, call("syncTimeSchedule", "{\"time\":1}", "onSync").get("code").getAsInt());
    }

    @Test
    public void coreAISendsBothMessagesToTheToolbox() {
        List<String> got = new ArrayList<>();
        // The local Stub records each message as its type, a space, then its params.
        ICoreAI.Stub toolbox = new ICoreAI.Stub() {
            @Override
            public void sendAIMessage(int type, String params) {
                got.add(type + " " + params);
            }
        };
        // A binder of another process: calls go through the Proxy and the Stub's onTransact.
        IBinder remote = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
                return toolbox.onTransact(code, data, reply, flags);
            }
        };
        // Two seconds of looper time pass before the binder is registered; after initAI two more
        // let the bind and both sends run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The intent must carry the action and package CoreAI binds with, or the registered binder
        // is not used.
        app.setComponentNameAndServiceForBindServiceForIntent(new Intent("com.nq.game.ai.service").setPackage("com.nq.game.toolbox"),
                new ComponentName("com.nq.game.toolbox", "ToolboxService"), remote);
        CoreAI.getInstance().initAI();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Exactly two messages arrive: -1 with app info JSON holding the applicationId, then -2
        // with sdk_configs.json as read from the assets.
        assertEquals(2, got.size());
        assertTrue(got.get(0), got.get(0).startsWith("-1 {") && got.get(0).contains("\"applicationId\":\"com.quaromex.android\""));
        assertEquals("-2 " + AssetsUtils.readAssetsString(GameCore.GLOBAL.obtainApplication(), "sdk_configs.json", true), got.get(1));
    }
}
