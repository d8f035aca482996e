/*
 * Request body for an image upload: a list of images to send, with the upload target, type,
 * project tag and member id.
 */
package com.lanvedor.service.module.webapp.entity.http.reqbody;

import com.lanvedor.service.module.webapp.entity.http.resbody.UploadImageInfo;

import java.util.ArrayList;

/**
 * ClassName : ImageUploadReqBody.
 * Description : 图片上传body.
 */

public class ImageUploadReqBody {
    /**
     * Starts as an empty list, so images can be added without a null check.
     */
    public ArrayList<UploadImageInfo> picUploadList = new ArrayList<UploadImageInfo>();
    public String upToServer;
    public String uploadType;
    public String projectTag;
    public String memberId;
}
