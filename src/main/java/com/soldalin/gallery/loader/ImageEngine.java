/*
 * Lets the gallery screens delegate drawing a media Uri into an ImageView, with a fragment-scoped
 * GIF variant that takes target dimensions.
 */
package com.soldalin.gallery.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * 相册使用的图片加载引擎
 */
public interface ImageEngine {

    void loadImage(Context context, Uri uri, ImageView imageView);

    void loadGifImage(Fragment fragment, Uri uri, ImageView imageView, int imageWidth, int imageHeight);
}
