/*
 * Lets the city list activity start locating, or asks for coarse location, fine location and phone
 * state first. requestLocationPermission tries three branches in turn: start locating at once,
 * hand a PermissionCallback to the activity's runLocationTask, or request the permissions directly
 * under code 15. onPermissionResult then either starts locating or shows the failure for that
 * code.
 */
package com.lanvedor.train.cityselectbusiness;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import d.a.b_2;
import d.a.c_2;

import java.lang.ref.WeakReference;

final class LocationPermissionHelper {
    /**
     * One array serves both checks and requests, so grantResults lines up with these three
     * entries.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION","android.permission.READ_PHONE_STATE"};

    static void requestLocationPermission(TrainCityListActivity activity) {
        if(c_2.a((Context) activity, LOCATION_PERMISSIONS)) {
            activity.startLocating();
        } else if(c_2.a(activity, LOCATION_PERMISSIONS)) {
            activity.runLocationTask(new PermissionCallback(activity));
        } else {
            // Code 15 must match the case in onPermissionResult for the reply to be handled.
            ActivityCompat.requestPermissions(activity, LOCATION_PERMISSIONS, 15);
        }
    }

    static void onPermissionResult(TrainCityListActivity activity, int requestCode, int[] grantResults) {
        switch(requestCode) {
            case 15:
                if(c_2.a(grantResults)) {
                    activity.startLocating();
                } else {
                    activity.showLocationFailed();
                }
            default:
        }
    }
    private final static class PermissionCallback implements b_2 {
        /**
         * A weak reference keeps the callback from holding the activity alive; once it is gone,
         * the callback does nothing.
         */
        private final WeakReference<TrainCityListActivity> activityRef;

        private PermissionCallback(TrainCityListActivity activity) {
            this.activityRef = new WeakReference(activity);
        }

        public void a() {
            TrainCityListActivity activity = (TrainCityListActivity) this.activityRef.get();
            if(activity == null) {
                return;
            }

            // Uses the same permissions and code 15, so the reply reaches onPermissionResult like
            // a direct request.
            ActivityCompat.requestPermissions(activity, LocationPermissionHelper.LOCATION_PERMISSIONS, 15);
        }
    }
}
