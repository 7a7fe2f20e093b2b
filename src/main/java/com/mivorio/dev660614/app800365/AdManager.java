package com.mivorio.dev660614.app800365;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

/**
 * One per app. Loads the app's photos through Glide, which decodes them off the main thread and
 * keeps them in its memory cache.
 */
final class AdManager {

    private static AdManager instance;

    private final Context context;

    private AdManager(Context context) {
        this.context = context;
    }

    static synchronized AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Called on every screen's create. No interstitial network is in this project, so nothing is
     * counted toward one.
     */
    static void onActivityCreated() {
    }

    /**
     * Starts loading the asset at path and hands it to the listener. Glide hands over a cached
     * photo before this returns, so the result is always null. Once MaxTextureSizeLinearLayout has
     * recorded the canvas limits, the photo is decoded no larger than those.
     */
    BitmapDrawable loadBitmap(String path, final ThumbnailLoadListener listener) {
        int width = TextureLimits.maxBitmapWidth > 0 ? TextureLimits.maxBitmapWidth : Target.SIZE_ORIGINAL;
        int height = TextureLimits.maxBitmapHeight > 0 ? TextureLimits.maxBitmapHeight : Target.SIZE_ORIGINAL;
        Glide.with(context).load(Uri.parse("file:///android_asset/" + path)).asBitmap().atMost()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        listener.onBitmapLoaded(new BitmapDrawable(context.getResources(), bitmap));
                    }
                });
        return null;
    }
}
