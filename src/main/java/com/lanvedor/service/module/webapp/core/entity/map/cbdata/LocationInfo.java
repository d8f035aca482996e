/*
 * Flat record of one selected location, passed back inside location callbacks. The country fields
 * and geocodeServerType are preset, so a new instance already carries them. Every other field
 * starts null and must be filled by whoever builds the record. All values, coordinates included,
 * are stored as strings.
 */
package com.lanvedor.service.module.webapp.core.entity.map.cbdata;

public class LocationInfo{
	// 当前所有被选中的信息
	public String type; // 是自动定位还是附近地点 (appLoc/near)
	public String countryId = "1"; // (必填)1
	public String countryName = "\u4e2d\u56fd";
	public String countryCode = "CN";
	public String geocodeServerType = "2"; // 0腾讯，1百度
	// 地点相关目前
	public String lat; // 纬度
	/**
	 * lat/lon and googleLat/googleLon are two separate coordinate pairs; nothing here converts one
	 * into the other.
	 */
	public String lon; // 经度
	public String googleLat; // googlemap纬度
	public String googleLon; // googlemap经度
	public String levle_2_code; // 二级行政区code｜所属国家code
	public String level_2_name; // 二级行政区名字
	public String cityCode;//返回cityCode
	
	public String cityId;
	public String cityName;
		
	public String provinceId; //省id
	public String provinceCode;
	public String districtId;
	public String districtName;
	
	public String sceneryId; // 景点ID(景点上必填)
	public String sceneryName; // 景点名称(景点上必填)
	public String POIName; // POI
													// 名字(地址上必填)名字
	public String address; // poi详细地址(地址上必填)
	public String floor; // 楼层(地址上必填)
	public String AOIName; // AOI名字(地址上必填)
	public String destId; // 目的地ID
	public String destName; // 目的地名字
	/**
	 * The selected city can differ from cityId/cityName, which describe the located place.
	 */
	public String selectCityId; // 用户选择的城市ID(必填)
	public String selectCityName; // 用户选择的城市名字(必填)
	public String street; // 老街道
	public String streetNumber; // 老街道门牌号
	
	public String provinceName;
}
