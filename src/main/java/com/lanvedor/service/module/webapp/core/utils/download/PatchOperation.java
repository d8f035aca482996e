/*
 * Holds one operation from the update XML: relative file name, expected checksum, and action.
 */
package com.lanvedor.service.module.webapp.core.utils.download;

/**
 * 封装patch文件的数据模型类
 */
public final class PatchOperation {
    public String fileName;     // 文件名

    public String checksum;     // 压缩包中的资源包文件的校验码

    public String action;              // 修改类型
}
