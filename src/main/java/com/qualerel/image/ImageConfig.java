package com.qualerel.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.qualerel.lib.picasso.model.ImageInfoCallback;

/**
 * Settings {@link ImageLoader} is built from.
 */
public interface ImageConfig {

    /**
     * Shown while loading; 0 or less shows nothing.
     */
    int getPlaceholderResId();

    /**
     * Shown when loading fails; 0 or less shows nothing.
     */
    int getErrorResId();

    Bitmap.Config getBitmapConfig();

    /**
     * Whether loaded images fade in.
     */
    boolean isFadeEnabled();

    /**
     * Told about each image put in the memory cache; null when nobody listens.
     */
    ImageInfoCallback getMemoryCache();

    Context getContext();

    /**
     * Folder of the downloaded-image disk cache.
     */
    String getCacheDirectory();

    boolean isDiskCacheDisabled();
}
