/*
 * Holds the place a user picked in a search, copied field by field from a location-module
 * PlaceInfo by createSelectPlace. Most getters turn a null field into an empty string, so callers
 * can use the result without null checks. getId and getName do not read one fixed field; they
 * choose which stored fields to report from the int mType. A new instance defaults to type 1 and
 * to a domestic place, and createSelectPlace returns exactly that when it has nothing to copy.
 */
package com.lanvedor.service.global.entity;

import android.text.TextUtils;

import com.lanvedor.module.location.entity.PlaceInfo;

import java.io.Serializable;

/**
 * 搜索选中的目的地信息
 * 
 */
public class SelectedPlaceInfo implements Serializable {

	private static final long serialVersionUID = 5656018139478523456L;
	/**
	 * The constant for showing name of foreign place.
	 */
	public static final String DEF_FOREIGN_SHOW_NAME = "境外";

	/**
	 * Chooses the source for getId and getName: 1 and 2 use the city fields, 3 uses mGoogleName as
	 * id and a fixed foreign label as name, 4 uses the foreign fields, 0 gives the located city as
	 * name only, and any other value falls back to the city fields.
	 */
	private int mType = 1;

	/**
	 * 定位(城市)名称
	 */
	private String mLbsName;
	/** 国内机票行程城市Id */
	private String mCityId;
	/** 国内机票行程城市名称 */
	private String mCityName;
	/** 区县id */
	private String mDistrictId;
	/** 区县名称 */
	private String mDistrictName;
	/** 省id */
	private String mProvinceId;
	/** 省名称 */
	private String mProvinceName;
	/** 国家Id */
	private String mCountryId;
	/** 国家名称 */
	private String mCountryName;
	/** 景点Id */
	private String mSceneryId;
	/** 景点名称 */
	private String mSceneryName;
	/** 目的地类型（城市、机场、景点、国家、省市、区县、景点） */
	private String mPlaceType;
	/** 国内目的地名称(含城市、区县、景点名) */
	private String mShowName;

	/**
	 * 谷歌国际定位城市名称
	 */
	private String mGoogleName;

	/** 国际城市Id */
	private String mForeignId;
	/** 国际城市名称 */
	private String mForeignName;
	/** "M":城市 "A":机场 "S":景点 */
	private String mForeignType;
	/** 是否为国内 */
	private boolean mIsChina = true;// 默认为国内
	/** 是否为境外 */
	private boolean mIsOversea;

	/**
	 * Returns a new instance even for null input or an empty show name, leaving every field at its
	 * default, so callers never get null but must check getShowName() themselves to tell an empty
	 * result apart.
	 */
	public static SelectedPlaceInfo createSelectPlace(PlaceInfo info) {
		SelectedPlaceInfo place = new SelectedPlaceInfo();
		if (info == null || TextUtils.isEmpty(info.getShowName())) {
			return place;
		}

		place.setType(info.getType());
		// Unlike the other copies this goes through the nested location info, so the source must
		// carry one for the copy to succeed.
		place.setLbsName(info.getLocationInfo().getCity());
		place.setCityId(info.getCityId());
		place.setCityName(info.getCityName());
		place.setDistrictId(info.getDistrictId());
		place.setDistrictName(info.getDistrictName());
		place.setProvinceId(info.getProvinceId());
		place.setProvinceName(info.getProvinceName());
		place.setCountryId(info.getCountryId());
		place.setCountryName(info.getCountryName());
		place.setSceneryId(info.getSceneryId());
		place.setSceneryName(info.getSceneryName());
		place.setPlaceType(info.getPlaceType());
		place.setShowName(info.getShowName());

		place.setForeignId(info.getForeignId());
		place.setForeignName(info.getForeignName());
		place.setForeignType(info.getForeignType());

		place.setGoogleName(info.getGoogleName());

		place.setIsChina(info.isChina());
		place.setIsOversea(info.isOversea());
		return place;
	}

	/**
	 * 确定字符串不会 null
	 * 
	 * @param orgStr
	 * @return 若是 {@literal null}，返回空字串；若不是，返回原字串
	 */
	private String ensureNotNull(String orgStr) {
		if (orgStr == null) {
			return "";
		} else {
			return orgStr;
		}
	}

	public String getCityId() {
		return ensureNotNull(mCityId);
	}

	public String getCityName() {
		return ensureNotNull(mCityName);
	}

	public String getCountryId() {
		return ensureNotNull(mCountryId);
	}

	public String getCountryName() {
		return ensureNotNull(mCountryName);
	}

