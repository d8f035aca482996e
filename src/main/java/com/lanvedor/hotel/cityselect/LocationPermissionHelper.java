/*
 * Starts location for HotelCityListActivity once a check on the location permissions passes.
 * Otherwise it asks for them with request code 8, either through a PermissionRequester run by the
 * activity or directly. The activity must forward the result to onRequestPermissionsResult, which
 * then starts locating or shows an error.
 */
package com.lanvedor.hotel.cityselect;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import d.a.b_2;
import d.a.c_2;

import java.lang.ref.WeakReference;

final class LocationPermissionHelper {

    /**
     * All three permissions are requested together, READ_PHONE_STATE included.
     */
    private final static String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
    };

    static void requestLocationPermission(HotelCityListActivity cityActivity) {
        if (c_2.a((Context) cityActivity, locationPermissions)) {
            cityActivity.startLocating();
            return;
        }

        // Explain the request first when the system asks for a rationale
        if (c_2.a(cityActivity, locationPermissions)) {
            cityActivity.runAction(new PermissionRequester(cityActivity));
        } else {
            ActivityCompat.requestPermissions(cityActivity, locationPermissions, 8);
        }

    }

    static void onRequestPermissionsResult(HotelCityListActivity cityActivity,
                                                  int requestCode, int[] grantResults) {
        // Only request code 8 is handled, and other codes are ignored.
        switch (requestCode) {
            case 8:
                if (c_2.a(grantResults)) {
                    cityActivity.startLocating();
                } else {
                    cityActivity.showLocationError();
                }
                break;
        }
    }

    /**
     * Holds the activity weakly, so a pending request does not keep it alive. a() does nothing
     * once the activity has been collected.
     */
    private static final class PermissionRequester implements b_2 {

        private final WeakReference<HotelCityListActivity> activityRef;

        private PermissionRequester(HotelCityListActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a() {
            HotelCityListActivity activity = activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, locationPermissions, 8);
            }
        }
    }

}
