package com.mivorio.dev660614.app800365;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

/**
 * Puts a loaded image into its view, unless the view has since been bound to another URL.
 */
final class ThumbnailLoadListener {

    private final ImageView view;
    private final String url;

    ThumbnailLoadListener(ImageView view, String url) {
        this.view = view;
        this.url = url;
    }

    void onBitmapLoaded(BitmapDrawable drawable) {
        if (url.equals(view.getTag())) {
            view.setImageDrawable(drawable);
        }
    }
}
