/*
 * Translates between the AMap location SDK and the app's generic location types through
 * package-private static helpers, sharing no state. A failed fix's error code becomes a FailInfo,
 * and a successful AMapLocation becomes a LocationInfo carrying both raw and WGS84 coordinates. A
 * LocationOption becomes an AMapLocationClientOption. isLocationSuccess decides whether
 * createFailInfo or createLocationInfo applies.
 */
package com.qualerel.location.compat;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.CoordinateConverter;
import com.qualerel.location.CoordConverter;
import com.qualerel.location.CoordType;
import com.qualerel.location.FailInfo;
import com.qualerel.location.LbsPoint;
import com.qualerel.location.LocationInfo;
import com.qualerel.location.LocationOption;
import com.qualerel.location.LocationType;

class CompatUtil {

    /**
     * Only code 0 counts as success; every other value, negative ones included, is a failure.
     */
    static boolean isLocationSuccess(int errorCode) {
        return errorCode == 0;
    }

    // Maps AMap error codes to the generic failure types
    static FailInfo createFailInfo(int errorCode) {
        FailInfo info = new FailInfo();
        // The raw code is kept as text, so callers still see the exact SDK value even when the
        // type falls back to -1.
        info.setCode(String.valueOf(errorCode));

        // Several SDK codes fold into one generic type: createFailInfo(12) gives code "12" and
        // type 2, while createFailInfo(99) matches no case and gives type -1.
        switch (errorCode) {
            case 3:
            case 4:
            case 5:
            case 13:
                info.setType(1);
                break;

            case 12:
                info.setType(2);
                break;

            case 2:
            case 6:
            case 11:
            case 14:
            case 15:
            case 16:
            case 18:
            case 19:
                info.setType(4);
                break;

            case 7:
            case 10:
                info.setType(5);
                break;

            case 1:
            case 8:
            case 9:
                info.setType(6);
                break;

            default:
                info.setType(-1);
                break;
        }
        return info;
    }

    /**
     * A null argument yields an empty LocationInfo rather than null, so callers need no null check
     * but may get unset fields.
     */
    static LocationInfo createLocationInfo(AMapLocation info) {
        LocationInfo retInfo = new LocationInfo();
        if (info != null) {
            // Several SDK types share one generic type: 2, 4 and 7 all become NETWORK, and an
            // unlisted value such as 3 becomes UNKNOWN.
            switch (info.getLocationType()) {
                case 1:
                    retInfo.setLocationType(LocationType.GPS);
                    break;

                case 2:
                case 4:
                case 7:
                    retInfo.setLocationType(LocationType.NETWORK);
                    break;

                case 5:
                    retInfo.setLocationType(LocationType.WIFI);
                    break;

                case 6:
                    retInfo.setLocationType(LocationType.CELL);
                    break;

                case 8:
                    retInfo.setLocationType(LocationType.OFFLINE);
                    break;

                default:
                    retInfo.setLocationType(LocationType.UNKNOWN);
                    break;
            }

            // When the library reports the point as AMap (GCJ02) data, the GPS fields get a
            // converted WGS84 point; otherwise the raw values are copied as WGS84.
            if (CoordinateConverter.isAMapDataAvailable(info.getLatitude(), info.getLongitude())) {
                retInfo.setCoordType(CoordType.GCJ02);
                LbsPoint point = CoordConverter.gcjToWgs84(info.getLatitude(), info.getLongitude());
                retInfo.setGpsLatitude(point.lat);
                retInfo.setGpsLongitude(point.lon);
            } else {
                retInfo.setCoordType(CoordType.WGS84);
                retInfo.setGpsLatitude(info.getLatitude());
                retInfo.setGpsLongitude(info.getLongitude());
            }

            // Latitude and longitude keep the SDK's raw values whichever branch ran, so only the
            // GPS fields are certain to be WGS84.
            retInfo.setLatitude(info.getLatitude()).setLongitude(info.getLongitude())
                    .setRadius(info.getAccuracy())
                    .setCountry(info.getCountry())
                    .setAdminAreaLevel1(info.getProvince())
                    .setLocality(info.getCity()).setLocalityCode(info.getCityCode())
                    .setDistrict(info.getDistrict())
                    .setAddress(info.getAddress())
                    .setStreet(info.getStreet()).setStreetNumber(info.getStreetNum())
                    .setPoiName(info.getPoiName()).setAoiName(info.getAoiName())
                    .setBuildingId(info.getBuildingId())
                    .setFloor(info.getFloor());

            // Runs after the chain so the province overwrites the city-based locality whenever the
            // city is null or empty.
            if(TextUtils.isEmpty(info.getCity())) {
                retInfo.setLocality(info.getProvince());
            }
        }
        return retInfo;
    }

    /**
     * Used when no LocationOption is given: high accuracy, address lookup on, and a single fix.
     */
    static AMapLocationClientOption createDefaultOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        return option;
    }

    /**
     * Settings not copied here stay at the AMap option's own defaults.
     */
    static AMapLocationClientOption convertOption(LocationOption params) {
        AMapLocationClientOption option;
        if (params == null) {
            option = createDefaultOption();
        } else {
            option = new AMapLocationClientOption();
            option.setNeedAddress(params.isAddressEnabled());
            // With continuous locating the span becomes the interval between fixes; otherwise no
            // interval is set and one fix is requested.
            if (params.isAutoLocationEnabled()) {
                option.setOnceLocation(false);
                option.setInterval(params.getLocationSpan());
            } else {
                option.setOnceLocation(true);
            }

            // A null mode leaves the option's mode as constructed, unlike the null-params path,
            // which forces high accuracy.
            if (params.getLocationMode() != null) {
                option.setLocationMode(convertLocationMode(params.getLocationMode()));
            }
        }

        return option;
    }

    /**
     * Matches by equals and falls back to high accuracy both for null and for any unlisted mode.
     */
    static AMapLocationClientOption.AMapLocationMode convertLocationMode(LocationOption.LocationMode locationMode) {
        if (locationMode == null) return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;

        if (LocationOption.LocationMode.HIGH_ACCURACY.equals(locationMode)) {
            return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        } else if (LocationOption.LocationMode.BATTERY_SAVING.equals(locationMode)) {
            return AMapLocationClientOption.AMapLocationMode.Battery_Saving;
        } else if (LocationOption.LocationMode.DEVICE_ONLY.equals(locationMode)) {
            return AMapLocationClientOption.AMapLocationMode.Device_Sensors;
        } else {
            return AMapLocationClientOption.AMapLocationMode.Hight_Accuracy;
        }
    }
}
