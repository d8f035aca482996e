/*
 * Holds one location record that names an area, city, province and country by id and name,
 * together with display, short and pinyin-style names, popularity and sort values, scenery fields
 * and a creation time. It is a mutable Serializable holder, built empty, with just the id, or with
 * all fields. After that, it is read and changed field by field through getters and setters that
 * only copy the value in or out.
 */
package com.lanvedor.module.database.entity;

import java.io.Serializable;

public class LocationCity implements Serializable {
	/**
	 * Numeric key, distinct from the string ids such as cityId and areaId; it is null after the
	 * no-argument constructor.
	 */
	private Long id;
	/**
	 * 区域id
	 */
	private String areaId;
	/**
	 * 区域名
	 */
	private String areaName;
	/**
	 * 类别
	 */
	private String categary;
	/**
	 * 城市名称
	 */
	private String cityName;
	/**
	 * 城市id
	 */
	private String cityId;
	/**
	 * 国家id
	 */
	private String countryId;
	/**
	 * 国家名
	 */
	private String countryName;
	/**
	 * 显示名称
	 */
	private String displayName;
	/**
	 * 首字母
	 */
	private String firstLeter;
	/**
	 * 全拼
	 */
	private String fullPinYing;
	/**
	 * 热门等级
	 */
	private String hotLevel;
	/**
	 * 是否热门城市
	 */
	private String isHot;
	/**
	 * 省市Id
	 */
	private String provinceId;
	/**
	 * 省市名
	 */
	private String provinceName;
	private String sceneryId;
	private String sceneryName;
	/**
	 * 简称
	 */
	private String shortName;
	/**
	 * 排序编号
	 */
	private Integer sortNo;
	/**
	 * Its accessors are getMSortNo and setMSortNo. JavaBeans introspection leaves a name whose
	 * first two letters are capitals unchanged, so the bean property is MSortNo, not mSortNo, and
	 * mappers that work by property name must use that spelling.
	 */
	private Integer mSortNo;
	/**
	 * 创建时间
	 */
	private Long creatTime;

	public LocationCity() {
	}
	public LocationCity(Long id) {
		this.id = id;
	}
	/**
	 * Takes all twenty-one fields, with id last. Seventeen of the parameters are Strings, and
	 * adjacent ones such as cityName followed by cityId can be swapped without a compile error, so
	 * check each argument against its parameter name.
	 */
	public LocationCity(String areaId, String areaName, String categary, String cityName, String cityId, String countryId, String countryName, String displayName, String firstLeter, String fullPinYing, String hotLevel, String isHot, String provinceId, String provinceName, String sceneryId, String sceneryName, String shortName, Integer sortNo, Integer mSortNo, Long creatTime, Long id) {
		this.areaId = areaId;
		this.areaName = areaName;
		this.categary = categary;
		this.cityName = cityName;
		this.cityId = cityId;
		this.countryId = countryId;
		this.countryName = countryName;
		this.displayName = displayName;
		this.firstLeter = firstLeter;
		this.fullPinYing = fullPinYing;
		this.hotLevel = hotLevel;
		this.isHot = isHot;
		this.provinceId = provinceId;
		this.provinceName = provinceName;
		this.sceneryId = sceneryId;
		this.sceneryName = sceneryName;
		this.shortName = shortName;
		this.sortNo = sortNo;
		this.mSortNo = mSortNo;
		this.creatTime = creatTime;
		this.id = id;
	}
	public String getAreaId() {
		return areaId;
	}
	public String getAreaName() {
		return areaName;
	}
	public String getCategary() {
		return categary;
	}
	public String getCityId() {
		return cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public String getCountryId() {
		return countryId;
	}
	public String getCountryName() {
		return countryName;
	}
	/**
	 * Creation time as a boxed Long; it is null until set, and unboxing it into a long then throws
	 * NullPointerException.
	 */
	public Long getCreatTime() {
		return creatTime;
	}
	public String getDisplayName() {
		return displayName;
	}
	public String getFirstLeter() {
		return firstLeter;
	}
	public String getFullPinYing() {
		return fullPinYing;
	}
	public String getHotLevel() {
		return hotLevel;
	}
	public Long getId() {
		return id;
	}
	/**
	 * isHot and hotLevel are Strings, not a Boolean and a number, and are returned exactly as
	 * stored, so comparisons must be made on the text. The bean property named isHot comes from
	 * this getIsHot accessor.
	 */
	public String getIsHot() {
		return isHot;
	}
	public Integer getMSortNo() {
		return mSortNo;
	}
	public String getProvinceId() {
		return provinceId;
	}
	public String getProvinceName() {
		return provinceName;
	}
	public String getSceneryId() {
		return sceneryId;
	}
	public String getSceneryName() {
		return sceneryName;
	}
	public String getShortName() {
		return shortName;
	}
	public Integer getSortNo() {
		return sortNo;
	}
	public void setAreaId(String areaId) {
		this.areaId = areaId;
	}
	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}
	public void setCategary(String categary) {
		this.categary = categary;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	public void setCreatTime(Long creatTime) {
		this.creatTime = creatTime;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setFirstLeter(String firstLeter) {
		this.firstLeter = firstLeter;
	}
	public void setFullPinYing(String fullPinYing) {
		this.fullPinYing = fullPinYing;
	}
	public void setHotLevel(String hotLevel) {
		this.hotLevel = hotLevel;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public void setIsHot(String isHot) {
		this.isHot = isHot;
	}
	public void setMSortNo(Integer mSortNo) {
		this.mSortNo = mSortNo;
	}
	public void setProvinceId(String provinceId) {
		this.provinceId = provinceId;
	}
	public void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}
	public void setSceneryId(String sceneryId) {
		this.sceneryId = sceneryId;
	}
	public void setSceneryName(String sceneryName) {
		this.sceneryName = sceneryName;
	}
	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
	public void setSortNo(Integer sortNo) {
		this.sortNo = sortNo;
	}

}
