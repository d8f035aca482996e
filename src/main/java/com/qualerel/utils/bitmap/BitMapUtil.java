package com.qualerel.utils.bitmap;

import com.qualerel.utils.image.BitmapUtils;

/**
 * The bitmap helpers of {@link BitmapUtils} under the name the image cropper uses.
 */
public class BitMapUtil extends BitmapUtils {

    private BitMapUtil() {
    }
}
