/*
 * The folder-list entry keeps its cover and count mutable so a scan can set the cover from its
 * first item and add one to the count for each match.
 */
package com.soldalin.gallery.model;

import android.net.Uri;

/**
 * 相册文件夹（媒体库的 bucket）；id 为 null 时表示全部
 */
public class FolderInfo {
    private final String id;
    public final String name;
    public Uri coverUri;
    public int count;

    public FolderInfo(String id, String name, Uri coverUri) {
        this.id = id;
        this.name = name;
        this.coverUri = coverUri;
    }

    public boolean isAll() {
        return id == null;
    }

    public String getId() {
        return id;
    }
}
