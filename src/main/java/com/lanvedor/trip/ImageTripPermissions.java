/*
 * Sends the image screen's storage and camera permission requests down one of three paths: call
 * the activity's granted method at once, show a rationale whose callback repeats the request, or
 * ask the system directly. The activity must pass its permission results to
 * onRequestPermissionsResult, which uses the request code to reach the right granted, denied or
 * never-ask-again method.
 */
package com.lanvedor.trip;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import d.a.b_2;
import d.a.c_2;

import java.lang.ref.WeakReference;

final class ImageTripPermissions {
  /**
   * Codes 9 and 10 must stay distinct, because the result switch tells the two flows apart only by
   * this value.
   */
  private static final int REQUEST_STORAGE = 9;
  private static final int REQUEST_CAMERA = 10;

  private static final String[] storagePermissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
  /**
   * Camera capture also asks for storage, so one answer under REQUEST_CAMERA covers both
   * permissions.
   */
  private static final String[] cameraPermissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  static void requestStoragePermission(ImageTripActivity target) {
    // The (Context) cast binds this call to a different overload of c_2.a than the uncast call in
    // the next branch, which is reached only when this one returns false.
    if (c_2.a((Context) target, storagePermissions)) {
      target.onStorageGranted();
    } else if (c_2.a(target, storagePermissions)) {
      target.showStorageRationale(new StoragePermissionCallback(target));
    } else {
      ActivityCompat.requestPermissions(target, storagePermissions, REQUEST_STORAGE);
    }
  }

  /**
   * Held weakly so that a rationale dialog keeping this callback does not keep a finished activity
   * reachable; once it has been collected, a() does nothing.
   */
  private static final class StoragePermissionCallback implements b_2 {
    private final WeakReference<ImageTripActivity> activityRef;

    private StoragePermissionCallback(ImageTripActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void a() {
      ImageTripActivity activity = activityRef.get();
      if (activity != null) ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_STORAGE);
    }
  }

  static void requestCameraPermission(ImageTripActivity target) {
    if (c_2.a((Context) target, cameraPermissions)) {
      target.onCameraGranted();
    } else if (c_2.a(target, cameraPermissions)) {
      target.showCameraRationale(new CameraPermissionCallback(target));
    } else {
      ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_CAMERA);
    }
  }

  private static final class CameraPermissionCallback implements b_2 {
    private final WeakReference<ImageTripActivity> activityRef;

    private CameraPermissionCallback(ImageTripActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void a() {
      ImageTripActivity activity = activityRef.get();
      if (activity != null) ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA);
    }
  }

  static void onRequestPermissionsResult(ImageTripActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_STORAGE: {
        if (c_2.a(grantResults)) {
          target.onStorageGranted();
        } else if (!c_2.a(target, storagePermissions)) {
          target.onStorageNeverAskAgain();
        } else {
          target.onStorageDenied();
        }
        break;
      }
      case REQUEST_CAMERA: {
        if (c_2.a(grantResults)) {
          target.onCameraGranted();
        } else if (!c_2.a(target, cameraPermissions)) {
          target.onCameraNeverAskAgain();
        } else {
          target.onCameraDenied();
        }
        break;
      }
      // Codes from other flows are ignored.
      default: { }
    }
  }
}
