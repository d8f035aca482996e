/*
 * Drives the record-audio permission flow for LanveDorMainActivity. requestAudioPermission either
 * goes straight on to checkRecordPermission or asks for the permission, directly or through a
 * PermissionRetryCallback run by the activity. onRequestPermissionsResult then sends the system's
 * answer to the activity's grant, denial or hint handler. Both paths and the callback share the
 * one-entry permission array and request code 1, which must match for a result to be routed here.
 */
package com.lanvedor;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import d.a.b_2;
import d.a.c_2;

import java.lang.ref.WeakReference;

final class AudioPermissionHelper {

    private static final String[] audioPermissions;

    static {
        audioPermissions = new String[]{"android.permission.RECORD_AUDIO"};
    }

    /**
     * checkRecordPermission is reached only when the first c_2.a check passes. Otherwise a second
     * c_2.a overload, which takes the activity, decides between a retry callback and an immediate
     * request.
     */
    static void requestAudioPermission(LanveDorMainActivity activity) {
        if(!c_2.a(((Context)activity), audioPermissions)) {
            if(c_2.a(activity, audioPermissions)) {
                activity.runCallback(new PermissionRetryCallback(activity));
            }
            else {
                ActivityCompat.requestPermissions(activity, audioPermissions, 1);
            }
            // The early return defers checkRecordPermission until onRequestPermissionsResult
            // brings the answer back.
            return;
        }

        activity.checkRecordPermission();
    }

    static void onRequestPermissionsResult(LanveDorMainActivity activity, int requestCode, int[] grantResults) {
        switch(requestCode) {
            // Only code 1 is handled; any other request code falls through with no effect.
            case 1: {
                if(c_2.a(grantResults)) {
                    activity.checkRecordPermission();
                }
                else {
                    if(c_2.a(activity, audioPermissions)) {
                        activity.onRecordPermissionDenied();
                        return;
                    }

                    activity.showPermissionHint();
                }
            }
        }
    }

    /**
     * Holds the activity weakly, so a pending callback does not keep a destroyed activity alive.
     * If the activity is gone when a() runs, no request is made.
     */
    private static final class PermissionRetryCallback implements b_2 {
        private final WeakReference<LanveDorMainActivity> activityRef;

        private PermissionRetryCallback(LanveDorMainActivity activity) {
            super();
            activityRef = new WeakReference<LanveDorMainActivity>(activity);
        }

        @Override
        public void a() {
            LanveDorMainActivity activity = this.activityRef.get();
            if(activity != null) {
                ActivityCompat.requestPermissions(activity, AudioPermissionHelper.audioPermissions, 1);
            }
        }
    }
}
