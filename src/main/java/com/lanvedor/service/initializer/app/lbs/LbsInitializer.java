/*
 * Sets up location services at startup: init first configures the LocationClient with foreign and
 * automatic location on and attaches an observer, then initializes the Baidu map SDK with the
 * application context. Each successful fix reaches saveLocation. That method skips null results
 * and debug mode, and copies the fix, the stored last_location city and the client's last place
 * into a SavePositionReqBody.
 */
package com.lanvedor.service.initializer.app.lbs;

import com.baidu.mapapi.SDKInitializer;
import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.module.location.LocationConfig;
import com.lanvedor.module.location.LocationObserver;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.service.global.prefs.GlobalPrefs;
import com.lanvedor.service.initializer.app.lbs.entity.reqbody.SavePositionReqBody;

/**
 * 定位相关初始化。
 */
public class LbsInitializer {

    public static void init() {
        initLocation();
        initSdk();
    }

    private static void initLocation() {
        LocationClient.init(LanveDorApplication.getApplication(),
                LocationConfig.build()
                        .setForeignEnabled(true)
                        .setAutoLocationEnabled(true));
        LocationClient.getDefault().addObserver(new LocationCallback2());
    }

    private static class LocationCallback2 implements LocationObserver {
        @Override
        public void onLocationSuccess(PlaceInfo info) {
            saveLocation(info);
        }
    }

    private static void saveLocation(PlaceInfo info) {
        // A null fix or a client in debug mode ends here, so no body is built.
        if (info == null || LocationClient.getDefault().isDebugEnabled()) {
            return;
        }

        // Falls back to an empty string when no last_location value has been stored.
        String cityName = GlobalPrefs.globalPrefs(LanveDorApplication.getApplication())
                .getString("last_location", "");
        // selectCity comes from the client's last place rather than from info, so the body can
        // carry a picked city next to the city just located.
        String selectCity = LocationClient.getLastPlace().getCityName();

        SavePositionReqBody bean = new SavePositionReqBody();
        bean.lat = String.valueOf(info.getLatitude());
        bean.lon = String.valueOf(info.getLongitude());
        bean.cityName = cityName;
        bean.selectCityName = selectCity;
        bean.locationCityName = info.getShowName();
        bean.locationAddress = info.getLocationInfo().getAddress();
        bean.sceneryName = info.getSceneryName();
        // locationType is set to the fixed string "1" on this path.
        bean.locationType = "1";
    }

    private static void initSdk() {
        SDKInitializer.initialize(LanveDorApplication.getApplication());
    }

}
