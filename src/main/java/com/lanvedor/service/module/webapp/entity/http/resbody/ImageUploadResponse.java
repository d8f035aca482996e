/*
 * Image upload response: the list of returned images, which starts empty, plus the upload type and
 * member id echoed with it.
 */
package com.lanvedor.service.module.webapp.entity.http.resbody;

import java.util.ArrayList;

/**
 * ClassName : ImageUploadResponse.
 * Description : 图片上传响应结果实体类.
 */

public class ImageUploadResponse{
    public ArrayList<UploadImage> uploadImageList = new ArrayList<UploadImage>();
    public String uploadType;
    public String memberId;
}
