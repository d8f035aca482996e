/*
 * Fills a PlaceInfo with city data and caches it. The city data comes either from the local city
 * table via LocationDBUtils or from a reverse-geocoding response. createPlaceInfoByDB tries the
 * scenery name, then the district, then the city name, and copies the first LocationCity it finds
 * in through putHomeCityInfo. putGoogleDataToPlaceInfo picks a locality result, copies its
 * components into the LocationInfo and then calls fillGoogleAddressInfo for the street details.
 * loadLocationCache and saveLocationCache share one cache name and key, so what is saved is what
 * is later loaded.
 */
package com.lanvedor.module.location.utils;

import android.content.Context;
import android.text.TextUtils;

import com.lanvedor.module.database.entity.LocationCity;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.module.location.entity.obj.AddressComponentItem;
import com.lanvedor.module.location.entity.obj.GooglePlaceInfo;
import com.lanvedor.module.location.entity.obj.GooglePlaceItem;
import com.lanvedor.module.location.entity.reqbody.GetLocationInfoReqBody;
import com.lanvedor.module.location.entity.webservice.LocationParameter;
import com.qualerel.cache.CacheBuilder;
import com.qualerel.cache.CacheHandler;
import com.qualerel.location.LocationInfo;
import com.qualerel.netframe.GatewayFactory;
import com.qualerel.netframe.GatewayRequest;
import com.qualerel.netframe.NetRequest;
import com.qualerel.netframe.RequestFactory;
import com.qualerel.netframe.ResponseListener;

/**
 * 城市操作方法
 * 
 */
public class LocationUtil {


	/**
	 * 根据本地城市数据补全定位信息
	 */
	public static PlaceInfo createPlaceInfoByDB(PlaceInfo placeInfo) {
		// A null input returns null; otherwise the same object comes back, changed only when one
		// of the lookups matched.
		if (placeInfo == null) {
			return null;
		}
		LocationCity locationCity = null;
		// 第一次：按景点名称查询,找到了直接使用
		String places = placeInfo.getSceneryName();
		// Only the first lookup that succeeds is applied; each later stage runs only while
		// locationCity is still null.
		if (!TextUtils.isEmpty(places)) {
			locationCity = LocationDBUtils.getCityByName(places);
		}
		if (locationCity != null) {
			placeInfo = putHomeCityInfo(placeInfo, locationCity);
		} else {
			// 第二次：按区县名称查询,找到了直接使用
			String district = placeInfo.getLocationInfo().getDistrict();
			if (!TextUtils.isEmpty(district)) {
				// 如果市县名称中包含有“市”“县”, 去掉"市", "县"再进行查找
				if (district.indexOf("市") > 1) {
					district = district.substring(0, district.indexOf("市"));
				}
				// Runs on the text already cut at 市; e.g. "AB县C市" loses "市" at index 4 to give
				// "AB县C", then loses "县" at index 2 to give "AB".
				if (district.indexOf("县") > 1) {
					district = district.substring(0, district.indexOf("县"));
				}
				if (!TextUtils.isEmpty(district)) {
					locationCity = LocationDBUtils.getCityByName(district);
				}
			}
			if (locationCity != null) {
				placeInfo = putHomeCityInfo(placeInfo, locationCity);
			} else {
				// 第三次：按城市名称查询
				String cityName = placeInfo.getLocationInfo().getCity();
				if (!TextUtils.isEmpty(cityName)) {
					if (cityName.indexOf("市") > 1) {
						cityName = cityName.substring(0, cityName.indexOf("市"));
					}
					if (!TextUtils.isEmpty(cityName)) {
						locationCity = LocationDBUtils.getCityByName(cityName);
						if (locationCity != null) {
							placeInfo = putHomeCityInfo(placeInfo, locationCity);
						}
					}
					
				}
			}
			
		}
		return placeInfo;
	}
	
	/**
	 * 根据给定经纬度判断是否是国家“台湾”
	 */
	public static boolean isTW(double lat, double lon) {
		//以台湾岛最西、南、北、东四个地点为参考，得台湾在坐标系中的坐标
		if (lon < 121.997484 && lon > 119.965013 && lat < 25.404285 && lat > 21.619383)
			return true;
		else
			return false;
	}
	
	
	/***************************** 封装数据 *******************************/
	/**
	 * 城市数据从本地读出后放到placeInfo中
	 */
	public static PlaceInfo putHomeCityInfo(PlaceInfo placeInfo, LocationCity locationCity) {
		// A null city leaves placeInfo untouched. Otherwise every listed field is overwritten,
		// including with null values, and placeInfo must then be non-null. Area fields go to the
		// district setters and the category goes to the place type.
		if (locationCity != null) {
			placeInfo.setCountryId(locationCity.getCountryId());
			placeInfo.setCountryName(locationCity.getCountryName());
			placeInfo.setProvinceId(locationCity.getProvinceId());
			placeInfo.setProvinceName(locationCity.getProvinceName());
			placeInfo.setCityId(locationCity.getCityId());
			placeInfo.setCityName(locationCity.getCityName());
			placeInfo.setDistrictId(locationCity.getAreaId());
			placeInfo.setDistrictName(locationCity.getAreaName());
			placeInfo.setSceneryId(locationCity.getSceneryId());
			placeInfo.setSceneryName(locationCity.getSceneryName());
			placeInfo.setShowName(locationCity.getDisplayName());
			placeInfo.setPlaceType(locationCity.getCategary());
		}
		return placeInfo;
	}
	
