/*
 * Runs two permission flows for LanveDorPersonalPictureActivity: storage alone under request code
 * 3, and camera plus storage under code 4. handlePictureResult routes each code's answer to a
 * granted, denied, or denied-go-to-settings handler on the activity. Only the camera flow can hand
 * the activity a rationale with a retry callback.
 */
package com.lanvedor.me;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class PictureActivityPermissions {
    private static final String[] storagePermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final String[] cameraAndStoragePermissions = new String[]{"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};

    static void requestCameraAndStorage(LanveDorPersonalPictureActivity target) {
        if (d.a.c_2.a((Context) target, cameraAndStoragePermissions)) {
            target.onCameraPermissionGranted();
        } else if (d.a.c_2.a(target, cameraAndStoragePermissions)) {
            target.onShowRationale(new PictureRetryCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, cameraAndStoragePermissions, 4);
        }
    }

    /**
     * When a request is refused, a second check on the matching permission array decides the
     * outcome: the settings handler runs if that check fails, otherwise the plain denial handler
     * runs. Codes other than 3 and 4 are ignored.
     */
    static void handlePictureResult(LanveDorPersonalPictureActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case 3:
            if (d.a.c_2.a(grantResults)) {
                target.onStoragePermissionGranted();
            } else if (!d.a.c_2.a(target, storagePermissions)) {
                target.onStorageDeniedGoToSettings();
            } else {
                target.onStorageDenied();
            }
            break;
        case 4:
            if (d.a.c_2.a(grantResults)) {
                target.onCameraPermissionGranted();
            } else if (!d.a.c_2.a(target, cameraAndStoragePermissions)) {
                target.onStorageAndCameraDeniedGoToSettings();
            } else {
                target.onStorageAndCameraDenied();
            }
        }

    }

    static void requestStorage(LanveDorPersonalPictureActivity target) {
        if (d.a.c_2.a((Context) target, storagePermissions)) {
            target.onStoragePermissionGranted();
        } else {
            ActivityCompat.requestPermissions(target, storagePermissions, 3);
        }
    }

    /**
     * Holds the activity weakly; a() asks again for camera and storage under code 4 only while the
     * activity still exists.
     */
    private static final class PictureRetryCallback implements d.a.b_2 {
        private final WeakReference<LanveDorPersonalPictureActivity> activityRef;

        private PictureRetryCallback(LanveDorPersonalPictureActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a() {
            LanveDorPersonalPictureActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PictureActivityPermissions.cameraAndStoragePermissions, 4);
            }

        }
    }
}
