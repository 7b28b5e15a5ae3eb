/*
 * Uploads a 70000-byte file through the uploadQiNiu job to a local HTTP server that writes into a
 * temporary folder, then checks the reply and the stored bytes. The call helper sends each job as
 * the game would and parses the reply that arrives for the onReply callback. After the successful
 * upload, the same params template gets an empty token (the server's 401 status comes back as the
 * reply code) and then a path to a file that does not exist.
 */
package com.xl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cccgame.android.AppActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaromex.android.Play;
import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import stub.qiniu.UploadServer;

/**
 * uploadQiNiu against the local storage-server stand-in, as the game calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class QiNiuPluginTest {
    /**
     * Each test gets a fresh folder, which JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Params are spliced in as raw JSON, not as a quoted string; clearing AppActivity.CALLS first
     * drops anything earlier calls left there.
     */
    private static JsonObject call(String method, String params) {
        AppActivity.CALLS.clear();
        Play.send("{\"nativeCallMethod\":\"" + method + "\",\"nativeCallParams\":" + params + ",\"nativeCallbackMethod\":[\"onReply\"]}");
        return JsonParser.parseString(Play.awaitCall("onReply", 5000)).getAsJsonObject();
    }

    @Test
    public void uploadQiNiuStoresTheFileAndRepliesTheServersHashAndKey() throws Exception {
        File store = tmp.newFolder("store");
        // Port 0 lets the system pick a free port, which is read back below through
        // getAddress().getPort().
        HttpServer server = UploadServer.start(0, store);
        try {
            Play.start(null);
            call("enterGame", "{}");
            byte[] bytes = new byte[70000];
            // The cast wraps, so the bytes vary: i = 37 gives 259, stored as 3.
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 7);
            File file = tmp.newFile("a.bin");
            Files.write(file.toPath(), bytes);
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/putb64/-1";
            // The file path goes into the JSON unescaped, so the temporary path must contain no
            // quotes or backslashes.
            String params = "{\"filePath\":\"" + file + "\",\"url\":\"" + url + "\",\"token\":\"%s\"}";

            JsonObject data = call("uploadQiNiu", String.format(params, "t0k3n")).getAsJsonObject("data");
            String key = data.get("key").getAsString();
            // The server replies with a hash equal to the key, and the key is also the file's name
            // inside store.
            assertEquals(key, data.get("hash").getAsString());
            assertArrayEquals(bytes, Files.readAllBytes(new File(store, key).toPath()));

            // the server refuses an upload without a token; its HTTP answer reaches the game
            assertEquals(401, call("uploadQiNiu", String.format(params, "")).get("code").getAsInt());
            // Renaming the path to none.bin points at a file that was never written, while the
            // non-empty token keeps the server's 401 out of this case.
            JsonObject missing = call("uploadQiNiu", String.format(params, "t").replace("a.bin", "none.bin"));
            assertEquals("无法读取此文件", missing.get("msg").getAsString());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
