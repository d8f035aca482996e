package com.lanvedor.module.location.entity.reqbody;

import java.io.Serializable;

/**
 * 获取城市id
 * 
 */
public class GetLocationInfoReqBody implements Serializable {
    /**
     * 纬度
     */
    public String lat;
    /**
     * 经度
     */
    public String lon;
    
    /**
     * 国家简码
     */
    public String countryCode;
    
    /**
     * 省级名称
     */
    public String adminLongName;
    
    
    /**
     * 市级名称
     */
    public String localityLongName;
    
    /**
     * 区县名称
     */
    public String areaName;

    /**
     * 定位类型
     */
    public String locationType;
}
