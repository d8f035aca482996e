/*
 * One entry in the upload response's image list, with a single field.
 */
package com.lanvedor.service.module.webapp.entity.http.resbody;

public class UploadImage {
    /**
     * 上传图片返回的url
     */

    public String imgUrl;
}
