package com.qualerel.imageloader;

/**
 * A {@link BitmapLoadCallback} under the name some callers use.
 */
public abstract class ImageLoadTarget extends BitmapLoadCallback {
}