	/**
	 * 读取缓存信息
	 */
	public static PlaceInfo loadLocationCache(Context context) {
		// A null context returns null without reading the cache.
		if (context == null) {
			return null;
		}
		// Reads the JSON entry under name "lbs" and key "lbsCache" through the application context
		// and maps it back to a PlaceInfo.
		PlaceInfo placeInfo = CacheBuilder.with(context.getApplicationContext()).format(CacheHandler.Format.OBJ_JSON).options()
				.name("lbs").key("lbsCache").load(PlaceInfo.class);
		if (placeInfo != null) {
			// Flags the loaded object as cached; a null load is returned as is.
			placeInfo.setIsCache(true);
		}
		return placeInfo;
	}

	/**
	 * 保存缓存
	 */
	public static void saveLocationCache(Context context, PlaceInfo placeInfo) {
		// If either argument is null, nothing is written.
		if (context == null || placeInfo == null) {
			return;
		}
		// Writes under the same name and key that loadLocationCache reads, in the same JSON
		// format.
		CacheBuilder.with(context.getApplicationContext()).format(CacheHandler.Format.OBJ_JSON).options().name("lbs")
				.key("lbsCache").writer().save(placeInfo, PlaceInfo.class, null);
	}
	
	/**
	 * 将Google地址解析结果写入placeInfo
	 */
	public static PlaceInfo putGoogleDataToPlaceInfo(PlaceInfo placeInfo, GooglePlaceInfo googleInfo) {
		// A null placeInfo gives null; a missing or empty result list returns placeInfo unchanged.
		if (placeInfo == null) {
			return null;
		}
		//如果无数据可以解析则直接返回传入的placeInfo数据
		if (googleInfo == null || googleInfo.results == null || googleInfo.results.isEmpty()) {
			return placeInfo;
		}
		
		GooglePlaceItem googlePlaceItem = null;
		// Prefers the first result whose tags are exactly locality and political and that has
		// components. For example, [locality, political] matches, but [locality, political,
		// colloquial_area] fails the size check.
		for (GooglePlaceItem temp : googleInfo.results) {
			//只要包含两个类型，locality—— indicates an incorporated city or town political entity.
			//并且包含了political，  political—— indicates a political entity
			if (temp != null && temp.types != null && temp.types.size() == 2 && temp.types.contains("locality") 
					&& temp.types.contains("political") && temp.address_components != null) {
				googlePlaceItem = temp;
				break;
			}
		}
		
		// 没有匹配项时使用第一条结果
		if (googlePlaceItem == null) {
			// Falls back to the first result only if it and its component list are non-null. No
			// other result is tried, so otherwise nothing is chosen and the LocationInfo stays
			// untouched.
			if (googleInfo.results.get(0) != null) {
				if (googleInfo.results.get(0).address_components != null) {
					googlePlaceItem = googleInfo.results.get(0);
				}
			}
		}
		
		if (googlePlaceItem != null) {
			// The LocationInfo is edited in place and must be non-null.
			LocationInfo locationInfo = placeInfo.getLocationInfo();
			locationInfo.setAddress(googlePlaceItem.formatted_address);
			
			// Only level 1 and the locality are cleared before the loop. A value already in levels
			// 2 to 5 is kept when this result has no component for that level.
			locationInfo.setAdminAreaLevel1("");
			locationInfo.setAdminAreaLevel1Code("");
			locationInfo.setLocality(""); 
			locationInfo.setLocalityCode("");
			// Each component fills only the field of its first matching tag, in the order country,
			// levels 1 to 5, locality. A component tagged both administrative_area_level_1 and
			// locality sets only level 1, and later components with the same tag overwrite earlier
			// ones.
			for (AddressComponentItem addressItem : googlePlaceItem.address_components) {
				if (addressItem != null && addressItem.types != null) {
					//checks for the country
					if (addressItem.types.contains("country")) {
						locationInfo.setCountry(addressItem.long_name);
						locationInfo.setCountryCode(addressItem.short_name);
						continue;
					} else if (addressItem.types.contains("administrative_area_level_1")) {
						locationInfo.setAdminAreaLevel1(addressItem.long_name);
						locationInfo.setAdminAreaLevel1Code(addressItem.short_name);
						continue;
					} else if (addressItem.types.contains("administrative_area_level_2")) {
						locationInfo.setAdminAreaLevel2(addressItem.long_name);
						locationInfo.setAdminAreaLevel2Code(addressItem.short_name);
						continue;
					} else if (addressItem.types.contains("administrative_area_level_3")) {
						locationInfo.setAdminAreaLevel3(addressItem.long_name);
						locationInfo.setAdminAreaLevel3Code(addressItem.short_name);
						continue;
					} else if (addressItem.types.contains("administrative_area_level_4")) {
						locationInfo.setAdminAreaLevel4(addressItem.long_name);
						locationInfo.setAdminAreaLevel4Code(addressItem.short_name);
						continue;
					} else if (addressItem.types.contains("administrative_area_level_5")) {
						locationInfo.setAdminAreaLevel5(addressItem.long_name);
						locationInfo.setAdminAreaLevel5Code(addressItem.short_name);
						continue;
					} else if (addressItem.types.contains("locality")) {
						locationInfo.setLocality(addressItem.long_name);
						locationInfo.setLocalityCode(addressItem.short_name);
					}
				}
			}
			
			// With no locality component, the locality and its code take the first non-empty admin
			// level from 1 to 5. For example, an empty locality, level 1 cleared to "" and level 2
			// "X" end with locality "X".
			if (TextUtils.isEmpty(locationInfo.getLocality())) {
				locationInfo.setLocality(locationInfo.getAdminAreaLevel1());
				locationInfo.setLocalityCode(locationInfo.getAdminAreaLevel1Code());
			}
			if (TextUtils.isEmpty(locationInfo.getLocality())) {
				locationInfo.setLocality(locationInfo.getAdminAreaLevel2());
				locationInfo.setLocalityCode(locationInfo.getAdminAreaLevel2Code());
			}
			if (TextUtils.isEmpty(locationInfo.getLocality())) {
				locationInfo.setLocality(locationInfo.getAdminAreaLevel3());
				locationInfo.setLocalityCode(locationInfo.getAdminAreaLevel3Code());
			}
			if (TextUtils.isEmpty(locationInfo.getLocality())) {
				locationInfo.setLocality(locationInfo.getAdminAreaLevel4());
				locationInfo.setLocalityCode(locationInfo.getAdminAreaLevel4Code());
			}
			if (TextUtils.isEmpty(locationInfo.getLocality())) {
				locationInfo.setLocality(locationInfo.getAdminAreaLevel5());
				locationInfo.setLocalityCode(locationInfo.getAdminAreaLevel5Code());
			}
			// The second pass scans the whole response again and may pick a different result.
			// Whenever it picks one, its formatted address replaces the one set above.
			placeInfo = fillGoogleAddressInfo(placeInfo, googleInfo);
		}
		
		return placeInfo;
	}
	
