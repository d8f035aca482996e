/*
 * Reads the device's external images off the main thread and hands back one PhotoBucket2 per
 * folder. load() starts a new task, the background step queries MediaStore through
 * MediaStoreHelper and groups the rows, and onPostExecute passes the list to the listener on the
 * main thread. Context and listener are held only weakly: a collected context gives a null result,
 * and a collected listener receives nothing.
 */
package com.lanvedor.service.module.photoup.photopick.controller;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 在后台读取媒体库中的图片分组
 */
public class BucketLoadTask extends AsyncTask<Void, Void, List<PhotoBucket2>> {

    public interface BucketsLoadedListener {
        void onBucketsLoaded(List<PhotoBucket2> buckets);
    }

    /**
     * Weak references keep the running task from holding the context or the listener in memory.
     */
    private final WeakReference<Context> contextRef;
    private final WeakReference<BucketsLoadedListener> listenerRef;

    private BucketLoadTask(Context context, BucketsLoadedListener listener) {
        contextRef = new WeakReference<>(context);
        listenerRef = new WeakReference<>(listener);
    }

    /**
     * An AsyncTask runs only once, so every call creates a fresh task.
     */
    public static void load(Context context, BucketsLoadedListener listener) {
        new BucketLoadTask(context, listener).execute();
    }

    @Override
    protected List<PhotoBucket2> doInBackground(Void... params) {
        return queryBuckets(params);
    }

    @Override
    protected void onPostExecute(List<PhotoBucket2> buckets) {
        deliverResult(buckets);
    }

    /**
     * Returns null when the context has been collected or the query gives no cursor. The cursor is
     * closed here, after grouping.
     */
    protected List<PhotoBucket2> queryBuckets(Void... params) {
        Context context = contextRef.get();
        if (context != null) {
            Cursor cursor = MediaStoreHelper.queryImages(context, MediaStoreHelper.EXTERNAL_URI);
            if (cursor != null) {
                ArrayList<PhotoBucket2> buckets = MediaStoreHelper.buildBuckets(cursor);
                cursor.close();
                return buckets;
            }
        }
        return null;
    }

    protected void deliverResult(List<PhotoBucket2> result) {
        super.onPostExecute(result);
        // The listener can be handed null when the query did not run.
        BucketsLoadedListener listener = listenerRef.get();
        if (listener != null) {
            listener.onBucketsLoaded(result);
        }
    }
}
