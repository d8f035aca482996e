/*
 * Turns a raw map location fix into a PlaceInfo and reports it through a LocationCallback,
 * choosing among a local lookup, a Google reverse-geocode and a server request based on
 * LocationConfig and the fix's country. processLocation is the entry point: a mainland fix goes to
 * getInfoFromDB, while a Taiwan or foreign fix goes to getPlaceInfoFromGoogle when foreign or
 * Google lookup is enabled. Both of those can hand off to getLocationInfo, which sends a request
 * and sorts the reply into a PlaceInfo type. Server replies are handled on a shared cached thread
 * pool, so the callback may run on a worker thread rather than the caller's.
 */
package com.lanvedor.module.location;

import android.text.TextUtils;

import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.module.location.entity.obj.GooglePlaceInfo;
import com.lanvedor.module.location.entity.reqbody.GetLocationInfoReqBody;
import com.lanvedor.module.location.entity.resbody.GetLocationInfoResBody;
import com.lanvedor.module.location.utils.LocationUtil;
import com.qualerel.location.FailInfo;
import com.qualerel.location.LocationInfo;
import com.qualerel.netframe.ResponseListener;
import com.qualerel.netframe.entity.CancelInfo;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * <p>处理地图定位结果，获取同城信息/地点信息
 */
class LocationProcessor {

	/**
	 * Shared by all requests; the cached pool reuses idle threads and creates new ones on demand,
	 * so concurrent replies are never queued behind each other.
	 */
	private static ExecutorService mTreadExecutor = Executors.newCachedThreadPool();

	/**
	 * 根据同城信息获取地点信息
	 * @param placeInfo
	 * @param callback
	 */
	private static void getInfoFromDB(PlaceInfo placeInfo, LocationCallback callback) {
		PlaceInfo originalPlaceInfo = LocationUtil.createPlaceInfoByDB(placeInfo);
		// A failed local lookup reports failure, a result without a city ID is completed through
		// the server request, and a result with a city ID is returned at once as a city.
		if (originalPlaceInfo == null) {
			callback.onFail(new FailInfo().setType(7));
		} else if (TextUtils.isEmpty(originalPlaceInfo.getCityId())) {
			getLocationInfo(originalPlaceInfo, callback);
		} else {
			originalPlaceInfo.setType(PlaceInfo.TYPE_CITY);
			callback.onSuccess(originalPlaceInfo);
		}
	}

