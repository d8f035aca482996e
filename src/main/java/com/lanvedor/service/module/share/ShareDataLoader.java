/*
 * Supplies the share component with a bitmap for a ShareContent. An http or https image URL is
 * fetched asynchronously through ImageLoader. Any other non-empty value is treated as a local file
 * path and decoded on the calling thread with a power-of-two downsample. Both paths hand the
 * bitmap to the caller's BitmapLoadCallback together with the original content.
 */
package com.lanvedor.service.module.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qualerel.image.ImageLoader;
import com.squareup.picasso.Picasso;
import com.qualerel.utils.image.BitmapUtils;
import com.qualerel.wxshare.BitmapLoader;
import com.qualerel.wxshare.entity.ShareContent;

/**
 *  分享组件 加载图片加载器
 */
public class ShareDataLoader implements BitmapLoader {
    /**
     * Callback for the most recent network load; it is replaced on each remote request.
     */
    private com.qualerel.imageloader.BitmapLoadCallback target;

    // 计算inSampleSize
    private int calculateInSampleSize(String filePath){
        // If we have to resize this image, first get the natural bounds.
        BitmapFactory.Options options = BitmapUtils.decodeBounds(filePath);
        int originWidth = options.outWidth;
        int originHeight = options.outHeight;

        // Sampling follows the longer side, so both dimensions end up near the 960 bound.
        int maxSideLength = Math.max(originWidth, originHeight);
        float minSideLength = 960f;
        int inSampleSize = 1;
        // Example: a 4000px long side gives half = 2000. 2000/1 and 2000/2 are at least 960, while
        // 2000/4 = 500 is not, so inSampleSize ends at 4 and the decoded long side is about 1000.
        // Images with a long side of 960 or less keep a sample size of 1.
        if (maxSideLength > minSideLength) {
            int half = maxSideLength / 2;
            while (true) {
                // Calculate the largest sampleSize value that is a power of 2 and keeps the width higher than the minimum predicate.
                if ((half / inSampleSize) < minSideLength) {
                    break;
                }
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }
    @Override
    public void loadBitmap(Context context, final ShareContent content,
            final BitmapLoadCallback loadCallback) {
        String imageUrl = content.imageUrl;
        // An empty URL returns without any callback, so the caller gets no result at all.
        if (TextUtils.isEmpty(imageUrl))return;
        // 尝试联网加载
        if (imageUrl.startsWith("http://") || imageUrl.startsWith("https://")) {
            target = new com.qualerel.imageloader.BitmapLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    if (loadCallback!=null) {
                        loadCallback.onBitmapLoaded(content,bitmap);
                    }
                }
            };
            ImageLoader.getInstance().load(imageUrl,target);
            return;
        }
        // For a local path, the image bounds are read first to choose the sample size, then the
        // file is decoded once at that size.
        int inSampleSize = calculateInSampleSize(imageUrl);
        // 尝试本地加载图片
        Bitmap bitmap = BitmapUtils.decodeSampled(imageUrl, inSampleSize);
        // A null bitmap from the decode produces no callback.
        if (bitmap != null && loadCallback != null) {
            loadCallback.onBitmapLoaded(content, bitmap);
        }
    }

}
