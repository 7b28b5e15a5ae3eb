/*
 * Builds a CursorLoader over the external MediaStore files table that returns images, videos or
 * both, newest first, from every folder or from one bucket. newInstance picks one of four
 * selection builders from GalleryConfig and the folder. It pairs that builder with an argument
 * array whose length matches the builder's placeholders, then passes both to the private
 * constructor. Each builder ends with setFilter, which reads GalleryConfig again to add the size
 * and MIME-type exclusions. Content changes are ignored, so a loaded cursor stays as it is.
 */
package com.soldalin.gallery.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.loader.content.CursorLoader;

import com.soldalin.gallery.impl.GalleryConfig;
import com.soldalin.gallery.model.FolderInfo;

public class AlbumMediaLoader extends CursorLoader {
    /**
     * The files table holds both images and videos, so a single query can return a mix of the two,
     * narrowed by media type.
     */
    private static final Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private static final String[] PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DURATION
    };
    /**
     * Newest added items come first.
     */
    private static final String ORDER_BY = MediaStore.Images.Media.DATE_ADDED + " DESC";

    /**
     * Two entries, matching the two media type placeholders in getSelectionAll.
     */
    private static final String[] SELECTION_ALL_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
    };

    private static final String[] getSelectionArgsForSingleMediaType(int mediaType) {
        return new String[]{String.valueOf(mediaType)};
    }

    /**
     * Three entries in the order of getSelectionAlbumAll's placeholders: image type, video type,
     * then the bucket id.
     */
    private static final String[] getSelectionAlbumArgs(String albumId) {
        return new String[]{
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
                String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
                albumId
        };
    }

    /**
     * Two entries in the order of getSelectionAlbumSingle's placeholders: the one media type, then
     * the bucket id.
     */
    private static final String[] getSelectionAlbumArgsForSingleMediaType(int mediaType, String albumId) {
        return new String[]{
                String.valueOf(mediaType),
                albumId
        };
    }

    private static final String SELECTION_ALL_FOR_SINGLE_MEDIA_TYPE =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND "
                    + MediaStore.MediaColumns.SIZE + ">0";
    /**
     * Used for all folders when only one media type is shown; its single placeholder is filled by
     * getSelectionArgsForSingleMediaType.
     */
    private static final String getSelectionAllSingle() {
        StringBuffer sb = new StringBuffer(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
        setFilter(sb);
        return sb.toString();
    }

    private static final String SELECTION_ALL =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)"
                    + " AND "
                    + MediaStore.MediaColumns.SIZE + ">0";
    private static final String getSelectionAll() {
        // The two media type tests are wrapped in parentheses because AND binds tighter than OR in
        // SQL; without them the size and MIME filters from setFilter would apply only to the
        // second type.
        StringBuffer sb = new StringBuffer("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
        sb.append(" OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + ")");
        setFilter(sb);
        return sb.toString();
    }

    private static final String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND  "
                    + MediaStore.Files.FileColumns.BUCKET_ID + "=?"
                    + " AND "
                    + MediaStore.MediaColumns.SIZE + ">0";
    private static final String getSelectionAlbumSingle() {
        StringBuffer sb = new StringBuffer(MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
        sb.append(" AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?");
        setFilter(sb);
        return sb.toString();
    }

    private static final String SELECTION_ALBUM =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " OR "
                    + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)"
                    + " AND  "
                    + MediaStore.Files.FileColumns.BUCKET_ID + "=?"
                    + " AND "
                    + MediaStore.MediaColumns.SIZE + ">0";

    /**
     * Three placeholders in order: image type, video type, bucket id; the parentheses keep the
     * bucket test out of the OR.
     */
    private static final String getSelectionAlbumAll() {
        StringBuffer sb = new StringBuffer("(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?");
        sb.append(" OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?)");
        sb.append(" AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?");
        setFilter(sb);
        return sb.toString();
    }

    /**
     * Appends AND clauses to the selection built so far. First comes a positive size test. Next
     * come gif and webp exclusions, added only when GalleryConfig turns those types off. Last
     * comes a fixed list of raw, bitmap, HEIF and video container types that are always excluded.
     * The literals are inlined rather than bound, so the argument arrays need no extra entries.
     * For example, with showGif false and showWebp true the clause gains one gif test and no webp
     * test before the fixed list.
     */
    private static void setFilter(StringBuffer sb) {
        GalleryConfig config = GalleryConfig.getInstance();
        sb.append(" AND " + MediaStore.MediaColumns.SIZE + ">0");
        if (!config.showGif) {
            sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/gif'");
        }
        if (!config.showWebp) {
            sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/webp'");
        }
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-ms-bmp'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/vnd.wap.wbmp'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/heif'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-adobe-dng'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-canon-cr2'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-nikon-nef'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-nikon-nrw'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-sony-arw'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-panasonic-rw2'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-olympus-orf'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-fuji-raf'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-pentax-pef'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='image/x-samsung-srw'");

        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/mpeg'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/quicktime'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/3gpp'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/3gpp2'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/x-matroska'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/webm'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/mp2ts'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/avi'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/x-ms-wmv'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/x-ms-asf'");
        sb.append(" AND " + MediaStore.Files.FileColumns.MIME_TYPE + "!='video/mp2p'");
    }

    /**
     * Private so loaders are made only through newInstance, which keeps each selection paired with
     * its matching arguments.
     */
    private AlbumMediaLoader(Context context, String selection, String[] selectionArgs) {
        super(context, QUERY_URI, PROJECTION, selection, selectionArgs, ORDER_BY);
    }

    /**
     * Images-only is checked before videos-only, so if both report true only images are queried;
     * with neither, both types are allowed. For a single folder its getId() is bound as the bucket
     * id. For example, showing only videos in one folder yields media_type=? AND bucket_id=? plus
     * the filters, with args [video type, id]. A null folder throws a NullPointerException at
     * isAll().
     */
    public static CursorLoader newInstance(Context context, FolderInfo folder) {
        GalleryConfig config = GalleryConfig.getInstance();
        String selection;
        String[] selectionArgs;
        if (folder.isAll()) {
            if (config.onlyShowImages()) {
                selection = getSelectionAllSingle();
                selectionArgs = getSelectionArgsForSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
            } else if (config.onlyShowVideos()) {
                selection = getSelectionAllSingle();
                selectionArgs = getSelectionArgsForSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
            } else {
                selection = getSelectionAll();
                selectionArgs = SELECTION_ALL_ARGS;
            }
        } else {
            if (config.onlyShowImages()) {
                selection = getSelectionAlbumSingle();
                selectionArgs = getSelectionAlbumArgsForSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE,
                        folder.getId());
            } else if (config.onlyShowVideos()) {
                selection = getSelectionAlbumSingle();
                selectionArgs = getSelectionAlbumArgsForSingleMediaType(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO,
                        folder.getId());
            } else {
                selection = getSelectionAlbumAll();
                selectionArgs = getSelectionAlbumArgs(folder.getId());
            }
        }
        return new AlbumMediaLoader(context, selection, selectionArgs);
    }

    /**
     * CursorLoader's default would restart the load when the media store changes; the empty body
     * means newly added or removed media appear only after a new load.
     */
    @Override
    public void onContentChanged() {
        // 忽略媒体库内容变化，不自动重新加载
    }
}