	/**
	 * 根据地点信息获取同城信息
	 * @param originalPlaceInfo
	 * @param callback
	 */
	private static void getLocationInfo(final PlaceInfo originalPlaceInfo, final LocationCallback callback) {
		if (originalPlaceInfo == null) {
			// 地点信息为空
			notifyLocationFail(callback);
			return;
		}

		// getLocationInfo() on PlaceInfo creates an empty LocationInfo when none is set, so info
		// below is never null.
		GetLocationInfoReqBody reqBody = new GetLocationInfoReqBody();
		LocationInfo info = originalPlaceInfo.getLocationInfo();
		reqBody.lat = String.valueOf(info.getLatitude());
		reqBody.lon = String.valueOf(info.getLongitude());
		reqBody.adminLongName = info.getAdminAreaLevel1();
		reqBody.localityLongName = info.getLocality();
		reqBody.areaName = info.getDistrict();
		
		// SDK fixes are sent with a fixed "CN" country code and location type "5", Google results
		// with the device's own country code and type "3"; any other type leaves both request
		// fields unset.
		if (originalPlaceInfo.getType() == PlaceInfo.TYPE_SDK) {
			reqBody.countryCode = "CN";
			reqBody.locationType = "5";
		} else if (originalPlaceInfo.getType() == PlaceInfo.TYPE_GOOGLE) {
			reqBody.countryCode = info.getCountryCode();
			reqBody.locationType = "3";
		}
		
		LocationUtil.getLocationInfo(reqBody, new ResponseListener() {
			// Sorts the filled-in place info into a type before reporting it. Example: a SDK fix
			// whose reply has city ID "53" and an empty district ID becomes TYPE_CITY, and one
			// with both IDs becomes TYPE_DISTRICT.
			private void handleResult(final PlaceInfo placeInfo) {
				if (placeInfo == null) {
					// 没有地点信息
					notifyLocationFail(callback);
					return;
				}

				// A Google result becomes TYPE_FOREIGN when it has a foreign city or country name.
				// If not, it becomes TYPE_CITY when it counts as China and has a city ID.
				// Otherwise it stays TYPE_GOOGLE. All three cases are reported as success.
				if (placeInfo.getType() == PlaceInfo.TYPE_GOOGLE) {
					if (!TextUtils.isEmpty(placeInfo.getForeignName())) {
						// 国外城市
						placeInfo.setType(PlaceInfo.TYPE_FOREIGN);
					} else if (placeInfo.isChina() && !TextUtils.isEmpty(placeInfo.getCityId())) {
						// 国内城市
						placeInfo.setType(PlaceInfo.TYPE_CITY);
					}
					notifyLocationSuccess(placeInfo, callback);
				} else if (TextUtils.isEmpty(placeInfo.getCityId())) {
					// 没有同城信息，显示经纬度
					placeInfo.setType(PlaceInfo.TYPE_SDK);
					notifyLocationSuccess(placeInfo, callback);
				} else if (TextUtils.isEmpty(placeInfo.getDistrictId())) {
					// 有城市没区县
					placeInfo.setType(PlaceInfo.TYPE_CITY);
					notifyLocationSuccess(placeInfo, callback);
				} else {
					// 有城市有区县
					placeInfo.setType(PlaceInfo.TYPE_DISTRICT);
					notifyLocationSuccess(placeInfo, callback);
				}
			}

			@Override
			public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
				// Errors, cancellations and business errors still classify the original place
				// info, which is non-null here, so the caller receives onSuccess with whatever
				// data the fix already had.
				mTreadExecutor.execute(new Runnable() {
					@Override
					public void run() {
						handleResult(originalPlaceInfo);
					}
				});
			}

			@Override
			public void onCanceled(CancelInfo cancelInfo) {
				mTreadExecutor.execute(new Runnable() {
					@Override
					public void run() {
						handleResult(originalPlaceInfo);
					}
				});
			}

			@Override
			public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
				mTreadExecutor.execute(new Runnable() {
					@Override
					public void run() {
						handleResult(originalPlaceInfo);
					}
				});
			}

			@Override
			public void onSuccess(final JsonResponse jsonResponse, RequestInfo requestInfo) {
				mTreadExecutor.execute(new Runnable() {
					@Override
					public void run() {
						// A null body leaves the place info untouched. Otherwise every field is
						// overwritten, including with nulls. The category sets the place type,
						// which later decides isOversea.
						GetLocationInfoResBody resBody = jsonResponse.getResponseBody(GetLocationInfoResBody.class);
						if (resBody != null) {
							originalPlaceInfo.setCountryId(resBody.countryId)
									.setCountryName(resBody.countryName)
									.setProvinceId(resBody.provinceId)
									.setProvinceName(resBody.provinceName)
									.setCityId(resBody.cityId)
									.setCityName(resBody.cityName)
									.setDistrictId(resBody.areaId)
									.setDistrictName(resBody.areaName)
									.setPlaceType(resBody.category);
						}
						handleResult(originalPlaceInfo);
					}
				});
			}
		});
	}

	/**
	 * 根据经纬度获取Google地点信息
	 * @param originalPlaceInfo
	 * @param isForeignEnable
	 * @param callback
	 */
	private static void getPlaceInfoFromGoogle(PlaceInfo originalPlaceInfo, boolean isForeignEnable, LocationCallback callback) {
		GooglePlaceInfo googlePlaceInfo = null;
		PlaceInfo placeInfo = null;

		if (originalPlaceInfo == null) {
			// 地点信息为空
			notifyLocationFail(callback);
			return;
		} else {
			LocationInfo locationInfo = originalPlaceInfo.getLocationInfo();
			// 根据原始地点信息和经纬度获取google地点信息
			double gpsLatitude = locationInfo.getGpsLatitude();
			double gpsLongitude = locationInfo.getGpsLongitude();
			// The reverse-geocode is requested in Chinese for Taiwan and in English everywhere
			// else.
			googlePlaceInfo = GoogleApiRequester.getPlaceInfoFromGoogle(gpsLatitude, gpsLongitude, isTW(locationInfo.getProvince(), gpsLatitude, gpsLongitude) ? "zh-CN":"en");
			// A missing Google result still counts as success and returns the original info, which
			// is still TYPE_SDK with coordinates only.
			if (googlePlaceInfo == null) {
				// 可能google接口出错，信息显示经纬度
				notifyLocationSuccess(originalPlaceInfo, callback);
				return;
			}

			placeInfo = LocationUtil.putGoogleDataToPlaceInfo(originalPlaceInfo, googlePlaceInfo);
			if (placeInfo == null) {
				// 没有地点信息
				notifyLocationFail(callback);
				return;
			} else {
				// Only overseas places continue. With a name, the result is marked TYPE_GOOGLE
				// and, when foreign lookup is enabled, also sent to the server for city data.
				if (placeInfo.isOversea()) {
					if (TextUtils.isEmpty(placeInfo.getGoogleName())) {
						// 没有地点名称
						notifyLocationSuccess(placeInfo, callback);
					} else {
						// 有地点名称
						placeInfo.setType(PlaceInfo.TYPE_GOOGLE);
						if (isForeignEnable) {
							getLocationInfo(placeInfo, callback);
						} else {
							notifyLocationSuccess(placeInfo, callback);
						}
					}
				} else {
					// 不是国外
					notifyLocationFail(callback);
				}
			}
		}
	}

	/**
	 * A non-empty province name decides by containing the Chinese name for Taiwan. Only when the
	 * province is empty does the coordinate check in LocationUtil decide.
	 */
	private static boolean isTW(String province, double gpsLatitude, double gpsLongitude) {
		return TextUtils.isEmpty(province) ? LocationUtil.isTW(gpsLatitude, gpsLongitude) : province.contains("台湾");
	}
	
	/**
	 * Unlike the direct calls in processLocation and getInfoFromDB, these helpers skip
	 * notification when the callback is null.
	 */
	private static void notifyLocationFail(LocationCallback callback) {
		if (callback != null) {
			callback.onFail(new FailInfo().setType(7));
		}
	}

	private static void notifyLocationSuccess(PlaceInfo placeInfo, LocationCallback callback) {
		if (callback != null) {
			callback.onSuccess(placeInfo);
		}
	}

	/**
	 * 处理地图定位结果，获取同城信息/地点信息
	 * @param info
	 * @param config
	 * @param callback
	 */
	static void processLocation(LocationInfo info, LocationConfig config, LocationCallback callback) {
		if (info == null) {
			callback.onFail(new FailInfo().setType(7));
		} else {
			PlaceInfo originalPlaceInfo = new PlaceInfo(info);
			originalPlaceInfo.setType(PlaceInfo.TYPE_SDK);
			
			if (!config.isPlaceEnable()) {
				// 没有启用获取地点信息配置
				callback.onSuccess(originalPlaceInfo);
			} else if (!TextUtils.isEmpty(info.getCity()) && "中国".equals(info.getCountry())) {
				if (isTW(info.getProvince(), info.getGpsLatitude(), info.getGpsLongitude())) {
					// 台湾使用Google获取地点信息
					if (config.isForeignEnabled() || config.isGoogleEnabled()) {
						getPlaceInfoFromGoogle(originalPlaceInfo, config.isForeignEnabled(), callback);
					} else {
						callback.onSuccess(originalPlaceInfo);
					}
				} else {
					// 国内
					getInfoFromDB(originalPlaceInfo, callback);
				}
			} else {
				// 国外
				if (config.isForeignEnabled() || config.isGoogleEnabled()) {
					getPlaceInfoFromGoogle(originalPlaceInfo, config.isForeignEnabled(), callback);
				} else {
					callback.onSuccess(originalPlaceInfo);
				}
			}
		}
	}
}
