package com.qualerel.image;

import com.squareup.picasso.Callback;

/**
 * Told whether an image could be shown in its view: onSuccess() or onError(), on the main thread.
 */
public interface ImageLoadCallback extends Callback {
}
