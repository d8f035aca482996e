/*
 * Response fields of a location lookup: names and ids for province, city, area and country, plus a
 * category.
 */
package com.lanvedor.module.location.entity.resbody;

/**
 * 获取城市code返回数据结构
 * 
 */
public class GetLocationInfoResBody {
    public String provinceName;
    public String cityName;
    public String areaName;
    public String provinceId;
    public String cityId;
    public String areaId;
    public String countryId;
    public String category;
    public String countryName;
}
