/*
 * EventBus payload posted for each failed upload: key, failed request and batch total.
 */
package com.lanvedor.service.module.photopick.upload;

import com.qualerel.netframe.NetRequest;

/**
 * 图片上传失败的异常数据建模对象
 */
public class UploadFailureEvent {

    public String uploadKey;

    public NetRequest request;

    public int totalCount;

}
