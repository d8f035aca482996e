/*
 * Queries the media store for images on a background AsyncTask, groups the accepted paths by
 * folder, and passes the groups plus a flat path list to a callback on the main thread. One shared
 * instance keeps a SparseArray of tasks keyed by an incrementing request id. startScan must run on
 * the main thread and returns that id, which cancelScan uses to cancel and forget the task.
 */
package com.qualerel.photo;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.SparseArray;

import com.qualerel.photo.filter.ImageFilter;
import com.qualerel.photo.bean.ImageBucket;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GalleryScanner {
    /**
     * 正在进行的所有任务
     */
    private SparseArray<AsyncTask> tasks = new SparseArray<AsyncTask>();
    /**
     * 请求序号
     */
    private int requestId;

    /**
     * 扫描完成后回调
     */
    public interface ScanCallback {
        /**
         * @param list 图片分组
         * @param path 所有图片路径
         */
        public void onScanFinished(List<ImageBucket> list, List<String> path);
    }

    private GalleryScanner() {
    }

    private static class SingletonHolder {
        private static GalleryScanner instance = new GalleryScanner();
    }

    /**
     * 单例模式
     *
     * @return
     */
    public static GalleryScanner getInstance() {
        return SingletonHolder.instance;
    }


    /**
     * 异步查询相册
     *
     * @param context  Context
     * @param callback ScanCallback
     * @param filter   图片过滤器
     * @return
     */
    public int startScan(Context context, ScanCallback callback, ImageFilter filter) {
        // Returns -1 for a null context or callback, or when called off the main thread.
        // cancelScan ignores -1, so passing it back does nothing.
        if (context == null || callback == null) return -1;
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) return -1;

        // Ids grow by one per scan starting from 1, and return to 1 once cancelScan empties the
        // map and resets the counter.
        requestId++;
        ScanTask task = new ScanTask(context, callback, filter);
        task.execute();
        tasks.put(requestId, task);
        return requestId;
    }

    /**
     * 取消查询任务
     *
     * @param requestId int
     */
    public void cancelScan(int requestId) {
        if (requestId != -1) {
            AsyncTask task = tasks.get(requestId);
            if (task != null) {
                if (task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                }
                // The entry is dropped whether or not the task had finished, and this is the only
                // place an entry leaves the map.
                tasks.remove(requestId);
            }
            // Resetting here means that after ids 1 and 2 are both cancelled, the next scan is
            // given id 1 again.
            if (tasks.size() == 0)
                this.requestId = 0;
        }
    }

    /**
     * 相册查询异步任务
     */
    private class ScanTask extends AsyncTask<Void, Void, List<ImageBucket>> {

        private Context context;
        private ImageFilter filter;
        private List<String> allPaths = new ArrayList<String>();
        private ScanCallback callback;

        private ScanTask(Context context, ScanCallback callback, ImageFilter filter) {
            this.context = context;
            this.callback = callback;
            this.filter = filter;
        }

        /**
         * 查询所有相册
         *
         * @param params void
         * @return List
         */
        @Override
        protected List<ImageBucket> doInBackground(Void... params) {
            ArrayList<ImageBucket> tmpList;
            // Sorting by DATE_ADDED descending makes each bucket's first accepted row, its cover,
            // the newest image, and keeps allPaths newest first.
            Cursor cursor = context.getContentResolver().query(MediaStoreQuery.IMAGE_URI, MediaStoreQuery.PROJECTION, null, null, MediaStore.Images.Media.DATE_ADDED + " desc");
            if (cursor != null) {
                // An empty result, like a null cursor below, yields null, which the callback then
                // receives as its list.
                if (cursor.getCount() <= 0) {
                    cursor.close();
                    return null;
                }
                HashMap<String, ImageBucket> tmpBuckets = new HashMap<String, ImageBucket>();
                ImageBucket tmpBucket = null;
                //图片所在的文件夹 id
                int idCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID);
                //图片所在的文件夹名称
                int displayNameCol = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                //图片路径
                int dataCol = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String path = cursor.getString(dataCol);
                    boolean canUse = true;
                    if (filter != null) {
                        // Rejected files are skipped entirely, so a folder with no accepted image
                        // never gets a bucket.
                        if (!filter.accept(new File(path)))
                            canUse = false;
                    }
                    if (canUse) {
                        String bucketId = cursor.getString(idCol);
                        if (tmpBuckets.containsKey(bucketId)) {
                            tmpBucket = tmpBuckets.get(bucketId);
                        } else {
                            String displayName = cursor.getString(displayNameCol);
                            // The first accepted path of a new folder becomes the cover path and
                            // is also added to images on the following line.
                            tmpBucket = new ImageBucket(bucketId, displayName, path);
                            tmpBuckets.put(bucketId, tmpBucket);
                        }
                        tmpBucket.images.add(path);
                        allPaths.add(path);
                    }
                    cursor.moveToNext();
                }
                // Bucket order comes from HashMap iteration, so it follows neither date nor name.
                tmpList = new ArrayList<ImageBucket>(tmpBuckets.values());
                cursor.close();
                return tmpList;
            }
            return null;
        }

        /**
         * 回调
         */
        protected void deliverResult(List<ImageBucket> data) {
            // A cancelled task never reaches the callback.
            if (!isCancelled()) {
                callback.onScanFinished(data, allPaths);
                // Clearing context releases the task's reference once the callback has run.
                context = null;
            }
        }

        @Override
        protected void onPostExecute(List<ImageBucket> data) {
            deliverResult(data);
        }
    }


}
