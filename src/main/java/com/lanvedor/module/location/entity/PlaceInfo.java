/*
 * Holds one location fix together with the city-level data looked up for it. The mType code
 * decides which ID and name getIdByType and getShowName expose. Building from a LocationInfo
 * converts the coordinates to Baidu coordinates, stored separately from the raw fix. String
 * getters return "" instead of null through ensureNotNull, so callers can test them with
 * TextUtils.isEmpty, and setters return this so a server reply can be copied in one chained call.
 */
package com.lanvedor.module.location.entity;

import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.qualerel.location.CoordConverter;
import com.qualerel.location.CoordType;
import com.qualerel.location.LbsPoint;
import com.qualerel.location.LocationInfo;

import java.io.Serializable;

/**
 * <p>地点信息
 * 
 */
public class PlaceInfo implements Serializable{
	
	private static final long serialVersionUID = -7540648131917207064L;

	public static final int TYPE_SDK = 0; // 只有经纬度
	public static final int TYPE_CITY = 1; // 有同城城市
	public static final int TYPE_DISTRICT = 2; // 有同城区县
	public static final int TYPE_GOOGLE = 3; // 返回google名字
	public static final int TYPE_FOREIGN = 4; // 返回国外城市
	
	/**
	 * Starts as TYPE_SDK, meaning coordinates only, until a lookup sets a richer type.
	 */
	private int mType = TYPE_SDK;
	private boolean mIsCache; // 是否在缓存中
	
	// 原始信息
	private LocationInfo mLocationInfo;
	private String mPlaceType;
	private String mShowName;
	
	// 同城信息
	private String mCountryId;
	private String mCountryName;
	private String mProvinceId;
	private String mProvinceName;
	private String mCityId;
	private String mCityName;
	private String mDistrictId;
	private String mDistrictName;
	private String mSceneryId;
	private String mSceneryName;
	
	// 自定义变量
	private long mLocationTime;
	// 转换为百度坐标后的经纬度
	private double mLatitude;
	private double mLongitude;
	
	public PlaceInfo() {
	}

	public PlaceInfo(LocationInfo info) {
		mLocationInfo = info;
		convertCoordinate(mLocationInfo);
	}

	/**
	 * 坐标转换
	 * @param info
	 */
	private void convertCoordinate(LocationInfo info) {
		if(info != null) {
			CoordType type = info.getCoordType();
			double latitude = info.getLatitude();
			double longitude = info.getLongitude();
			LatLng originalLocation = null;
			// Wraps the raw input coordinates that the converter will translate.
			LatLng bdLocation = new LatLng(latitude, longitude);
			try {
				CoordinateConverter converter = new CoordinateConverter();
				// The converter treats WGS84 input as GPS and any other input as COMMON. The type
				// also picks the manual conversion when the converter throws or returns null.
				converter.from(type == CoordType.WGS84 ? CoordinateConverter.CoordType.GPS : CoordinateConverter.CoordType.COMMON);
				converter.coord(bdLocation);
				originalLocation = converter.convert();
			} catch (Exception e) {
				// 转换失败时按坐标类型自行转换
			}

			// Order of preference: the SDK converter's result, then a manual GCJ02 or WGS84
			// conversion chosen by the coordinate type, and for any other type the raw values
			// unchanged. With a null info, latitude and longitude stay 0.0.
			if (originalLocation != null) {
				this.mLatitude = originalLocation.latitude;
				this.mLongitude = originalLocation.longitude;
			} else if (type == CoordType.GCJ02) {
				LbsPoint point = CoordConverter.gcjToBd(latitude, longitude);
				this.mLatitude = point.lat;
				this.mLongitude = point.lon;
			} else if (type == CoordType.WGS84) {
				LbsPoint point = CoordConverter.wgs84ToBd(latitude, longitude);
				this.mLatitude = point.lat;
				this.mLongitude = point.lon;
			} else {
				this.mLatitude = latitude;
				this.mLongitude = longitude;
			}
		}
	}
	
	private String ensureNotNull(String str) {
		return str != null ? str : "";
	}

	/**
	 * 同城城市ID
	 * @return returnCityId
	 */
	public String getCityId() {
		return ensureNotNull(mCityId);
	}
	
	/**
	 * 同城城市名
	 * @return
	 */
	public String getCityName() {
		return ensureNotNull(mCityName);
	}
	
	/**
	 * 同城国家ID
	 * @return returnCountryId
	 */
	public String getCountryId() {
		return ensureNotNull(mCountryId);
	}
	
	/**
	 * 同城国家名
	 * @return
	 */
	public String getCountryName() {
		return ensureNotNull(mCountryName);
	}
	
	/**
	 * 同城区县ID
	 * @return returnDistrictID
	 */
	public String getDistrictId() {
		return ensureNotNull(mDistrictId);
	}

	public String getDistrictName() {
		return ensureNotNull(mDistrictName);
	}
	
