/*
 * Implements ImageEngine with Glide, with one method for grid thumbnails and one for animated
 * previews.
 */
package com.soldalin.gallery.loader;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.xl.gallery.R;

public class GlideLoader implements ImageEngine {

    @Override
    public void loadImage(Context context, Uri uri, ImageView imageView) {
        // Thumbnails are cropped to fill the view, a default drawable is shown while loading, and
        // Glide chooses what to cache on disk.
        Glide.with(context)
                .load(uri)
                .placeholder(R.drawable.ic_default_image)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .into(imageView);
    }

    @Override
    public void loadGifImage(Fragment fragment, Uri uri, ImageView imageView, int imageWidth, int imageHeight) {
        // The request follows the fragment's lifecycle, is decoded at the given width and height
        // at high priority, and is fitted whole inside the view.
        RequestOptions requestOptions = new RequestOptions()
                .override(imageWidth, imageHeight)
                .priority(Priority.HIGH)
                .fitCenter();
        Glide.with(fragment)
                .load(uri)
                .apply(requestOptions)
                .into(imageView);
    }

}
