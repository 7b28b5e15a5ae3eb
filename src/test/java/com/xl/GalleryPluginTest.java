/*
 * Exercises the gallery plugin end to end under Robolectric. A SQLite-backed content provider on
 * authority "media" plays the device's media store, and setUp fills it with four pictures and
 * enters the game. Each test sends a native call through Play and reads the JSON reply recorded
 * under its callback name. The picking flows send launchGallery, build the GalleryActivity from
 * the intent the game activity started, and drive its grid, folder list, apply button and crop
 * screen by hand. copyPicIntoDest is checked without the gallery screen, and permissions are
 * granted in setUp and refused in one test to reach the dialog path.
 */
package com.xl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.cccgame.android.AppActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quaromex.android.Play;
import com.soldalin.gallery.crop.CropActivity;
import com.soldalin.gallery.launcher.GalleryActivity;
import com.xl.gallery.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The gallery jobs as the game calls them: pictures in the device's media, picked in the gallery
 * (one, several, cropped), and copyPicIntoDest.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPluginTest {
    /** The device's media store: one files table answering the MediaStore queries on authority "media". */
    public static class Media extends ContentProvider {
        /**
         * In-memory database: create(null) opens one with no backing file, so each provider
         * instance starts empty.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Columns carry the MediaStore column names, so every query, whatever its uri,
            // resolves against this one table.
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _display_name TEXT, mime_type TEXT, _size INTEGER,"
                    + " date_added INTEGER, duration INTEGER, media_type INTEGER, bucket_id TEXT, bucket_display_name TEXT, _data TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A uri ending in a number is a single-row lookup by _id that ignores the caller's
            // selection and order; any other uri runs the caller's selection, args and sort order
            // over all rows.
            String id = uri.getLastPathSegment();
            return id.matches("\\d+") ? db.query("files", projection, "_id=?", new String[]{id}, null, null, null)
                    : db.query("files", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row id is appended to the asked uri so addPicture can read it back with
            // parseId; SQLiteDatabase.insert gives -1 on failure, which would then become the id.
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Deletes and updates change nothing and report zero rows.
         */
        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    /** The pictures, newest first. */
    private final List<String> pictures = new ArrayList<>();
    /**
     * The game activity; gallery intents are read from the activities it started.
     */
    private Activity game;

    @Before
    public void setUp() throws Exception {
        // Registers the provider under authority "media", which the MediaStore uris use, before
        // anything queries it.
        Robolectric.buildContentProvider(Media.class).create("media");
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // date_added 4 down to 1 makes d.gif newest, then c, b and a; pictures gets c.png, b.png
        // and a.png in that order, so pictures.get(0) is c.png, the grid's first item.
        addPicture("d.gif", "image/gif", 4, "Camera");
        addPicture("c.png", "image/png", 3, "Shots");
        addPicture("b.png", "image/png", 2, "Camera");
        addPicture("a.png", "image/png", 1, "Shots");
        game = Play.start(null).get();
        // Enters the game and waits up to five seconds for its reply, then clears CALLS so each
        // test sees only its own callbacks.
        Play.send("{\"nativeCallMethod\":\"enterGame\",\"nativeCallbackMethod\":[\"onEnterGame\"]}");
        Play.awaitCall("onEnterGame", 5000);
        AppActivity.CALLS.clear();
    }

    private void addPicture(String name, String mimeType, int added, String bucket) throws IOException {
        File file = new File(app.getFilesDir(), name);
        // Every file is a real 800x600 PNG written with ImageIO, even the one named .gif, so
        // decoding and cropping work on actual pixels; its byte length then fills _size.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", file);
        ContentValues values = new ContentValues();
        values.put("_display_name", name);
        values.put("mime_type", mimeType);
        values.put("_size", file.length());
        values.put("date_added", added);
        values.put("media_type", MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        // bucket_id comes from the folder name's hashCode, so pictures in the same folder (Camera
        // or Shots) share one id and form one folder.
        values.put("bucket_id", String.valueOf(bucket.hashCode()));
        values.put("bucket_display_name", bucket);
        values.put("_data", file.getAbsolutePath());
        long id = ContentUris.parseId(app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values));
        // The picture's bytes, as the media store serves them
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                // The supplier can't throw a checked exception, so an unreadable file surfaces
                // unchecked.
                throw new UncheckedIOException(e);
            }
        });
        // The gif is in the media table but kept out of pictures, matching the three items the
        // gallery grid is expected to list.
        if (!mimeType.equals("image/gif")) pictures.add(file.getAbsolutePath());
    }

    /** launchGallery as the game calls it; returns the opened gallery once it lists its media. */
    private GalleryActivity open(String params) {
        // Params are raw JSON spliced in, and the pick reply goes to onPick.
        Play.send("{\"nativeCallMethod\":\"launchGallery\",\"nativeCallParams\":" + params + ",\"nativeCallbackMethod\":[\"onPick\"]}");
        Play.settle(300, 100);
        // The game starts the gallery for a result; Robolectric only records that intent, so the
        // gallery activity is built from it here.
        Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        // Waits until the grid lists the three non-gif pictures.
        awaitCount(gallery, 3);
        return gallery;
    }

    private static GridView awaitCount(Activity gallery, int count) {
        GridView grid = gallery.findViewById(R.id.rvList);
        // Polls up to 300 times, letting pending tasks run between checks, until the adapter holds
        // count items; the assertion after the loop fails the test if loading never gets there.
        for (int i = 0; i < 300 && grid.getAdapter().getCount() != count; i++) Play.settle(20, 20);
        assertEquals(count, grid.getAdapter().getCount());
        return grid;
    }

    private static void tap(GridView grid, int position) {
        // Clicks the item the way a user tap would, with a freshly made item view, using the
        // position as the item id as well.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
    }

    private static String mark(GridView grid, int position) {
        // The checkView text is the pick order shown on an item: "1" for the first pick, empty
        // when the item is not picked.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.checkView)).getText().toString();
    }

    private static JsonArray awaitPaths() {
        // Waits up to three seconds for onPick; a code other than 0 fails the test, and data is
        // the array of picked file paths.
        String reply = Play.awaitCall("onPick", 3000);
        JsonObject result = JsonParser.parseString(reply).getAsJsonObject();
        assertEquals(0, result.get("code").getAsInt());
        return result.getAsJsonArray("data");
    }

    @Test
    public void picksOneThenSeveralAcrossFolders() {
        // One pick without crop, so a single tap replies at once and finishes the gallery with no
        // apply step.
        GalleryActivity gallery = open("{\"selectedNum\":1,\"cropEnable\":false}");
        tap(gallery.findViewById(R.id.rvList), 1);
        // Position 1 is b.png, the second newest non-gif.
        assertEquals("[\"" + pictures.get(1) + "\"]", awaitPaths().toString());
        assertTrue(gallery.isFinishing());

        AppActivity.CALLS.clear();
        // selectedNum 2 allows two picks, which are sent only through the apply button.
        gallery = open("{\"selectedNum\":2}");
        gallery.findViewById(R.id.tvFolderName).performClick();
        ListView folders = gallery.findViewById(R.id.recyclerView);
        // Three entries: entry 0 lists all three pictures and entry 1 is Shots, besides Camera.
        assertEquals(3, folders.getAdapter().getCount());
        // Back closes the open folder list first
        assertTrue(gallery.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // After back, the folder list is hidden and the gallery is still open.
        assertFalse(folders.isShown() || gallery.isFinishing());
        // Shots holds c.png and a.png, so its grid has two items.
        folders.performItemClick(null, 1, 1);
        GridView grid = awaitCount(gallery, 2);
        assertEquals("Shots", ((TextView) gallery.findViewById(R.id.tvFolderName)).getText().toString());
        // Position 1 in Shots is a.png, which is position 2 in the all-pictures grid.
        tap(grid, 1);
        folders.performItemClick(null, 0, 0);
        grid = awaitCount(gallery, 3);
        // The picture picked in its folder keeps its mark in the all-folder, and a tap there unpicks it
        assertEquals("1", mark(grid, 2));
        tap(grid, 2);
        assertEquals("", mark(grid, 2));
        tap(grid, 2);
        // a.png is picked again as 1 and c.png as 2, so the tap on b.png goes past the limit of
        // two, shows the max toast and leaves the marks as they are.
        tap(grid, 0);
        tap(grid, 1);
        assertEquals(gallery.getString(R.string.gallery_finish_max, 2), ShadowToast.getTextOfLatestToast());
        assertEquals("1", mark(grid, 2));
        // Nothing is replied before apply.
        assertNull(Play.awaitCall("onPick", 100));
        gallery.findViewById(R.id.btnApply).performClick();
        // Paths come in pick order, a.png then c.png, not in grid order.
        assertEquals("[\"" + pictures.get(2) + "\",\"" + pictures.get(0) + "\"]", awaitPaths().toString());
    }

    @Test
    public void cropsOnePictureIntoTheTargetFile() {
        // A crop size is given without selectedNum, and a tap then opens the crop screen instead
        // of replying.
        GalleryActivity gallery = open("{\"cropWidth\":300,\"cropHeight\":200}");
        tap(gallery.findViewById(R.id.rvList), 0);
        Intent intent = shadowOf(gallery).getNextStartedActivityForResult().intent;
        // The crop intent carries the tapped picture's content uri; c.png was inserted second, so
        // its id is 2.
        assertEquals(2, ContentUris.parseId(intent.getData()));
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        crop.findViewById(R.id.btnApply).performClick();
        assertTrue(crop.isFinishing());
        // Finishing the crop screen alone sends nothing; the reply comes only once the gallery
        // gets the crop result.
        assertNull(Play.awaitCall("onPick", 100));
        // Hands the crop screen's result code back to the gallery by hand, with null data, because
        // Robolectric doesn't deliver it.
        shadowOf(gallery).receiveResult(intent, shadowOf(crop).getResultCode(), null);
        String path = awaitPaths().get(0).getAsString();
        // The cropped file is a JPEG named gc plus digits, placed in image_cache.
        assertTrue(path, path.matches(".*/image_cache/gc\\d+\\.jpg"));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Decodes only the header to read the size: the 800x600 source comes out at exactly
        // 300x200.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        assertEquals(300, bounds.outWidth);
        assertEquals(200, bounds.outHeight);
    }

    @Test
    public void copyPicIntoDestAnswersTheCopiedPathOrEmpty() {
        String src = pictures.get(0);
        File dest = new File(app.getFilesDir(), "out/x.png");
        // With destPath, the copy lands at destPath/destFileName and the reply is that absolute
        // path; the test doesn't create the out directory first.
        assertEquals(dest.getAbsolutePath(), copy("{\"srcFile\":\"" + src + "\",\"destFileName\":\"x.png\",\"destPath\":\"" + dest.getParent() + "\"}"));
        assertEquals(new File(src).length(), dest.length());
        // Without destPath, the copy goes into an image_cache directory.
        String cached = copy("{\"srcFile\":\"" + src + "\",\"destFileName\":\"y.png\"}");
        assertTrue(cached, cached.endsWith("/image_cache/y.png") && new File(cached).isFile());
        // A missing source file, or no srcFile at all, answers data as an empty string.
        assertEquals("", copy("{\"srcFile\":\"" + src + ".none\",\"destFileName\":\"z.png\"}"));
        assertEquals("", copy("{\"destFileName\":\"z.png\"}"));
    }

    private static String copy(String params) {
        // Clears CALLS so awaitCall sees this copy's reply and not an earlier one under the same
        // callback.
        AppActivity.CALLS.clear();
        Play.send("{\"nativeCallMethod\":\"copyPicIntoDest\",\"nativeCallParams\":" + params + ",\"nativeCallbackMethod\":[\"onCopy\"]}");
        // Only data is read; the code field isn't checked.
        return JsonParser.parseString(Play.awaitCall("onCopy", 3000)).getAsJsonObject().get("data").getAsString();
    }

    @Test
    public void backOrARefusedPermissionClosesWithoutReply() {
        GalleryActivity gallery = open("{}");
        // Back finishes the gallery; the awaitCall at the end checks that neither path sent an
        // onPick reply.
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());

        // With both permissions revoked, the next gallery asks for them.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Play.send("{\"nativeCallMethod\":\"launchGallery\",\"nativeCallParams\":{},\"nativeCallbackMethod\":[\"onPick\"]}");
        Play.settle(300, 100);
        gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(game).getNextStartedActivityForResult().intent).setup().get();
        Play.settle(300, 100);
        ShadowActivity.PermissionsRequest request = shadowOf(gallery).getLastRequestedPermission();
        // Answers the recorded request as denied for both permissions, as the user would.
        gallery.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        Play.settle(300, 100);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The refusal shows a dialog and the gallery stays open until a button is chosen.
        assertFalse(gallery.isFinishing());
        // The negative button closes the gallery.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Play.settle(100, 50);
        assertTrue(gallery.isFinishing());
        assertNull(Play.awaitCall("onPick", 300));
    }
}
