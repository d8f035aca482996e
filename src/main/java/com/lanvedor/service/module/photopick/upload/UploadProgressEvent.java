/*
 * EventBus payload posted for each successful upload with the running count.
 */
package com.lanvedor.service.module.photopick.upload;

/**
 * 上传图片的进度数据建模对象
 */
public class UploadProgressEvent {

    public String uploadKey;

    public int totalCount;

    public int uploadedCount;

}
