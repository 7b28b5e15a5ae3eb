/*
 * Carries one gallery selection back to its requester: the caller's extraData tag plus the chosen
 * files, both as paths and as Uris.
 */
package com.soldalin.gallery.event;

import android.net.Uri;

import java.util.ArrayList;

/**
 * 相册选择结果，经 EventBus 发给发起方（按 extraData 认领）
 */
public class GalleryEvent {
    public final String extraData;
    public final ArrayList<String> selectedPaths;
    public final ArrayList<Uri> selectedUris;

    public GalleryEvent(String extraData, ArrayList<String> selectedPaths, ArrayList<Uri> selectedUris) {
        this.extraData = extraData;
        this.selectedPaths = selectedPaths;
        this.selectedUris = selectedUris;
    }
}
