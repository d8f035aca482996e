/*
 * Runs the location and phone-state permission flow for LanveDorPersonalInfoActivity.
 * requestLocationPermissions either locates at once, passes a deferred callback to the activity,
 * or asks the system directly. onRequestPermissionsResult turns the answer into locating or a
 * denial message. Both paths share one permissions array and request code 2.
 */
package com.lanvedor.me;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

/**
 * 个人信息页的定位权限帮助类
 */
final class PermissionHelper {

    /**
     * Passed to proceedWithRequest. The weak reference lets the activity be collected while this
     * callback is still held, and a() then does nothing.
     */
    private static final class WeakPermissionCallback implements d.a.b {
        private final WeakReference<LanveDorPersonalInfoActivity> activityRef;

        private WeakPermissionCallback(LanveDorPersonalInfoActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a() {
            LanveDorPersonalInfoActivity activity = activityRef.get();
            if (activity != null) {
                // Uses the same request code 2 that onRequestPermissionsResult handles.
                ActivityCompat.requestPermissions(activity, permissions, 2);
            }
        }
    }

    /**
     * The phone-state permission is requested together with both location permissions.
     */
    private static final String[] permissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE
    };

    /**
     * 定位权限请求
     */
    static void requestLocationPermissions(LanveDorPersonalInfoActivity activity) {
        if (d.a.c.a((Context) activity, permissions)) {
            activity.locateCurrentAddress();
        } else {
            // Reached when the first check fails. This call's result chooses between deferring
            // through the callback and requesting straight away.
            if (d.a.c.a(activity, permissions)) {
                activity.proceedWithRequest(new WeakPermissionCallback(activity));
            } else {
                ActivityCompat.requestPermissions(activity, permissions, 2);
            }
        }
    }

    /**
     * 定位权限检查结果回调
     */
    static void onRequestPermissionsResult(LanveDorPersonalInfoActivity activity,
                                           int requestCode, int[] grantResults) {
        // Other request codes are ignored.
        switch (requestCode) {
            case 2:
                if (d.a.c.a(grantResults)) {
                    activity.locateCurrentAddress();
                } else {
                    activity.showLocationDeniedMessage();
                }
                break;
        }
    }
}
