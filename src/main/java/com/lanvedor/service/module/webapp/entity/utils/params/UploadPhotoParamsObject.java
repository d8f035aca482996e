/*
 * Serializable parameters for a photo upload call; the mode, counts and upload flag are all
 * strings, so they must be compared and parsed as text.
 */
package com.lanvedor.service.module.webapp.entity.utils.params;

import com.lanvedor.service.module.webapp.core.entity.base.BaseParamsObject;

import java.io.Serializable;

public class UploadPhotoParamsObject extends BaseParamsObject implements Serializable{
    /**
     * Candidate uploadType values, compared as strings.
     */
    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_THREE = "3";

    public String uploadType; // 区分不同的图片传输方式
    public String minImgCount; // 最少选择几张图片
    public String imgCount; // 最多选择几张图片

    // upToServer : 选择完图片之后是否马上上传到服务器
    public String upToServer;

    public String projectTag;

    public UploadPhotoTypeThreeParamsObject getDataParams;
}
