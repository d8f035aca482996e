package com.lanvedor.flight.citylist;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import d.a.b_2;
import d.a.c_2;

import java.lang.ref.WeakReference;

/**
 * Starts locating for the flight city list once the location permissions are granted.
 */
final class CityLocator {

    private static final int REQUEST_LOCATION = 12;

    private static final String[] LOCATION_PERMISSIONS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };

    private CityLocator() {
    }

    static void start(FlightCityListActivity activity) {
        if (c_2.a((Context) activity, LOCATION_PERMISSIONS)) {
            activity.startLocation();
        } else if (c_2.a(activity, LOCATION_PERMISSIONS)) {
            activity.showLocationRationale(new LocationRequest(activity));
        } else {
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION);
        }
    }

    static void handlePermissionResult(FlightCityListActivity activity, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_LOCATION) {
            if (c_2.a(grantResults)) {
                activity.startLocation();
            } else {
                activity.showLocationPermissionDialog();
            }
        }
    }

    private static final class LocationRequest implements b_2 {

        private final WeakReference<FlightCityListActivity> activityRef;

        private LocationRequest(FlightCityListActivity activity) {
            activityRef = new WeakReference<FlightCityListActivity>(activity);
        }

        @Override
        public void a() {
            FlightCityListActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, REQUEST_LOCATION);
            }
        }
    }
}
