/*
 * Answers the H5 location request: after the permission check it either replies from the last
 * cached place or starts a location request, and sends the result to the page as an
 * AppLocateCBData through the callback handler. When a call sets changeCallBack to "true", an
 * observer also forwards later location updates, holding them while the page is paused. The plugin
 * reports USE_TYPE_ALWAYS, so the factory reuses one instance with its stored call, observer and
 * callback across calls, until onDestroy unregisters them from LocationClient.
 */
package com.lanvedor.service.module.webapp.core.plugin.map;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import com.lanvedor.module.location.LocationCallback;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.module.location.LocationObserver;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.service.module.webapp.WebViewActivity;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallContent;
import com.lanvedor.service.module.webapp.core.entity.base.H5CallTObject;
import com.lanvedor.service.module.webapp.core.entity.map.cbdata.AppLocateCBData;
import com.lanvedor.service.module.webapp.core.entity.map.cbdata.LocationInfo;
import com.lanvedor.service.module.webapp.core.entity.map.params.AppLocateParamsObject;
import com.lanvedor.service.module.webapp.core.plugin.base.BaseWebappPlugin;
import com.lanvedor.service.module.webapp.core.plugin.manager.WebappPluginConstant;
import com.lanvedor.service.module.webapp.core.preload.BaseJsPreloader;
import com.lanvedor.service.module.webapp.core.utils.interfaces.DestroyListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.PauseResumeListener;
import com.lanvedor.service.module.webapp.core.utils.interfaces.WebappContext;
import com.qualerel.location.FailInfo;
import com.qualerel.utils.ui.ToastUtils;

/**
 * Description : 获取本地地址
 *
 */
public class AppLocatePlugin extends BaseWebappPlugin implements DestroyListener {
    /**
     * Request code passed with the permission request in checkPermission.
     */
    public static final int PERMISSION_LOCATION = 0x10;

