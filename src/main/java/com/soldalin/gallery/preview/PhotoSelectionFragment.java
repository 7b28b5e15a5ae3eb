/*
 * Lists the media store's images or videos folder by folder and returns the user's choice to the
 * host activity, which must implement LoadListener. Once the view exists the host is asked to
 * load. loadAlbumData scans once to build the folders and their counts, and showFolder restarts a
 * loader whose cursor fills the grid. In single mode a tap picks the item at once; in multi mode a
 * tap toggles the item in selected up to maxNum, and apply picks the whole list. pick sends a lone
 * image to CropActivity when cropping is enabled, and otherwise reports Uris and file paths.
 */
package com.soldalin.gallery.preview;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.soldalin.gallery.crop.CropActivity;
import com.soldalin.gallery.crop.CropConfig;
import com.soldalin.gallery.impl.GalleryConfig;
import com.soldalin.gallery.loader.AlbumMediaLoader;
import com.soldalin.gallery.model.FolderInfo;
import com.xl.gallery.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * 相册选择页：按文件夹列出媒体库中的图片/视频，单选（uiType 0）或多选最多 maxNum 张（uiType 1），
 * 需要裁剪时先进入裁剪页，结果交给宿主的 LoadListener.onResult
 */
public class PhotoSelectionFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Request code that onActivityResult matches to recognise the crop screen's result.
     */
    private static final int REQUEST_CROP = 1;

    /**
     * Callbacks to the host activity: one to start loading after the view is created, one to
     * deliver the final selection.
     */
    public interface LoadListener {
        /** 请求加载数据（宿主先申请存储权限，通过后调用 loadAlbumData） */
        void onLoadData(Fragment fragment);

        /**
         * The two lists are parallel: the i-th path belongs to the i-th Uri.
         */
        void onResult(ArrayList<Uri> uris, ArrayList<String> results);
    }

    /**
     * One grid item built from a cursor row; uri must be non-null because equals and hashCode
     * dereference it.
     */
    private static class Media {
        Uri uri;
        String mimeType;
        /**
         * Milliseconds, as read from the DURATION column, and shown as mm:ss.
         */
        long duration;

        /** 同一 uri 即同一媒体：切换文件夹后重新生成的对象仍能找到已选中的项 */
        @Override
        public boolean equals(Object o) {
            return o instanceof Media && ((Media) o).uri.equals(uri);
        }

        @Override
        public int hashCode() {
            return uri.hashCode();
        }
    }

    /**
     * Read once when the fragment object is constructed, so a later GalleryConfig start does not
     * change what this instance uses.
     */
    private final GalleryConfig config = GalleryConfig.getInstance();
    /**
     * After loadAlbumData, index 0 is the all-media entry, followed by the buckets in the order
     * they were first seen.
     */
    private final List<FolderInfo> folders = new ArrayList<>();
    /**
     * Items of currentFolder, rebuilt from scratch on each loader result.
     */
    private final List<Media> medias = new ArrayList<>();
    /**
     * Keeps selection order; an item's index plus one is the number shown when countable is set.
     */
    private final ArrayList<Media> selected = new ArrayList<>();
    private FolderInfo currentFolder;
    private LoadListener listener;
    private View folderPanel;
    private TextView tvFolderName;
    private TextView btnApply;
    private final BaseAdapter mediaAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return medias.size();
        }

        @Override
        public Object getItem(int position) {
            return medias.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                // Multi mode uses a layout with a checkView; the null check below covers the
                // single layout.
                view = LayoutInflater.from(parent.getContext()).inflate(config.uiType == 1
                        ? R.layout.gallery_item_multiple : R.layout.gallery_item_single, parent, false);
            }
            Media media = medias.get(position);
            config.imageEngine.loadImage(parent.getContext(), media.uri, (ImageView) view.findViewById(R.id.ivPhoto));
            TextView tvTime = view.findViewById(R.id.tvTime);
            // Truncates to whole seconds, so 125400 ms shows 02:05; minutes are not wrapped into
            // hours, so 3725 s shows 62:05.
            long seconds = media.duration / 1000;
            tvTime.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
            // The duration label is visible only for video MIME types; mimeType must be non-null
            // here.
            tvTime.setVisibility(media.mimeType.startsWith("video") ? View.VISIBLE : View.GONE);
            TextView checkView = view.findViewById(R.id.checkView);
            if (checkView != null) {
                // The index is -1 when the item is not selected. For example, the third item
                // picked shows 3 when countable is set, and a check mark otherwise.
                int index = selected.indexOf(media);
                checkView.setText(index < 0 ? "" : config.countable ? String.valueOf(index + 1) : "✓");
            }
            return view;
        }
    };
    private final BaseAdapter folderAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_item_folder, parent, false);
            }
            FolderInfo folder = folders.get(position);
            // The cover is the first item the scan saw for that folder.
            config.imageEngine.loadImage(parent.getContext(), folder.coverUri, (ImageView) view.findViewById(R.id.ivPhoto));
            ((TextView) view.findViewById(R.id.tvFolderName)).setText(folder.name);
            ((TextView) view.findViewById(R.id.tvPhotoNum)).setText(getString(R.string.gallery_photo_num, folder.count));
            return view;
        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host activity must implement LoadListener; any other host fails here with a
        // ClassCastException on attach.
        listener = (LoadListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_photo_selection, container, false);
        GridView rvList = root.findViewById(R.id.rvList);
        rvList.setAdapter(mediaAdapter);
        // Clicks index medias directly, so medias must match what the adapter shows; each change
        // is followed by notifyDataSetChanged.
        rvList.setOnItemClickListener((parent, view, position, id) -> onMediaClick(medias.get(position)));
        ListView folderList = root.findViewById(R.id.recyclerView);
        folderList.setAdapter(folderAdapter);
        // Choosing a folder hides the panel and reloads the grid for it; selected is not cleared,
        // so picks can span folders.
        folderList.setOnItemClickListener((parent, view, position, id) -> {
            folderPanel.setVisibility(View.GONE);
            showFolder(folders.get(position));
        });
        folderPanel = root.findViewById(R.id.viewOutside);
        folderPanel.setOnClickListener(v -> folderPanel.setVisibility(View.GONE));
        tvFolderName = root.findViewById(R.id.tvFolderName);
        // isShowFolder closes an open panel and returns true, so this click only opens a closed
        // one.
        tvFolderName.setOnClickListener(v -> {
            if (!isShowFolder()) {
                folderPanel.setVisibility(View.VISIBLE);
            }
        });
        btnApply = root.findViewById(R.id.btnApply);
        // Apply exists only in multi mode; single mode picks on tap.
        btnApply.setVisibility(config.uiType == 1 ? View.VISIBLE : View.GONE);
        btnApply.setOnClickListener(v -> pick(selected));
        root.findViewById(R.id.btnBack).setOnClickListener(v -> requireActivity().finish());
        // Runs after btnApply is bound, because updateApply dereferences it; the button starts as
        // 0/maxNum and disabled.
        updateApply();
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so tvFolderName and both adapters exist by the time the host
        // calls loadAlbumData.
        listener.onLoadData(this);
    }

    /** 文件夹列表展开时收起它并返回 true，返回键因此先收起列表 */
    public boolean isShowFolder() {
        // Before the view exists folderPanel is null, so this returns false and back handling goes
        // on as normal.
        if (folderPanel == null || folderPanel.getVisibility() != View.VISIBLE) {
            return false;
        }
        folderPanel.setVisibility(View.GONE);
        return true;
    }

    /** 读取文件夹并加载"全部"里的媒体 */
    public void loadAlbumData() {
        folders.clear();
        // A null id marks the all entry; it starts with no cover, and the first row scanned
        // supplies one.
        FolderInfo all = new FolderInfo(null, getString(R.string.gallery_all_folder), null);
        LinkedHashMap<String, FolderInfo> buckets = new LinkedHashMap<>();
        // 与"全部"相同的筛选条件，按 bucket 归类出各文件夹
        CursorLoader query = AlbumMediaLoader.newInstance(requireContext(), all);
        try (Cursor cursor = requireContext().getContentResolver().query(query.getUri(),
                new String[]{MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.BUCKET_ID,
                        MediaStore.MediaColumns.BUCKET_DISPLAY_NAME},
                query.getSelection(), query.getSelectionArgs(), query.getSortOrder())) {
            // A null cursor leaves only the all entry, with count 0 and no cover.
            while (cursor != null && cursor.moveToNext()) {
                Uri uri = toUri(cursor.getLong(0), cursor.getString(1));
                // This is a post-increment, so only the first row sees 0 and sets the cover; rows
                // A and B give count 2 and cover A.
                if (all.count++ == 0) {
                    all.coverUri = uri;
                }
                // Groups rows by bucket id; the first row of each bucket supplies its name and
                // cover.
                FolderInfo folder = buckets.get(cursor.getString(2));
                if (folder == null) {
                    folder = new FolderInfo(cursor.getString(2), cursor.getString(3), uri);
                    buckets.put(folder.getId(), folder);
                }
                folder.count++;
            }
        }
        folders.add(all);
        folders.addAll(buckets.values());
        folderAdapter.notifyDataSetChanged();
        // Always shows the all entry first, which restarts the loader for it.
        showFolder(folders.get(0));
    }

    private void showFolder(FolderInfo folder) {
        // Must be set before restartLoader, because onCreateLoader reads currentFolder.
        currentFolder = folder;
        tvFolderName.setText(folder.name);
        // restartLoader drops any existing loader with id 0, so switching folders always queries
        // again; rows arrive in onLoadFinished.
        LoaderManager.getInstance(this).restartLoader(0, null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        return AlbumMediaLoader.newInstance(requireContext(), currentFolder);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        // selected keeps its old Media objects; they still match the new ones because equals
        // compares uri.
        medias.clear();
        while (cursor != null && cursor.moveToNext()) {
            Media media = new Media();
            // Columns are looked up by name with the OrThrow variant, so the loader's projection
            // must include the MIME type, _ID and DURATION.
            media.mimeType = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
            media.uri = toUri(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)), media.mimeType);
            media.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION));
            medias.add(media);
        }
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        medias.clear();
        mediaAdapter.notifyDataSetChanged();
    }

    /**
     * Picks the video or images collection by MIME prefix, with null or non-video types falling
     * back to images. For example, id 42 with video/mp4 becomes the video collection Uri with 42
     * appended.
     */
    private static Uri toUri(long id, String mimeType) {
        return ContentUris.withAppendedId(mimeType != null && mimeType.startsWith("video")
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
    }

    private void onMediaClick(Media media) {
        // Single mode, or any uiType other than 1: the tapped item is picked at once as a
        // one-element list.
        if (config.uiType != 1) {
            ArrayList<Media> one = new ArrayList<>();
            one.add(media);
            pick(one);
            return;
        }
        // remove returns true when the item was already selected, so a second tap deselects it.
        // Otherwise it is added unless maxNum is reached; with maxNum 3 and 3 selected, a toast
        // shows and nothing changes.
        if (!selected.remove(media)) {
            if (selected.size() >= config.maxNum) {
                Toast.makeText(getContext(), getString(R.string.gallery_finish_max, config.maxNum), Toast.LENGTH_SHORT).show();
                return;
            }
            selected.add(media);
        }
        // Redraws every cell, because deselecting renumbers the items picked after it.
        mediaAdapter.notifyDataSetChanged();
        updateApply();
    }

    private void updateApply() {
        btnApply.setText(getString(R.string.gallery_finish, selected.size(), config.maxNum));
        // Apply stays disabled while nothing is selected, so pick never receives an empty list
        // from it.
        btnApply.setEnabled(!selected.isEmpty());
    }

    /** 选中完成：一张图片且需要裁剪时先裁剪，否则直接返回媒体的文件路径 */
    private void pick(List<Media> picked) {
        CropConfig crop = config.cropConfig;
        // Crops only when a crop config exists, cropping is enabled, exactly one item is picked
        // and it is an image; one selected item in multi mode qualifies too.
        if (crop != null && crop.cropEnable && picked.size() == 1 && picked.get(0).mimeType.startsWith("image")) {
            // Started from the fragment, so the result comes back to this fragment's
            // onActivityResult under REQUEST_CROP.
            startActivityForResult(new Intent(getContext(), CropActivity.class).setData(picked.get(0).uri), REQUEST_CROP);
            return;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (Media media : picked) {
            uris.add(media.uri);
            // Paths are added in step with uris, which keeps the two lists parallel.
            paths.add(getPath(media.uri));
        }
        listener.onResult(uris, paths);
    }

    private String getPath(Uri uri) {
        // Reads the DATA column; when the cursor is null or empty, or the value is empty, the Uri
        // string is returned instead.
        try (Cursor cursor = requireContext().getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !TextUtils.isEmpty(cursor.getString(0))) {
                return cursor.getString(0);
            }
        }
        return uri.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed crop reports nothing, and the picker stays open.
        if (requestCode == REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            ArrayList<Uri> uris = new ArrayList<>();
            ArrayList<String> paths = new ArrayList<>();
            // Reports the cropped file, not the originally picked image.
            uris.add(Uri.fromFile(config.cropConfig.cropFile));
            paths.add(config.cropConfig.cropFile.getAbsolutePath());
            listener.onResult(uris, paths);
        }
    }
}
