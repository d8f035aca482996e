package com.qualerel.utils.image;

/**
 * The bitmap helpers of {@link BitmapUtils} under the name the QR scanner uses.
 */
public class ImageUtils extends BitmapUtils {

    private ImageUtils() {
    }
}