    private static final String[] PERMISSION_GET_LOCATION_ADDRESS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE};

    /**
     * Most recent call handled by subHandler; the location-select listener from the constructor
     * answers this call.
     */
    private H5CallContent h5CallContent;
    private WebappLocationObserver webappLocationObserver;
    private LocationChangeCallback locationChangeCallback;

    /**
     * Receives repeated location updates for a changeCallBack call. While paused it keeps only the
     * latest place and delivers it on resume; a page start unregisters it from LocationClient and
     * from pause/resume events.
     */
    private class WebappLocationObserver extends BaseJsPreloader implements LocationObserver, PauseResumeListener {
        private H5CallContent h5CallContent;
        private PlaceInfo placeInfo;
        /**
         * Starts true, so updates that arrive before any pause are sent at once.
         */
        private boolean bShow = true;

        @Override
        public void onLocationSuccess(final PlaceInfo placeInfo) {
            if (h5CallContent != null) {
                // Delivery is posted to the activity's UI thread; while paused the place is only
                // stored, overwriting any earlier one, so onResume sends the latest.
                if (bShow) {
                    iWebapp.getWebappActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setCacheLocation(placeInfo, h5CallContent);
                        }
                    });
                } else {
                    this.placeInfo = placeInfo;
                }
            }

            // Loading is hidden on every update, even when no call is stored.
            iWebapp.getIWebappDataProvider().hideLoading();
        }


        @Override
        public void onPageStarted(WebappContext view, String url, Bitmap favicon) {
            // app_locate also calls this method, with null url and favicon, to detach the observer
            // when a later call does not ask for updates.
            LocationClient.getDefault().removeObserver(this);//客户端定位需要删除
            view.getWebappCallbackHandler().removePauseResumeListener(this);
        }

        @Override
        public void onPause() {
            bShow = false;
        }

        @Override
        public void onResume() {
            bShow = true;
            if (placeInfo != null && h5CallContent != null) {
                setCacheLocation(placeInfo, h5CallContent);
            }
            // Clearing the stored place after delivery keeps the same place from being sent again
            // on a later resume.
            placeInfo = null;
        }

        public void setH5CallContent(H5CallContent h5CallContent) {
            this.h5CallContent = h5CallContent;
        }
    }

    /**
     * One-shot location result for app_locate. With changeCallBack set, success is left to the
     * observer so the page is not answered twice, while failure and timeout are always reported
     * with a null location.
     */
    private class LocationChangeCallback implements LocationCallback {

        private H5CallContent h5CallContent;
        private boolean changeCallBack = false;

        @Override
        public void onSuccess(PlaceInfo placeInfo) {
            //持续回调时由观察者负责回传
            if (!changeCallBack) {
                setCacheLocation(placeInfo, h5CallContent);
            }

            iWebapp.getIWebappDataProvider().hideLoading();
        }

        @Override
        public void onFail(FailInfo failInfo) {
            // "2" marks the failure path in setLocationInfo, which toasts when showType is "1";
            // the page still gets a callback, with a null location.
            setLocationInfo("2", null, h5CallContent);

            iWebapp.getIWebappDataProvider().hideLoading();
        }

        @Override
        public void onTimeOut() {
            setLocationInfo("2", null, h5CallContent);
            iWebapp.getIWebappDataProvider().hideLoading();
        }

        public void setH5CallContentInfo(H5CallContent h5CallContent, boolean changeCallBack) {
            this.h5CallContent = h5CallContent;
            this.changeCallBack = changeCallBack;
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering both listeners stops LocationClient from calling into this plugin after
        // the page is destroyed.
        LocationClient.getDefault().removeObserver(webappLocationObserver);
        LocationClient.getDefault().removeCallback(locationChangeCallback);
    }

    /**
     * Makes WebappPluginFactory cache this instance, so fields set by one call are still present
     * for the next.
     */
    @Override
    public int supportType() {
        return WebappPluginConstant.USE_TYPE_ALWAYS;
    }

    public AppLocatePlugin(WebappContext iWebapp) {
        super(iWebapp);

        // Only a WebViewActivity host gets the select listener; on success it runs app_locate
        // again for the stored call, otherwise it sends an empty LocationInfo, unlike the null
        // location sent when locating fails.
        if (iWebapp.getWebappActivity() instanceof WebViewActivity) {
            ((WebViewActivity) iWebapp.getWebappActivity()).setOnLocationSelectListener(new WebViewActivity.OnLocationSelectListener() {
                @Override
                public void onLocationSelect(boolean success) {
                    if (h5CallContent != null) {
                        if (success) {
                            app_locate(h5CallContent);
                        } else {
                            AppLocateCBData cbData = new AppLocateCBData();
                            cbData.locationInfo = new LocationInfo();
                            iWebapp.getWebappCallbackHandler().sendCallback(h5CallContent, cbData);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void subHandler(H5CallContent h5CallContent) {
        super.subHandler(h5CallContent);

        // Stored before the permission check: when checkPermission returns false, locating is
        // skipped now, and the listener from the constructor is the path that can answer this call
        // later.
        this.h5CallContent = h5CallContent;
        if (checkPermission()) {
            app_locate(h5CallContent);
        }
    }

    /**
     * Missing params end the call with no callback at all. Otherwise the observer is set up or
     * detached first, then the page is answered either from the cache or by a fresh location
     * request.
     */
    private void app_locate(H5CallContent h5CallContent) {
        H5CallTObject<AppLocateParamsObject> appLocateP = h5CallContent
                .getH5CallContentObject(AppLocateParamsObject.class);

        if (appLocateP != null && appLocateP.param != null) {
            boolean changeCallBack = false;
            if ("true".equals(appLocateP.param.changeCallBack)) {
                changeCallBack = true;
            }
            iWebapp.getWebappCallbackHandler().addDestroyListener(this);
            // A changeCallBack call points the shared observer at itself; a call without it
            // detaches any observer left by an earlier call, so updates stop going to the old
            // call.
            if (changeCallBack) {
                if (webappLocationObserver == null) {
                    webappLocationObserver = new WebappLocationObserver();
                }
                webappLocationObserver.setH5CallContent(h5CallContent);
                iWebapp.getWebappCallbackHandler().addPauseResumeListener(webappLocationObserver);
                LocationClient.getDefault().addObserver(webappLocationObserver);
            }
            else if (webappLocationObserver != null) {//对webappLocationObserver去除
                webappLocationObserver.onPageStarted(iWebapp, null, null);//随便设置无意义的值
            }

            // cacheType "1" answers from LocationClient.getLastPlace only when that place has a
            // city; "3" always answers from it, and with no cached city id the page gets a null
            // location. Any other value starts locating.
            if ("1".equals(appLocateP.param.cacheType) && !TextUtils.isEmpty(LocationClient.getLastPlace().getLocationInfo().getCity())) {//缓存获取
                setCacheLocation(null, h5CallContent);
            } else if ("3".equals(appLocateP.param.cacheType)) {
                setCacheLocation(null, h5CallContent);
            } else {
                //定位
                if ("1".equals(appLocateP.param.showType)) {//等待层
                    iWebapp.getIWebappDataProvider().showLoadingText("正在定位，请稍候…");
                }
                // The callback object is reused across calls; setH5CallContentInfo points it at
                // the current call and mode before locating starts.
                if (locationChangeCallback == null) {
                    locationChangeCallback = new LocationChangeCallback();
                }
                locationChangeCallback.setH5CallContentInfo(h5CallContent, changeCallBack);
                LocationClient.getDefault().startLocation(locationChangeCallback);
            }
        }
    }

    /**
     * Falls back to the last cached place when given null or a place without a city id, so callers
     * pass null to mean use the cache. A LocationInfo is built only when that place has a city id;
     * otherwise the page gets "1" with a null location.
     */
    private void setCacheLocation(PlaceInfo placeInfo, H5CallContent h5CallContent) {
        if (placeInfo == null || TextUtils.isEmpty(placeInfo.getCityId())) {
            placeInfo = LocationClient.getLastPlace();
        }

        LocationInfo locationInfo = null;
        if (!TextUtils.isEmpty(placeInfo.getCityId())) {
            locationInfo = new LocationInfo();
            convertPlaceInfo2Location(placeInfo, locationInfo);
        }

        setLocationInfo("1", locationInfo, h5CallContent);
    }

    /**
     * Coordinates become strings by concatenation with ""; city, province, scenery, district, POI
     * and AOI parts are copied only when their names are non-empty, so missing ones are left
     * unset.
     */
    private void convertPlaceInfo2Location(PlaceInfo placeInfo, LocationInfo locationInfo) {
        if (placeInfo != null && locationInfo != null) {
            locationInfo.lon = placeInfo.getLongitude() + "";
            locationInfo.lat = placeInfo.getLatitude() + "";

            locationInfo.address = placeInfo.getLocationInfo().getAddress();
            locationInfo.street = placeInfo.getLocationInfo().getStreet();
            locationInfo.streetNumber = placeInfo.getLocationInfo().getStreetNumber();
            locationInfo.googleLat = placeInfo.getLocationInfo().getLatitude() + "";
            locationInfo.googleLon = placeInfo.getLocationInfo().getLongitude() + "";

            if (!TextUtils.isEmpty(placeInfo.getCityName())) {
                locationInfo.cityId = placeInfo.getCityId();
                locationInfo.cityName = placeInfo.getCityName();
            }

            if (!TextUtils.isEmpty(placeInfo.getProvinceName())) {
                locationInfo.provinceName = placeInfo.getProvinceName();
                locationInfo.provinceId = placeInfo.getProvinceId();
            }

            if (!TextUtils.isEmpty(placeInfo.getSceneryName())) {
                locationInfo.sceneryName = placeInfo.getSceneryName();
                locationInfo.sceneryId = placeInfo.getSceneryId();
            }

            if (!TextUtils.isEmpty(placeInfo.getDistrictName())) {
                locationInfo.districtName = placeInfo.getDistrictName();
                locationInfo.districtId = placeInfo.getDistrictId();
            }

            if (!TextUtils.isEmpty(placeInfo.getLocationInfo().getPoiName())) {
                locationInfo.POIName = placeInfo.getLocationInfo().getPoiName();
            }

            if (!TextUtils.isEmpty(placeInfo.getLocationInfo().getAoiName())) {
                locationInfo.AOIName = placeInfo.getLocationInfo().getAoiName();
            }

            // Outside China the administrative fields are overwritten: provinceName becomes admin
            // level 1 even if set above, cityName falls back to the locality only when still
            // empty, and countryId is cleared, then set again only if the place has a country
            // name.
            if (!placeInfo.isChina()) {
                locationInfo.geocodeServerType = "3";
                locationInfo.countryName = placeInfo.getLocationInfo().getCountry();
                locationInfo.countryCode = placeInfo.getLocationInfo().getCountryCode();
                locationInfo.provinceName = placeInfo.getLocationInfo().getAdminAreaLevel1();
                locationInfo.provinceCode = placeInfo.getLocationInfo().getAdminAreaLevel1Code();
                locationInfo.level_2_name = placeInfo.getLocationInfo().getAdminAreaLevel2();
                locationInfo.levle_2_code = placeInfo.getLocationInfo().getAdminAreaLevel2Code();
                if (TextUtils.isEmpty(locationInfo.cityName)) {
                    locationInfo.cityName = placeInfo.getLocationInfo().getLocality();
                }
                locationInfo.cityCode = placeInfo.getLocationInfo().getLocalityCode();
                locationInfo.address = placeInfo.getLocationInfo().getAddress();
                locationInfo.countryId = null;
                if (!TextUtils.isEmpty(placeInfo.getCityName())) {
                    locationInfo.destName = placeInfo.getCityName();
                    locationInfo.destId = placeInfo.getCityId();
                }
                if (!TextUtils.isEmpty(placeInfo.getCountryName())) {
                    locationInfo.countryName = placeInfo.getCountryName();
                    locationInfo.countryId = placeInfo.getCountryId();
                }
                if (!TextUtils.isEmpty(placeInfo.getForeignType())) {
                    locationInfo.type = (placeInfo.getForeignType());
                }
                if (!TextUtils.isEmpty(placeInfo.getLocationInfo().getFloor())) {
                    locationInfo.floor = (placeInfo.getLocationInfo().getFloor());
                }
            }
        }
    }

    /**
     * fail is "1" on the success paths and "2" on failure and timeout; when the call has no
     * params, no callback is sent.
     */
    private void setLocationInfo(String fail, LocationInfo locationInfo, H5CallContent h5CallContent) {
        if (h5CallContent != null) {
            H5CallTObject<AppLocateParamsObject> appLocateP = h5CallContent
                    .getH5CallContentObject(AppLocateParamsObject.class);

            if (appLocateP != null && appLocateP.param != null) {
                if ("2".equals(fail) && appLocateP.param != null && "1".equals(appLocateP.param.showType)) {
                    ToastUtils.show("定位失败", iWebapp.getWebappActivity());
                }

                AppLocateCBData cbData = new AppLocateCBData();
                cbData.locationInfo = locationInfo;

                iWebapp.getWebappCallbackHandler().sendCallback(h5CallContent, cbData);
            }
        }
    }

    /**
     * Returns true when the check call does; otherwise it requests the three permissions with
     * PERMISSION_LOCATION and returns false, so subHandler does not locate during this call.
     */
    private boolean checkPermission() {
        boolean bValue = false;

        if (d.a.c_2.a((Context) iWebapp.getWebappActivity(), PERMISSION_GET_LOCATION_ADDRESS)) {
            bValue = true;
        } else {
            ActivityCompat.requestPermissions(iWebapp.getWebappActivity(), PERMISSION_GET_LOCATION_ADDRESS, PERMISSION_LOCATION);
        }

        return bValue;
    }
}
