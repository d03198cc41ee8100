/*
 * Ties one asynchronous decode to the view and the asset path it was started for.
 */
package com.mivorio.dev623844.app673866;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Hands a decoded image to its view, unless the view has been rebound to another path since.
 */
final class ImageLoadCallback {

    private final ImageView imageView;
    private final String path;

    ImageLoadCallback(ImageView imageView, String path) {
        this.imageView = imageView;
        this.path = path;
    }

    void onImageLoaded(BitmapDrawable drawable) {
        // The view's tag holds the path it currently wants. Clearing the tag after the set marks
        // the load done, so a later callback for the same path leaves the view alone.
        if (path.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
            imageView.setTag(null);
        }
    }
}
