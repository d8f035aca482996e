package com.lanvedor.hotel.entity.resbody;

import java.io.Serializable;

/**
 * InternationalHotCity 海外热点城市
 */
public class InternationalHotCity implements Serializable{
    /** 类型ID */
    public String cityTypeID;
    /** 当前版本信息 */
    public String currentDate;
    /** 当前时间UTC 时差 */
    public String currentTimeOffset;
    /** 城市ID */
    public String cityId;
    /** 城市IT */
    public String commonCityId;
    /** 城市名称 */
    public String cityName;
    /** 长名称中文 */
    public String cityNameLong;
    /** 城市名称全字母 */
    public String cityNameQuanPin;
    /** 城市名称简字母 */
    public String cityNameJianPin;
    /** 城市名称简首字母 */
    public String cityNameShouPin;
    /** 英文名称 */
    public String cityNameEnglish;
    /** 类型名称 */
    public String cityTypeName;
    /** 父城市ID */
    public String cityParentID;
    /** 级别ID */
    public String citySubClassID;
    /** 城市中心点纬度 */
    public String cityCenterLatitude;
    /** 城市中心点经度 */
    public String cityCenterLongitude;
    /** 城市排名 */
    public String regionRanking;
    /** 城市热点指数 */
    public String regionHotelCount;
    /** 排序号 */
    public String sort;
    /** 是否热点城市 */
    public String isHot;
    /** 英文首字母 */
    public String cityNameEnglishFirstLetter;
    /** 长英文名称 */
    public String cityNameLongEnglish;
    /** 英文子名称 */
    public String cityNameEnglishInitials;
    /** 是否全球城市 */
    public String isGlobalCity;

  

}
