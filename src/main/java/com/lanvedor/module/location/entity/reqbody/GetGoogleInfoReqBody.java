package com.lanvedor.module.location.entity.reqbody;

import java.io.Serializable;

/**
 * Google地址解析
 */
public class GetGoogleInfoReqBody implements Serializable {
    /**
     * 纬度
     */
    public String lat;
    /**
     * 经度
     */
    public String lon;
    /**
     * 结果语言
     */
    public String language;
}