	/**
	 * 国内不需要传，国外需要传对应的城市or国家类型的ID
	 * @return returnForeignId
	 */
	public String getForeignId() {
		// Returns "" for China, otherwise the city ID if set, else the country ID. Example:
		// country code "JP", empty city ID and country ID "81" give "81".
		if (isChina()) {
			return "";
		} else if (!TextUtils.isEmpty(mCityId)) {
			return mCityId;
		} else if (!TextUtils.isEmpty(mCountryId)) {
			return mCountryId;
		}
		return "";
	}

	/**
	 * 国内不需要传，国外需要传对应的城市or国家类型的名字
	 * @return
	 */
	public String getForeignName() {
		if (isChina()) {
			return "";
		} else if (!TextUtils.isEmpty(mCityName)) {
			return mCityName;
		} else if (!TextUtils.isEmpty(mCountryName)) {
			return mCountryName;
		}
		return "";
	}

	/**
	 * 国内不需要传，国外需要传对应的城市or国家类型
	 * @return returnForeignType
	 */
	public String getForeignType() {
		// Matches the choice made by getForeignId: "1" when a city ID is used, "2" when only the
		// country ID is, and "" in China or when neither is set.
		if (isChina()) {
			return "";
		} else if (!TextUtils.isEmpty(mCityId)) {
			return "1";
		} else if (!TextUtils.isEmpty(mCountryId)) {
			return "2";
		}
		return "";
	}

	/**
	 * 尝试获取Google名称
	 * @return googleName
	 */
	public String getGoogleName() {
		// Falls back from the most specific name to the least specific: locality, then admin level
		// 2, then admin level 1, then country.
		if (mLocationInfo == null) {
			return "";
		} else if (!TextUtils.isEmpty(mLocationInfo.getLocality())) {
			return mLocationInfo.getLocality();
		} else if(!TextUtils.isEmpty(mLocationInfo.getAdminAreaLevel2())) {
			return mLocationInfo.getAdminAreaLevel2();
		} else if(!TextUtils.isEmpty(mLocationInfo.getAdminAreaLevel1())) {
			return mLocationInfo.getAdminAreaLevel1();
		} else if(!TextUtils.isEmpty(mLocationInfo.getCountry())) {
			return mLocationInfo.getCountry();
		}
		return "";
	}

	/**
	 * 根据类型获取对应ID
	 * @return
	 */
	public String getIdByType() {
		String id = "";
		// The district type also yields the city ID; SDK and Google types fall through and give
		// "".
		switch (mType) {
		case TYPE_CITY:
			id = mCityId == null ? "" : mCityId;
			break;
		case TYPE_DISTRICT:
			id = mCityId == null ? "" : mCityId;
			break;
		case TYPE_FOREIGN:
			id = getForeignId();
			if (id == null) {
				id = "";
			}
			break;
		}
		return id;
	}
	
	/**
	 * 纬度（用于地图SDK定位服务）
	 * @return Latitude
	 */
	public double getLatitude() {
		return mLatitude;
	}
	
	/**
	 * 原始位置信息
	 * @return originPlace
	 */
	public LocationInfo getLocationInfo() {
		// Creates an empty LocationInfo on first use, so callers never get null. After this call,
		// isChina and getGoogleName also see a non-null fix.
		if(mLocationInfo == null) {
			mLocationInfo = new LocationInfo();
		}
		return mLocationInfo;
	}
	
	/**
	 * 获取位置时间
	 * @return CreateTime
	 */
	public long getLocationTime() {
		return mLocationTime;
	}
	
	/**
	 * 经度（用于地图SDK定位服务）
	 * @return Longitude
	 */
	public double getLongitude() {
		return mLongitude;
	}
	
	/**
	 * 地点类型
	 * @return PlaceType
	 */
	public String getPlaceType() {
		return ensureNotNull(mPlaceType);
	}
	
	/**
	 * 获取省份名
	 * @return province
	 */
	public String getProvince() {
		return mLocationInfo != null ? mLocationInfo.getProvince() : "";
	}
	
	public String getProvinceId() {
		return ensureNotNull(mProvinceId);
	}
	
	/**
	 * 同城省份名
	 * @return
	 */
	public String getProvinceName() {
		return ensureNotNull(mProvinceName);
	}

	/**
	 * 景区ID
	 * @return SceneryId
	 */
	public String getSceneryId() {
		return ensureNotNull(mSceneryId);
	}
	
	/**
	 * 景区名
	 * @return
	 */
	public String getSceneryName() {
		return ensureNotNull(mSceneryName);
	}
	
	/**
	 * 用于显示的名称
	 * @return showName
	 */
	public String getShowName() {
		String result = "";
		// An explicit show name wins. Otherwise the type picks the name, and TYPE_SDK gives "".
		if (!TextUtils.isEmpty(mShowName)) {
			result = mShowName;
		} else {
			switch (mType) {
			case TYPE_CITY:
				result = mCityName == null ? "" : mCityName;
				break;
			case TYPE_DISTRICT:
				result = mCityName == null ? "" : mCityName;
				break;
			case TYPE_GOOGLE:
				result = getGoogleName();
				if (result == null) {
					result = "";
				}
				break;
			case TYPE_FOREIGN:
				result = getForeignName();
				if (result == null) {
					result = "";
				}
				break;
			}
		}
		return result;
	}
	
