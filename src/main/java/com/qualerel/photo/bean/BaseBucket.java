package com.qualerel.photo.bean;

/**
 * 相册分组基类: id, name and cover image of one folder.
 */
public abstract class BaseBucket {

    public String bucketId;
    public String bucketName;
    public String bucketCover;
    /**
     * 显示名称, the same as bucketName.
     */
    public String name;

    public BaseBucket(String id, String displayName, String coverPath) {
        this.bucketId = id;
        this.bucketName = displayName;
        this.name = displayName;
        this.bucketCover = coverPath;
    }

    /**
     * 该分组的图片数目
     */
    public abstract int getImageCount();
}
