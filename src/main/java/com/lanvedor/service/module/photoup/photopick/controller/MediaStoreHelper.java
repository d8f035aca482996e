/*
 * Queries external images for id, thumbnail, file path, bucket name and bucket id, newest first.
 * It then folds the rows into one PhotoBucket2 per bucket id. buildBuckets leaves the cursor open,
 * so the caller closes it.
 */
package com.lanvedor.service.module.photoup.photopick.controller;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

public class MediaStoreHelper {

    /**
     * buildBuckets looks up BUCKET_ID, BUCKET_DISPLAY_NAME and DATA by name, so these must stay in
     * the projection.
     */
    public static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.MINI_THUMB_MAGIC,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID
    };
    public static final Uri EXTERNAL_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    public static Cursor queryImages(Context context, Uri baseUri) {
        ContentResolver resolver = context.getContentResolver();
        // Newest first matters: each bucket is created from the first row seen for it, which makes
        // its stored path the newest image in that folder.
        String orderBy = MediaStore.Images.Media.DATE_ADDED + " desc";
        return resolver.query(baseUri, PROJECTION, null, null, orderBy);
    }

    /**
     * 从 {@link android.provider.MediaStore.Images.Media} 查询结果中按分组整理图片文件信息
     */
    public static ArrayList<PhotoBucket2> buildBuckets(Cursor c) {
        // Keyed by bucket id, so folders that share a display name still stay separate.
        HashMap<String, PhotoBucket2> buckets = new HashMap<>();
        int idColumn = c.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
        int bucketColumn = c.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        int imagePathColumn = c.getColumnIndex(MediaStore.Images.Media.DATA);
        ArrayList<PhotoBucket2> list;
        if (c.moveToFirst()) {
            do {
                try {
                    String bucketId = c.getString(idColumn);

                    // For example, three rows from one folder: the first row creates the bucket
                    // with its name and path, and the next two only call incrementCount.
                    if (buckets.containsKey(bucketId)) {
                        PhotoBucket2 photoBucket2 = buckets.get(bucketId);
                        photoBucket2.incrementCount();
                    } else {
                        PhotoBucket2 bucket = new PhotoBucket2(bucketId, c.getString(bucketColumn), c.getString
                                (imagePathColumn));
                        buckets.put(bucketId, bucket);
                    }
                } catch (Exception e) {
                    // A row that throws is skipped, and the loop goes on with the next row.
                    e.printStackTrace();
                }
            } while (c.moveToNext());
            // The list follows HashMap order, not the date order of the query.
            list = new ArrayList<>(buckets.values());
        } else {
            // An empty cursor gives an empty list, never null.
            list = new ArrayList<>();
        }
        return list;
    }

}