	public String getDistrictId() {
		return ensureNotNull(mDistrictId);
	}

	public String getDistrictName() {
		return ensureNotNull(mDistrictName);
	}

	public String getForeignId() {
		return ensureNotNull(mForeignId);
	}

	public String getForeignName() {
		return ensureNotNull(mForeignName);
	}

	public String getForeignType() {
		return ensureNotNull(mForeignType);
	}

	public String getGoogleName() {
		return ensureNotNull(mGoogleName);
	}

	/**
	 * 返回目的地Id
	 * 
	 * @return 注意：值可能为空
	 */
	public String getId() {
		// Example: with mType 3 the id is the mGoogleName text, not a numeric id; with mType 0 the
		// default branch returns the city id. Either way a null field becomes an empty string.
		String id;
		switch (mType) {
		case 1:
		case 2:
			id = (mCityId == null ? "" : mCityId);
			break;
		case 3:
			id = (mGoogleName == null ? "" : mGoogleName);
			break;
		case 4:
			id = (mForeignId == null ? "" : mForeignId);
			break;
		default:
			id = (mCityId == null ? "" : mCityId);
			break;
		}
		return id;

	}

	public String getLbsName() {
		return ensureNotNull(mLbsName);
	}

	public String getName() {
		String name;
		// A non-empty mShowName wins for every type except 3; type 3 always yields
		// DEF_FOREIGN_SHOW_NAME even when a show name is set. Example: type 4 with an empty show
		// name and mForeignName set returns the foreign name.
		if (mType != 3
				&& !TextUtils.isEmpty(mShowName)) {
			name = mShowName;
		} else {
			switch (mType) {
			case 0:
				name = (mLbsName == null ? "" : mLbsName);
				break;
			case 1:
			case 2:
				name = (mCityName == null ? "" : mCityName);
				break;
			case 3:
				name = DEF_FOREIGN_SHOW_NAME;
				break;
			case 4:
				name = (mForeignName == null ? "" : mForeignName);

				break;
			default:
				name = (mCityName == null ? "" : mCityName);
				break;
			}
		}

		return name;
	}

	public String getPlaceType() {
		return ensureNotNull(mPlaceType);
	}

	public String getProvinceId() {
		return ensureNotNull(mProvinceId);
	}

	public String getProvinceName() {
		return ensureNotNull(mProvinceName);
	}

	public String getSceneryId() {
		return ensureNotNull(mSceneryId);
	}

	public String getSceneryName() {
		return ensureNotNull(mSceneryName);
	}

	public String getShowName() {
		return ensureNotNull(mShowName);
	}

	public int getType() {
		return mType;
	}

	public boolean isChina() {
		return mIsChina;
	}

	public boolean isOversea() {
		return mIsOversea;
	}

	public void setCityId(String cityId) {
		this.mCityId = cityId;
	}

	public void setCityName(String cityName) {
		this.mCityName = cityName;
	}

	public void setCountryId(String countryId) {
		this.mCountryId = countryId;
	}

	public void setCountryName(String countryName) {
		this.mCountryName = countryName;
	}

	public void setDistrictId(String districtId) {
		this.mDistrictId = districtId;
	}

	public void setDistrictName(String districtName) {
		this.mDistrictName = districtName;
	}

	public void setForeignId(String foreignId) {
		this.mForeignId = foreignId;
	}

	public void setForeignName(String foreignName) {
		this.mForeignName = foreignName;
	}

	public void setForeignType(String foreignType) {
		this.mForeignType = foreignType;
	}

	public void setGoogleName(String googleName) {
		mGoogleName = googleName;
	}

	/**
	 * mIsChina and mIsOversea are set separately and nothing here keeps them consistent with each
	 * other or with mType.
	 */
	public void setIsChina(boolean isChina) {
		this.mIsChina = isChina;
	}

	public void setIsOversea(boolean isOversea) {
		this.mIsOversea = isOversea;
	}

	public void setLbsName(String mLbsName) {
		this.mLbsName = mLbsName;
	}

	public void setPlaceType(String placeType) {
		this.mPlaceType = placeType;
	}

	public void setProvinceId(String provinceId) {
		this.mProvinceId = provinceId;
	}

	public void setProvinceName(String provinceName) {
		this.mProvinceName = provinceName;
	}

	public void setSceneryId(String sceneryId) {
		this.mSceneryId = sceneryId;
	}

	public void setSceneryName(String sceneryName) {
		this.mSceneryName = sceneryName;
	}

	public void setShowName(String showName) {
		this.mShowName = showName;
	}

	public void setType(int type) {
		this.mType = type;
	}

}
