/*
 * Holds one city record as plain mutable state: Chinese and English name forms, a type, centre
 * coordinates, an international flag, ordering and popularity values, and the extension fields
 * extend_a to extend_e. An object is built in one of three ways: empty, with only the id, or with
 * all fields at once. After that, each field is read and written through its own getter and
 * setter, with no checks or conversions. Because the class is Serializable, its field names and
 * types are part of its serialized form.
 */
package com.lanvedor.module.database.entity;

import java.io.Serializable;

public class InternationalHotelCity implements Serializable {
	/**
	 * Numeric key, separate from the string cityId. It stays null after the no-argument
	 * constructor and is the last argument, not the first, of the full constructor.
	 */
	private Long id;
	/** 城市ID */
	private String cityId;
	/** 城市名称 */
	private String cityName;
	/** 城市名称全称 */
	private String cityNameLong;
	/** 城市名称首拼 */
	private String cityNameShouPin;
	/** 城市名称简拼 */
	private String cityNameJianPin;
	/** 城市英文 */
	private String cityNameEnglish;
	/** 城市英文全称 */
	private String cityNameLongEnglish;
	/** 城市英文首字母 */
	private String cityNameEnglishFirstLetter;
	/** 城市英文缩写 */
	private String cityNameEnglishInitials;
	/** 城市全拼 */
	private String cityNameQuanPin;
	/** 城市类型 */
	private String cityTypeId;
	/** 城市类型名称  */
	private String cityTypeName;
	/** 城市中心点纬度 */
	private String cityCenterLatitude;
	/** 城市中心点经度 */
	private String cityCenterLongitude;
	/** 是否是国际城市   true是国际  false是国内 */
	private Boolean isGlobalcity;
	/** 创建时间 */
	private Long createTime;
	/** 城市时区 */
	private String currentTimeOffset;
	/** 常用城市Id */
	private String commonCityId;
	/** 排序值 */
	private Integer sort;
	/** 热门城市 */
	private Integer hot_city;
	/** 附加字段a */
	private String extend_a;
	/** 附加字段b */
	private String extend_b;
	/** 附加字段c */
	private String extend_c;
	/** 附加字段d */
	private Boolean extend_d;
	/** 附加字段e */
	private Integer extend_e;


	public InternationalHotelCity() {
	}

	public InternationalHotelCity(Long id) {
		this.id = id;
	}

	/**
	 * Assigns every field in one call, but the parameter order does not follow the field order.
	 * After cityName come cityNameEnglish, cityNameEnglishFirstLetter, cityNameEnglishInitials and
	 * cityNameJianPin, and only then cityNameLong; id is the final argument. Since most parameters
	 * are Strings, passing values in field order still compiles but silently stores, for example,
	 * the long name in cityNameEnglish, so match each argument to its parameter name.
	 */
	public InternationalHotelCity(String cityId, String cityName, String cityNameEnglish, String cityNameEnglishFirstLetter, String cityNameEnglishInitials, String cityNameJianPin, String cityNameLong, String cityNameLongEnglish, String cityNameQuanPin, String cityNameShouPin, String cityTypeId, String cityTypeName, String cityCenterLatitude, String cityCenterLongitude, Boolean isGlobalcity, Long createTime, String currentTimeOffset, String commonCityId, Integer sort, Integer hot_city, String extend_a, String extend_b, String extend_c, Boolean extend_d, Integer extend_e, Long id) {
		this.cityId = cityId;
		this.cityName = cityName;
		this.cityNameLong = cityNameLong;
		this.cityNameShouPin = cityNameShouPin;
		this.cityNameJianPin = cityNameJianPin;
		this.cityNameEnglish = cityNameEnglish;
		this.cityNameLongEnglish = cityNameLongEnglish;
		this.cityNameEnglishFirstLetter = cityNameEnglishFirstLetter;
		this.cityNameEnglishInitials = cityNameEnglishInitials;
		this.cityNameQuanPin = cityNameQuanPin;
		this.cityTypeId = cityTypeId;
		this.cityTypeName = cityTypeName;
		this.cityCenterLatitude = cityCenterLatitude;
		this.cityCenterLongitude = cityCenterLongitude;
		this.isGlobalcity = isGlobalcity;
		this.createTime = createTime;
		this.currentTimeOffset = currentTimeOffset;
		this.commonCityId = commonCityId;
		this.sort = sort;
		this.hot_city = hot_city;
		this.extend_a = extend_a;
		this.extend_b = extend_b;
		this.extend_c = extend_c;
		this.extend_d = extend_d;
		this.extend_e = extend_e;
		this.id = id;
	}

	/**
	 * The coordinates are kept as strings and returned unparsed. A caller that needs numbers must
	 * parse them itself, for example with Double.parseDouble, which throws NumberFormatException
	 * on text that is not a number and NullPointerException on null.
	 */
	public String getCityCenterLatitude() {
		return cityCenterLatitude;
	}

