package com.lanvedor.service.module.photopick.entity;

/**
 * 图片json建模
 */
public class PhotoBean {

    /**
     * 图片名称
     */
    public String name;

    /**
     * 生成时间
     */
    public String createTime;

    /**
     * 图片路径
     */
    public String url;
}