	/**
	 * Copies the address, street number and route of a street-level result into the LocationInfo.
	 * It follows the same null, empty and first-result fallback rules as putGoogleDataToPlaceInfo.
	 */
	private static PlaceInfo fillGoogleAddressInfo(PlaceInfo placeInfo, GooglePlaceInfo googleInfo) {
		if (placeInfo == null) {
			return null;
		}
		//如果无数据可以解析则直接返回传入的placeInfo数据
		if (googleInfo == null || googleInfo.results == null || googleInfo.results.isEmpty()) {
			return placeInfo;
		}
		GooglePlaceItem googlePlaceItem = null;
		// Only a result whose single tag is street_address qualifies; [street_address] matches,
		// [street_address, premise] does not.
		for (GooglePlaceItem temp : googleInfo.results) {
			//只取唯一类型为street_address的结果
			if (temp != null && temp.types != null && temp.types.size() == 1 
					&& temp.types.contains("street_address") && temp.address_components != null) {
				googlePlaceItem = temp;
				break;
			}
		}
		
		if (googlePlaceItem == null) {
			if (googleInfo.results.get(0) != null) {
				if (googleInfo.results.get(0).address_components != null) {
					googlePlaceItem = googleInfo.results.get(0);
				}
			}
		}
		
		if (googlePlaceItem != null) {
			LocationInfo locationInfo = placeInfo.getLocationInfo();
			locationInfo.setAddress(googlePlaceItem.formatted_address);
			
			// Reads only street_number and route; a component with both tags sets just the street
			// number, and no other LocationInfo field changes.
			for (AddressComponentItem addressItem : googlePlaceItem.address_components) {
				if (addressItem != null && addressItem.types != null) {
					if (addressItem.types.contains("street_number")) {
						locationInfo.setStreetNumber(addressItem.long_name);
					}
					else if (addressItem.types.contains("route")) {
						locationInfo.setStreet(addressItem.long_name);
					}
				}
			}
		}
		
		return placeInfo;
	}
	
	
	/*****************************************web方法************************************/
	/**
     * 获取城市id
     */
    public static void getLocationInfo(GetLocationInfoReqBody reqBody, ResponseListener pListener) {
        // The GET_LOCATION_INFO constant supplies the service name, action path and cache option;
        // reqBody becomes the request body, and the response is delivered through pListener.
        GatewayRequest gatewayReq = new GatewayRequest(LocationParameter.GET_LOCATION_INFO);
        NetRequest req = RequestFactory.create(gatewayReq, reqBody);
        GatewayFactory.getInstance().send(req, pListener);
    }
}
