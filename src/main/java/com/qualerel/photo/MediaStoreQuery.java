package com.qualerel.photo;

import android.net.Uri;
import android.provider.MediaStore;

/**
 * MediaStore query for the gallery scan: external images with their folder and path.
 */
class MediaStoreQuery {

    static final Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DATE_ADDED
    };

    private MediaStoreQuery() {
    }
}
