package com.qualerel.track;

/**
 * What the app tells the tracker about itself, its user, push and last known place.
 */
public interface TrackInfo {
    String getChannelId();

    String getPlatformCode();

    String getClientType();

    String getDeviceId();

    String getUserId();

    String getSessionToken();

    String getVersionName();

    boolean isDebugMode();

    boolean isLocalPushEnabled();

    String getPushType2();

    String getPushToken2();

    String getLatitude();

    String getLongitude();

    long getLocationTime2();

    String getCountry2();

    String getProvince2();

    String getCity2();

    String getDistrict2();

    String getExtraInfo();
}