	public String getCityCenterLongitude() {
		return cityCenterLongitude;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCityNameEnglish() {
		return cityNameEnglish;
	}

	public String getCityNameEnglishFirstLetter() {
		return cityNameEnglishFirstLetter;
	}

	public String getCityNameEnglishInitials() {
		return cityNameEnglishInitials;
	}

	public String getCityNameJianPin() {
		return cityNameJianPin;
	}

	public String getCityNameLong() {
		return cityNameLong;
	}

	public String getCityNameLongEnglish() {
		return cityNameLongEnglish;
	}

	public String getCityNameQuanPin() {
		return cityNameQuanPin;
	}

	public String getCityNameShouPin() {
		return cityNameShouPin;
	}

	public String getCityTypeId() {
		return cityTypeId;
	}

	public String getCityTypeName() {
		return cityTypeName;
	}

	public String getCommonCityId() {
		return commonCityId;
	}

	/**
	 * Returned as a boxed Long that is null until set, so assigning it to a long unboxes it and
	 * throws NullPointerException when unset.
	 */
	public Long getCreateTime() {
		return createTime;
	}

	public String getCurrentTimeOffset() {
		return currentTimeOffset;
	}

	/**
	 * The extension and hot_city accessors keep the underscore field names. A JavaBeans-based
	 * mapper therefore sees properties named extend_a through extend_e and hot_city rather than
	 * camel-case names.
	 */
	public String getExtend_a() {
		return extend_a;
	}

	public String getExtend_b() {
		return extend_b;
	}

	public String getExtend_c() {
		return extend_c;
	}

	public Boolean getExtend_d() {
		return extend_d;
	}

	public Integer getExtend_e() {
		return extend_e;
	}

	public Integer getHot_city() {
		return hot_city;
	}

	public Long getId() {
		return id;
	}

	/**
	 * Returns a Boolean, not a boolean, so the result is null when the flag was never set. Code
	 * such as if (city.getIsGlobalcity()) then throws NullPointerException on unboxing, while
	 * Boolean.TRUE.equals(...) treats null as false. With the get/set prefix, the bean property
	 * name is isGlobalcity.
	 */
	public Boolean getIsGlobalcity() {
		return isGlobalcity;
	}

	public Integer getSort() {
		return sort;
	}

	/**
	 * Setters store the value as given, with no validation, trimming or null check; passing null
	 * clears the field.
	 */
	public void setCityCenterLatitude(String cityCenterLatitude) {
		this.cityCenterLatitude = cityCenterLatitude;
	}

	public void setCityCenterLongitude(String cityCenterLongitude) {
		this.cityCenterLongitude = cityCenterLongitude;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCityNameEnglish(String cityNameEnglish) {
		this.cityNameEnglish = cityNameEnglish;
	}

	public void setCityNameEnglishFirstLetter(String cityNameEnglishFirstLetter) {
		this.cityNameEnglishFirstLetter = cityNameEnglishFirstLetter;
	}

	public void setCityNameEnglishInitials(String cityNameEnglishInitials) {
		this.cityNameEnglishInitials = cityNameEnglishInitials;
	}

	public void setCityNameJianPin(String cityNameJianPin) {
		this.cityNameJianPin = cityNameJianPin;
	}

	public void setCityNameLong(String cityNameLong) {
		this.cityNameLong = cityNameLong;
	}

	public void setCityNameLongEnglish(String cityNameLongEnglish) {
		this.cityNameLongEnglish = cityNameLongEnglish;
	}

	public void setCityNameQuanPin(String cityNameQuanPin) {
		this.cityNameQuanPin = cityNameQuanPin;
	}

	public void setCityNameShouPin(String cityNameShouPin) {
		this.cityNameShouPin = cityNameShouPin;
	}

	public void setCityTypeId(String cityTypeId) {
		this.cityTypeId = cityTypeId;
	}

	public void setCityTypeName(String cityTypeName) {
		this.cityTypeName = cityTypeName;
	}

	public void setCommonCityId(String commonCityId) {
		this.commonCityId = commonCityId;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setCurrentTimeOffset(String currentTimeOffset) {
		this.currentTimeOffset = currentTimeOffset;
	}

	public void setExtend_a(String extend_a) {
		this.extend_a = extend_a;
	}

	public void setExtend_b(String extend_b) {
		this.extend_b = extend_b;
	}

	public void setExtend_c(String extend_c) {
		this.extend_c = extend_c;
	}

	public void setExtend_d(Boolean extend_d) {
		this.extend_d = extend_d;
	}

	public void setExtend_e(Integer extend_e) {
		this.extend_e = extend_e;
	}

	public void setHot_city(Integer hot_city) {
		this.hot_city = hot_city;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setIsGlobalcity(Boolean isGlobalcity) {
		this.isGlobalcity = isGlobalcity;
	}

	public void setSort(Integer sort) {
		this.sort = sort;
	}
}
