package com.lanvedor.entity.resbody;

import java.io.Serializable;

/**
 * 通用文件上传返回
 *
 */

public class CommonUpLoadResBody implements Serializable{

    /**
     *  fileUrl  文件地址
     */
    public String fileUrl;

}
