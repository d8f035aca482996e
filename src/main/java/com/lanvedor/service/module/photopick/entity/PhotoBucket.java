/*
 * Serializable album record holding an id, a name, a cover and an image count, copied either from
 * an ImageBucket or from explicit values.
 */
package com.lanvedor.service.module.photopick.entity;

import com.qualerel.photo.bean.ImageBucket;

import java.io.Serializable;

/**
 * 图片相册的建模对象
 */
public class PhotoBucket implements Serializable {

    public final String mBucketId;
    public final String mBucketName;
    public final String mBucketCover;
    /**
     * Set only by the constructors; the first one takes the count from
     * ImageBucket.getImageCount().
     */
    private int mBucketCapacity = 0;

    public PhotoBucket(ImageBucket imageBucket) {
        mBucketId = imageBucket.bucketId;
        mBucketName = imageBucket.bucketName;
        mBucketCover = imageBucket.bucketCover;
        mBucketCapacity = imageBucket.getImageCount();
    }

    public PhotoBucket(String bucketId, String bucketName, String bucketCover, int capacity) {
        mBucketId = bucketId;
        mBucketName = bucketName;
        mBucketCover = bucketCover;
        mBucketCapacity = capacity;
    }

    public int getCapacity() {
        return mBucketCapacity;
    }
}
