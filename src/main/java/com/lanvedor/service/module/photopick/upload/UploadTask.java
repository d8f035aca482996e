/*
 * EventBus payload queued by the upload manager: request, key and batch total.
 */
package com.lanvedor.service.module.photopick.upload;

import com.qualerel.netframe.NetRequest;

/**
 * 上传图片的任务
 */
public class UploadTask {

    public NetRequest request;

    public String uploadKey;

    public int totalCount;

}
