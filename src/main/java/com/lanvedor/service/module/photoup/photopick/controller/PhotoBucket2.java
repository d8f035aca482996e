package com.lanvedor.service.module.photoup.photopick.controller;

/**
 * 媒体库中的一个图片分组: id, name, cover (its newest image) and image count.
 */
public class PhotoBucket2 {

    public final String bucketId;
    public final String bucketName;
    public final String coverPath;
    /**
     * Starts at 1 for the image that created the bucket.
     */
    public int count = 1;

    public PhotoBucket2(String bucketId, String bucketName, String coverPath) {
        this.bucketId = bucketId;
        this.bucketName = bucketName;
        this.coverPath = coverPath;
    }

    public void incrementCount() {
        count++;
    }
}
