/*
 * Drives each SystemPlugin job the way the game does: a JSON message naming the method, its params
 * and the callback "cb" goes to Play.send, and Play.awaitCall returns the reply, whose code, msg
 * and data the tests check. Before a call, Robolectric shadows set device state such as memory,
 * granted permissions, installed packages, the network or the manufacturer. Afterwards they show
 * what the job did: started activities, toasts, dialogs and scanned media paths. setUp starts Play
 * and sends enterGame before every test. Jobs that never reply are called with a 300 ms wait and
 * expected to return null. WeChatPluginTest reuses the static call helpers.
 */
package com.xl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.WallpaperManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.provider.Settings;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.belrozo.game.core.GameCore;
import com.cccgame.android.AppActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaromex.android.Play;
import com.quaromex.android.core.activity.OnePixelActivity;
import com.sxl.expose.system.receiver.NetworkStateReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * SystemPlugin jobs: each call goes through EngineBridge.gameCallNative to the plugin, and its reply
 * back to the stand-in game.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemPluginTest {
    /**
     * Filled through String.format with a field name, this is the exact msg a job replies when a
     * required field is missing or empty.
     */
    private static final String FAIL_TIPS = "交互参数缺失错误：缺少必要的【%s】字段，请补充完整";
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Play must be started, and enterGame answered, before any plugin job is sent.
        Play.start(null);
        assertNotNull(call("enterGame", "{}"));
        app = RuntimeEnvironment.getApplication();
        // FileProvider keeps its roots across tests, while each test gets new directories
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    @Test
    public void deviceInfoJobs() {
        // The job's reply ends with a "/", which the expected value appends.
        assertEquals(app.getExternalFilesDir(null).getAbsolutePath() + "/", data(call("getExternalFilesDir", "{}")).getAsString());
        assertEquals(app.getExternalCacheDir().getAbsolutePath() + "/", data(call("getExternalCacheDir", "{}")).getAsString());
        // Only the presence of keys is checked, since the values depend on the emulated device.
        assertTrue(data(call("getSystemRuntime", "{}")).getAsJsonObject().has("systemRuntime"));
        assertFalse(data(call("isNotchScreen", "{}")).getAsJsonObject().get("notch").getAsBoolean());
        assertTrue(data(call("getStatusBarHeight", "{}")).getAsJsonObject().has("height"));

        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        // The long shift gives 4294967296; as an int, 4 << 30 would overflow to 0.
        info.totalMem = 4L << 30;
        info.availMem = 1L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
        JsonObject memory = data(call("getCurrentMemoryInfo", "{}")).getAsJsonObject();
        assertEquals(4L << 30, memory.get("totalMem").getAsLong());
        assertEquals(1L << 30, memory.get("availMem").getAsLong());

        // The OAID stand-in reports the device as unsupported: the ids are saved without an oaid.
        JsonObject ids = data(call("fetchDeviceIds", "{}")).getAsJsonObject();
        // The reply carries androidId but no oaid key.
        assertTrue(ids.has("androidId"));
        assertFalse(ids.has("oaid"));
        // The device_ids_info repository must hold an empty map after the call.
        assertTrue(((java.util.Map<?, ?>) GameCore.REPOSITORIES.obtain("device_ids_info")).isEmpty());
    }

    @Test
    public void installApk() throws Exception {
        // Here the params are a bare JSON string holding the path, and the error msg repeats that
        // path.
        assertEquals("文件路径不存在: /nope.apk", call("installApk", "\"/nope.apk\"").get("msg").getAsString());

        // A file under the external files dir is served through the provider's external_files
        // root, as the expected URI shows.
        File apk = write(new File(app.getExternalFilesDir(null), "game.apk"), "apk");
        assertEquals(0, call("installApk", "\"" + apk + "\"").get("code").getAsInt());
        Intent intent = nextStarted();
        assertEquals("android.intent.action.INSTALL_PACKAGE", intent.getAction());
        assertEquals("content://com.quaromex.android.fileprovider/external_files/game.apk", intent.getData().toString());
        assertEquals("application/vnd.android.package-archive", intent.getType());
    }

    @Test
    public void restartAppStartsTheLauncherAndExits() {
        // The manager is replaced so that the System.exit done by restartApp can be observed
        // without ending the test JVM.
        SecurityManager old = System.getSecurityManager();
        // A one-element array lets the anonymous class record the status; -1 means exit was never
        // called.
        int[] exitStatus = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allowing every other permission keeps the rest of the run working while this manager
            // is installed.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                // Throwing stops the exit; the status has already been recorded.
                throw new SecurityException("exit");
            }
        });
        try {
            // restartApp sends no reply, so the short wait returns null.
            assertNull(call("restartApp", "{}", 300));
        } finally {
            // Restored in finally so that later tests run without this manager.
            System.setSecurityManager(old);
        }
        assertEquals(0, exitStatus[0]);
        Intent intent = nextStarted();
        assertEquals(AppActivity.class.getName(), intent.getComponent().getClassName());
        // Only the CLEAR_TASK bit of the flags is checked.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void setWallpaper() throws Exception {
        // {"a":1} is a valid object that lacks wallpaperPath.
        assertEquals(String.format(FAIL_TIPS, "wallpaperPath"), call("setWallpaper", "{\"a\":1}").get("msg").getAsString());

        // A device of no listed vendor opens the system's crop-and-set screen.
        File external = picture(new File(app.getExternalFilesDir(null), "wall.png"), 20, 10);
        assertTrue(data(call("setWallpaper", "{\"wallpaperPath\":\"" + external + "\"}")).getAsBoolean());
        Intent crop = nextStarted();
        assertEquals(WallpaperManager.ACTION_CROP_AND_SET_WALLPAPER, crop.getAction());
        assertEquals("content://com.quaromex.android.fileprovider/external_files/wall.png", crop.getData().toString());

        // The second picture sits in internal storage and is sent after the manufacturer is set to
        // Xiaomi, so the reply path changes: ATTACH_DATA aimed at the theme manager, with the URI
        // under the files root.
        File picture = picture(new File(app.getFilesDir(), "wall.png"), 20, 10);
        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(data(call("setWallpaper", "{\"wallpaperPath\":\"" + picture + "\"}")).getAsBoolean());
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_ATTACH_DATA, intent.getAction());
        assertEquals("com.android.thememanager", intent.getPackage());
        assertEquals("content://com.quaromex.android.fileprovider/files/wall.png", intent.getData().toString());
    }

    @Test
    public void launchOtherApps() {
        // An empty string is enough; the market URI is built from the app's own package.
        assertEquals(0, call("launchMarket", "\"\"").get("code").getAsInt());
        assertEquals("market://details?id=com.quaromex.android", nextStarted().getData().toString());

        // An empty androidKey counts as missing.
        assertEquals(String.format(FAIL_TIPS, "androidKey"), call("joinQQGroup", "{\"androidKey\":\"\"}").get("msg").getAsString());
        assertEquals(0, call("joinQQGroup", "{\"androidKey\":\"k1\"}").get("code").getAsInt());
        // Only the URI prefix is checked.
        assertTrue(nextStarted().getData().toString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url=") );

        assertEquals(String.format(FAIL_TIPS, "scheme"), call("launchOfficialCommunity", "{\"a\":1}").get("msg").getAsString());
        assertEquals(0, call("launchOfficialCommunity", "{\"scheme\":\"club://home\"}").get("code").getAsInt());
        assertEquals("club://home", nextStarted().getData().toString());

        // A missing uri answers code -4 rather than a FAIL_TIPS message.
        assertEquals(-4, call("launchFacebookClient", "{\"a\":1}").get("code").getAsInt());
        // Facebook is not installed
        assertEquals(-1, call("launchFacebookClient", "{\"uri\":\"fb://page/1\"}").get("code").getAsInt());
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(app.getPackageManager()).installPackage(facebook);
        assertEquals(0, call("launchFacebookClient", "{\"uri\":\"fb://page/1\"}").get("code").getAsInt());
        assertEquals("fb://page/1", nextStarted().getData().toString());
    }

    @Test
    public void permissionStates() {
        // Camera is granted; storage is not.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // Rationale set to true for RECORD_AUDIO is what makes microphone report true under
        // permissionForbade below.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale("android.permission.RECORD_AUDIO", true);
        JsonObject granted = data(call("hasPermission", "[\"camera\",\"storage\",\"nope\"]")).getAsJsonObject();
        assertTrue(granted.get("camera").getAsBoolean());
        assertFalse(granted.get("storage").getAsBoolean());
        // Size 2 shows that the unknown name "nope" is dropped when other names map; an array of
        // unknown names alone fails instead, as the loop below checks.
        assertEquals(2, granted.size());
        JsonObject forbade = data(call("permissionForbade", "[\"microphone\",\"camera\"]")).getAsJsonObject();
        assertTrue(forbade.get("microphone").getAsBoolean());
        assertFalse(forbade.get("camera").getAsBoolean());

        // All three array-taking jobs give the same two messages, one for an empty array and one
        // for an array of unknown names only.
        for (String method : new String[]{"hasPermission", "permissionForbade", "checkPermission"}) {
            assertEquals("权限参数数组为空", call(method, "[]").get("msg").getAsString());
            assertEquals("映射原生权限组失败，错误的权限参数", call(method, "[\"nope\"]").get("msg").getAsString());
        }
        // This job takes an object whose permissions field holds the array.
        assertEquals("权限参数数组为空", call("checkPermissionWithRemindDialog", "{\"permissions\":[]}").get("msg").getAsString());
    }

    @Test
    public void checkPermissionAlreadyGranted() {
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        // Permission checks go through a started activity, so permissionCall is used instead of
        // call.
        JsonObject result = data(permissionCall("checkPermission", "[\"camera\"]")).getAsJsonObject();
        assertTrue(result.get("allGranted").getAsBoolean());
        assertEquals("android.permission.CAMERA", result.getAsJsonArray("grantedList").get(0).getAsString());
    }

    @Test
    public void checkPermissionDeniedShowsRemindDialogThatOpensSettings() {
        // Camera is not granted, so the request is denied and the remind dialog is built from the
        // given texts.
        JsonObject result = data(permissionCall("checkPermissionWithRemindDialog",
                "{\"permissions\":[\"camera\"],\"title\":\"T\",\"desc\":\"D\",\"negativeText\":\"No\",\"positiveText\":\"Go\"}")).getAsJsonObject();
        assertFalse(result.get("allGranted").getAsBoolean());
        assertEquals("android.permission.CAMERA", result.getAsJsonArray("deniedList").get(0).getAsString());

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the started intent is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.quaromex.android", settings.getData().toString());
    }

    @Test
    public void settingsPages() {
        // openAppSetting and openAppPermissionPage give no reply, hence the short waits and the
        // null results.
        assertNull(call("openAppSetting", "{}", 300));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, nextStarted().getAction());
        assertNull(call("openAppPermissionPage", "{}", 300));
        assertEquals("package:com.quaromex.android", nextStarted().getData().toString());

        assertEquals(0, call("openNotificationSetting", "{}").get("code").getAsInt());
        Intent intent = nextStarted();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, intent.getAction());
        assertEquals("com.quaromex.android", intent.getStringExtra(Settings.EXTRA_APP_PACKAGE));

        // No channelId key gives -3; an empty channelId asks about the app as a whole
        // (totalChannel true), while an unknown channel "none" gives false for both fields.
        assertEquals(-3, call("checkNotificationEnable", "{}").get("code").getAsInt());
        JsonObject whole = data(call("checkNotificationEnable", "{\"channelId\":\"\"}")).getAsJsonObject();
        assertTrue(whole.get("enable").getAsBoolean());
        assertTrue(whole.get("totalChannel").getAsBoolean());
        JsonObject channel = data(call("checkNotificationEnable", "{\"channelId\":\"none\"}")).getAsJsonObject();
        assertFalse(channel.get("enable").getAsBoolean());
        assertFalse(channel.get("totalChannel").getAsBoolean());
    }

    @Test
    public void network() {
        // setUp has already left a NetworkStateReceiver registered on the application.
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(r -> r.broadcastReceiver instanceof NetworkStateReceiver));
        assertTrue(data(call("checkNetAvailable", "{}")).getAsBoolean());
        // With no active network info, checkNetAvailable turns false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(data(call("checkNetAvailable", "{}")).getAsBoolean());
    }

    @Test
    public void clipboardAndToast() {
        // An empty content counts as missing.
        assertEquals(String.format(FAIL_TIPS, "content"), call("copyToClipboard", "{\"content\":\"\"}").get("msg").getAsString());
        assertEquals(0, call("copyToClipboard", "{\"content\":\"hello\"}").get("code").getAsInt());
        // What copyToClipboard wrote is read back through getClipboard.
        assertEquals("hello", data(call("getClipboard", "{}")).getAsString());

        assertEquals(String.format(FAIL_TIPS, "msg"), call("showToast", "{\"msg\":\"\"}").get("msg").getAsString());
        assertEquals(0, call("showToast", "{\"msg\":\"hi\"}").get("code").getAsInt());
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void saveMediaToGallery() throws Exception {
        // mkdirs makes sure listFiles below returns an array, not null.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File picture = picture(new File(app.getFilesDir(), "a.png"), 4, 4);
        StringBuilder more = new StringBuilder();
        // Five more 2x2 pictures named 0.png to 4.png, each with its leading comma, make six paths
        // in the array.
        for (int i = 0; i < 5; i++) more.append(",\"").append(picture(new File(app.getFilesDir(), i + ".png"), 2, 2)).append('"');
        JsonObject saved = data(call("savePictures", "[\"" + picture + "\"" + more + "]")).getAsJsonObject();
        // The reply maps each source path to its own success flag.
        assertTrue(saved.get(picture.getPath()).getAsBoolean());
        // Each picture of one call gets its own copy.
        File[] copies = pictures.listFiles((d, n) -> n.endsWith(".png"));
        // 1 + 5 sources give 6 PNG copies.
        assertEquals(6, copies.length);
        // the gallery is told of the public copy, not of the source
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copies[0].getAbsolutePath()));

        File video = write(new File(app.getFilesDir(), "v.mp4"), "mp4");
        assertTrue(data(call("saveVideos", "[\"" + video + "\"]")).getAsJsonObject().get(video.getPath()).getAsBoolean());
        // A remote URL is refused before any copy is made.
        assertEquals("请使用本地资源路径", call("savePictures", "[\"https://x/y.png\"]").get("msg").getAsString());
        // An empty array answers -3.
        assertEquals(-3, call("saveVideos", "[]").get("code").getAsInt());
    }

    @Test
    public void compressPictures() throws Exception {
        // 3000x1000 must come out 750 wide, a quarter of the source width.
        File big = picture(new File(app.getFilesDir(), "big.png"), 3000, 1000);
        // The reply maps the source path to the compressed file's path.
        JsonObject result = data(call("compressPictures", "[\"" + big + "\"]")).getAsJsonObject();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding reads the size without allocating the bitmap.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.get(big.getPath()).getAsString(), options);
        assertEquals(750, options.outWidth);
        assertEquals(-3, call("compressPictures", "[]").get("code").getAsInt());
    }

    @Test
    public void unzipFile() throws Exception {
        // The entry sits in a subfolder, so unzipping must create sub/ under the target.
        File zip = new File(app.getFilesDir(), "res.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("sub/a.txt"));
            out.write("A".getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        File dir = new File(app.getFilesDir(), "res");
        // The target folder does not exist beforehand.
        assertTrue(data(call("unzipFile", "{\"sourceFilePath\":\"" + zip + "\",\"unZipDirectory\":\"" + dir + "\"}")).getAsBoolean());
        assertEquals("A", new String(Files.readAllBytes(new File(dir, "sub/a.txt").toPath()), StandardCharsets.UTF_8));

        String illegal = "解压失败，非法文件或文件不存在";
        // Without sourceFilePath, the job answers the illegal-file message.
        assertEquals(illegal, call("unzipFile", "{\"unZipDirectory\":\"" + dir + "\"}").get("msg").getAsString());
        File notZip = write(new File(app.getFilesDir(), "bad.zip"), "not a zip");
        // The file exists but is not a zip; it goes to a separate target (res2) and the reply msg
        // is "fail".
        assertEquals("fail", call("unzipFile", "{\"sourceFilePath\":\"" + notZip + "\",\"unZipDirectory\":\"" + dir + "2\"}").get("msg").getAsString());
    }

    @Test
    public void shareToMoreApps() throws Exception {
        // shareToMoreApps gives no reply; the started chooser wraps the real send intent under
        // EXTRA_INTENT.
        assertNull(call("shareToMoreApps", "{\"shareType\":\"text\",\"text\":{\"title\":\"T\",\"content\":\"hello\"}}", 300));
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("hello", text.getStringExtra(Intent.EXTRA_TEXT));

        File a = write(new File(app.getFilesDir(), "s1.png"), "1"), b = write(new File(app.getFilesDir(), "s2.png"), "2");
        // Two pictures give one SEND_MULTIPLE intent carrying two stream URIs.
        assertNull(call("shareToMoreApps", "{\"shareType\":\"picture\",\"picture\":{\"pictureUris\":[\"" + a + "\",\"" + b + "\"]}}", 300));
        Intent pictures = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, pictures.getAction());
        assertEquals(2, pictures.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());

        // gif is not an accepted shareType.
        assertEquals("系统不支持分享此类媒体类型", call("shareToMoreApps", "{\"shareType\":\"gif\"}").get("msg").getAsString());
        // A local path that does not exist is refused with the same msg as a remote one.
        assertEquals("请使用本地资源路径", call("shareToMoreApps", "{\"shareType\":\"video\",\"video\":{\"videoUris\":[\"/nope.mp4\"]}}").get("msg").getAsString());
    }

    @Test
    public void turnOnBluetooth() {
        // The connect permission is granted and the adapter disabled first, so enabling it is the
        // visible effect of a call that gives no reply.
        shadowOf(app).grantPermissions("android.permission.BLUETOOTH_CONNECT");
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        adapter.disable();
        assertNull(call("turnOnBluetooth", "{}", 300));
        assertTrue(adapter.isEnabled());
    }

    /** Sends a call as the game would and returns the reply that reaches the game (null: none within wait ms). */
    static JsonObject call(String method, String params, long wait) {
        // Clearing AppActivity.CALLS first drops entries from earlier calls.
        AppActivity.CALLS.clear();
        Play.send("{\"nativeCallMethod\":\"" + method + "\",\"nativeCallParams\":" + params + ",\"nativeCallbackMethod\":[\"cb\"]}");
        String reply = Play.awaitCall("cb", wait);
        return reply == null ? null : JsonParser.parseString(reply).getAsJsonObject();
    }

    static JsonObject call(String method, String params) {
        // The default wait is 5000 ms, for jobs expected to reply.
        return call(method, params, 5000);
    }

    /** A permission call: the holder activity that it starts is created, where PermissionX asks; a request is denied. */
    private JsonObject permissionCall(String method, String params) {
        // Sends without waiting, since the reply comes only after the holder activity has run.
        AppActivity.CALLS.clear();
        Play.send("{\"nativeCallMethod\":\"" + method + "\",\"nativeCallParams\":" + params + ",\"nativeCallbackMethod\":[\"cb\"]}");
        Intent holder = nextStarted();
        assertEquals(OnePixelActivity.class.getName(), holder.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; idling then runs the
        // permission request it posts.
        OnePixelActivity activity = Robolectric.buildActivity(OnePixelActivity.class, holder).setup().get();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // No request means the permission was already granted, so nothing is answered.
        if (request != null) {
            // Every requested permission is answered as denied, one result per name.
            int[] denied = new int[request.requestedPermissions.length];
            java.util.Arrays.fill(denied, android.content.pm.PackageManager.PERMISSION_DENIED);
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, denied);
        }
        String reply = Play.awaitCall("cb", 5000);
        // After replying, the holder must finish itself.
        assertTrue(activity.isFinishing());
        return JsonParser.parseString(reply).getAsJsonObject();
    }

    private static JsonElement data(JsonObject reply) {
        // The whole reply is the failure message, so a non-zero code shows its msg.
        assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
        return reply.get("data");
    }

    private Intent nextStarted() {
        // Started intents are taken one at a time from the queue, and none left fails the test.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private static File write(File file, String content) throws Exception {
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    private static File picture(File file, int width, int height) throws Exception {
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank ARGB bitmap written as PNG; the quality value has no effect on PNG output.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
