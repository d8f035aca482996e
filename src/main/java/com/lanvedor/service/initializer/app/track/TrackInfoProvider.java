/*
 * Answers the tracking library's TrackInfo queries by combining fixed identifiers with values read
 * at call time from the device id, account, push and location helpers. Nothing is cached: getters
 * that read a source read it again on every call, so their results follow changes to login, push
 * registration or the last known place.
 */
package com.lanvedor.service.initializer.app.track;

import android.content.Context;
import android.text.TextUtils;

import com.lanvedor.application.LanveDorApplication;
import com.lanvedor.module.location.LocationClient;
import com.lanvedor.module.location.entity.PlaceInfo;
import com.lanvedor.service.global.prefs.GlobalPrefs;
import com.lanvedor.service.module.device.DeviceIdUtil;
import com.lanvedor.service.module.prefs.AccountPrefs;
import com.lanvedor.service.module.push.PushInfoControl;
import com.qualerel.track.TrackInfo;
import com.qualerel.utils.AppUtils;

public class TrackInfoProvider implements TrackInfo {

    private final Context context;

    public TrackInfoProvider(Context context) {
        // Keeping only the application context means the provider does not hold on to an activity
        // that was passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getChannelId() {
        return "18";
    }

    @Override
    public String getPlatformCode() {
        return "1";
    }

    @Override
    public String getClientType() {
        return "1";
    }

    @Override
    public String getDeviceId() {
        return DeviceIdUtil.getDeviceId(context);
    }

    @Override
    public String getUserId() {
        // User id is always empty, while getSessionToken below returns the member id from
        // AccountPrefs.
        return "";
    }

    @Override
    public String getSessionToken() {
        return AccountPrefs.getInstance(context).getMemberId();
    }

    @Override
    public String getVersionName() {
        return AppUtils.getVersionName(context);
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public boolean isLocalPushEnabled() {

        // Reads a global preference on each call; when the key has never been stored, the toggle
        // counts as on.
        return GlobalPrefs.globalPrefs(LanveDorApplication.getApplication()).getBoolean("com.lanvedor.common.local_push_toggle", true);
    }

    @Override
    public String getPushType2() {
        return PushInfoControl.getInstance().getPushType();
    }

    @Override
    public String getPushToken2() {
        return PushInfoControl.getInstance().getPushToken();
    }

    @Override
    public String getLatitude() {
        PlaceInfo placeInfo = LocationClient.getLastPlace();
        // Latitude and longitude are reported only when the last place has a non-empty show name;
        // a place with no show name yields the empty string even if its coordinates are set.
        String latitude = "";
        if (!TextUtils.isEmpty(placeInfo.getShowName())) {
            latitude = String.valueOf(placeInfo.getLatitude());
        }
        return latitude;
    }

    @Override
    public String getLongitude() {
        PlaceInfo placeInfo = LocationClient.getLastPlace();
        String longitude = "";
        if (!TextUtils.isEmpty(placeInfo.getShowName())) {
            longitude = String.valueOf(placeInfo.getLongitude());
        }
        return longitude;
    }

    @Override
    public long getLocationTime2() {
        // These location getters read the last place and its location info directly, without the
        // show name check used for the coordinates.
        return LocationClient.getLastPlace().getLocationTime();
    }

    @Override
    public String getCountry2() {
        return LocationClient.getLastPlace().getLocationInfo().getCountry();
    }

    @Override
    public String getProvince2() {
        return LocationClient.getLastPlace().getLocationInfo().getProvince();
    }

    @Override
    public String getCity2() {
        return LocationClient.getLastPlace().getLocationInfo().getCity();
    }

    @Override
    public String getDistrict2() {
        return LocationClient.getLastPlace().getLocationInfo().getDistrict();
    }

    @Override
    public String getExtraInfo() {
        return "";
    }
}
