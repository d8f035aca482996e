package com.qualerel.imageloader;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

/**
 * Receives a loaded bitmap on the main thread. Failure and the start of loading are ignored
 * unless overridden.
 */
public abstract class BitmapLoadCallback implements Target {

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