	/**
	 * 获取本次信息类型
	 * @return
	 */
	public int getType() {
		return mType;
	}
	
	/**
	 * 是否在缓存中
	 * @return boolean
	 */
	public boolean isCache() {
		return mIsCache;
	}
	
	/**
	 * 是否是中国
	 * @return isChina
	 */
	public boolean isChina() {
		// With no fix or no country code, the place counts as China. Country ID "1" only counts
		// when a country code exists. Example: code "US" with country ID "1" returns true.
		if (mLocationInfo != null) {
			String countryCode = mLocationInfo.getCountryCode();
			if (!TextUtils.isEmpty(countryCode)) {
				return "CN".equalsIgnoreCase(countryCode) || "HK".equalsIgnoreCase(countryCode) || "MO".equalsIgnoreCase(countryCode) || "TW".equalsIgnoreCase(countryCode) || "1".equals(mCountryId);
			}
		}
		return true;
	}

	/**
	 * 是否是国外
	 * @return isOversea
	 */
	public boolean isOversea() {
		// 有地点类型时，按地点类型判断
		if (!TextUtils.isEmpty(mPlaceType)) {
			return "4".equals(mPlaceType);
		}
		
		// 否则按国家代码判断
		if(mLocationInfo != null) {
			String countryCode = mLocationInfo.getCountryCode();
			if (!TextUtils.isEmpty(countryCode)) {
				// Here only "CN" is domestic, so HK, MO and TW count as overseas even though
				// isChina treats them as China; with no country code the result is false.
				return !"CN".equalsIgnoreCase(countryCode);
			}
		}
		return false;
	}
	
	/**
	 * 同城城市ID
	 * @param returnCityId
	 */
	public PlaceInfo setCityId(String returnCityId) {
		this.mCityId = returnCityId;
		return this;
	}
	
	/**
	 * 同城城市名
	 * @param returnCityName
	 */
	public PlaceInfo setCityName(String returnCityName) {
		this.mCityName = returnCityName;
		return this;
	}
	
	/**
	 * 同城国家ID
	 * @param returnCountryId
	 */
	public PlaceInfo setCountryId(String returnCountryId) {
		this.mCountryId = returnCountryId;
		return this;
	}
	
	/**
	 * 同城国家名
	 * @param returnCountryName
	 */
	public PlaceInfo setCountryName(String returnCountryName) {
		this.mCountryName = returnCountryName;
		return this;
	}
	
	/**
	 * 同城区县ID
	 * @param returnDistrictId
	 */
	public PlaceInfo setDistrictId(String returnDistrictId) {
		this.mDistrictId = returnDistrictId;
		return this;
	}
	
	public PlaceInfo setDistrictName(String returnDistrictName) {
		this.mDistrictName = returnDistrictName;
		return this;
	}
	
	/**
	 * 是否是缓存数据，true：缓存false：非缓存
	 * @param isCache
	 */
	public PlaceInfo setIsCache(boolean isCache) {
		this.mIsCache = isCache;
		return this;
	}
	
	/**
	 * 设置位置时间
	 * @param createTime
	 */
	public PlaceInfo setLocationTime(long createTime) {
		this.mLocationTime = createTime;
		return this;
	}
	
	/**
	 * 地点类型
	 * @param placeType
	 */
	public PlaceInfo setPlaceType(String placeType) {
		this.mPlaceType = placeType;
		return this;
	}

	/**
	 * 同城省份ID
	 * @param returnProvinceId
	 */
	public PlaceInfo setProvinceId(String returnProvinceId) {
		this.mProvinceId = returnProvinceId;
		return this;
	}
	
	/**
	 * 同城省份名
	 * @param returnProvinceName
	 */
	public PlaceInfo setProvinceName(String returnProvinceName) {
		this.mProvinceName = returnProvinceName;
		return this;
	}
	
	/**
	 * 景区ID
	 * @param sceneryId
	 */
	public PlaceInfo setSceneryId(String sceneryId) {
		this.mSceneryId = sceneryId;
		return this;
	}
	
	/**
	 * 景区名
	 * @param sceneryName
	 */
	public PlaceInfo setSceneryName(String sceneryName) {
		this.mSceneryName = sceneryName;
		return this;
	}

	/**
	 * 用于显示的名称
	 * @param mShowName
	 * @return
	 */
	public PlaceInfo setShowName(String mShowName) {
		this.mShowName = mShowName;
		return this;
	}

	/**
	 * 设置类型
	 * @param type
	 */
	public PlaceInfo setType(int type) {
		this.mType = type;
		return this;
	}
}
