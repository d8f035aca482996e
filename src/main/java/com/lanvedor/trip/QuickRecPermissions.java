/*
 * Runs the quick-record screen's audio, storage and camera permission flows. Each flow first tries
 * the granted path, then a rationale carrying a retry callback, and otherwise asks the system
 * directly. The activity must route its permission results into onRequestPermissionsResult, where
 * the request code selects the flow and the outcome selects the activity method to call.
 */
package com.lanvedor.trip;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import d.a.b_2;
import d.a.c_2;

import java.lang.ref.WeakReference;

final class QuickRecPermissions {
  private static final int REQUEST_AUDIO = 11;
  private static final int REQUEST_STORAGE = 12;
  /**
   * Codes 11 to 13 must not repeat within this class; a clash would send one flow's answer into
   * another flow's handlers.
   */
  private static final int REQUEST_CAMERA = 13;

  private static final String[] audioPermissions = new String[] {Manifest.permission.RECORD_AUDIO};
  private static final String[] storagePermissions = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE};
  /**
   * The camera flow asks for CAMERA and storage together under one code, separate from the
   * storage-only flow under REQUEST_STORAGE.
   */
  private static final String[] cameraPermissions = new String[] {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

  static void requestAudioPermission(QuickRecActivity target) {
    // The cast picks a different c_2.a overload from the uncast call below; the rationale branch
    // runs only when this call returns false.
    if (c_2.a((Context) target, audioPermissions)) {
      target.onAudioGranted();
    } else if (c_2.a(target, audioPermissions)) {
      target.showAudioRationale(new AudioPermissionCallback(target));
    } else {
      ActivityCompat.requestPermissions(target, audioPermissions, REQUEST_AUDIO);
    }
  }

  /**
   * The rationale UI calls a() to retry the audio request with the same code, so the answer
   * arrives in the REQUEST_AUDIO case. Because of the WeakReference, the retry is skipped if the
   * activity has already been collected.
   */
  private static final class AudioPermissionCallback implements b_2 {
    private final WeakReference<QuickRecActivity> activityRef;

    private AudioPermissionCallback(QuickRecActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void a() {
      QuickRecActivity activity = activityRef.get();
      if (activity != null) ActivityCompat.requestPermissions(activity, audioPermissions, REQUEST_AUDIO);
    }
  }

  static void requestStoragePermission(QuickRecActivity target) {
    if (c_2.a((Context) target, storagePermissions)) {
      target.onStorageGranted();
    } else if (c_2.a(target, storagePermissions)) {
      target.showStorageRationale(new StoragePermissionCallback(target));
    } else {
      ActivityCompat.requestPermissions(target, storagePermissions, REQUEST_STORAGE);
    }
  }

  private static final class StoragePermissionCallback implements b_2 {
    private final WeakReference<QuickRecActivity> activityRef;

    private StoragePermissionCallback(QuickRecActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void a() {
      QuickRecActivity activity = activityRef.get();
      if (activity != null) ActivityCompat.requestPermissions(activity, storagePermissions, REQUEST_STORAGE);
    }
  }

  static void requestCameraPermission(QuickRecActivity target) {
    if (c_2.a((Context) target, cameraPermissions)) {
      target.onCameraGranted();
    } else if (c_2.a(target, cameraPermissions)) {
      target.showCameraRationale(new CameraPermissionCallback(target));
    } else {
      ActivityCompat.requestPermissions(target, cameraPermissions, REQUEST_CAMERA);
    }
  }

  /**
   * Like the audio callback, except it retries both camera permissions under REQUEST_CAMERA.
   */
  private static final class CameraPermissionCallback implements b_2 {
    private final WeakReference<QuickRecActivity> activityRef;

    private CameraPermissionCallback(QuickRecActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void a() {
      QuickRecActivity activity = activityRef.get();
      if (activity != null) ActivityCompat.requestPermissions(activity, cameraPermissions, REQUEST_CAMERA);
    }
  }

  static void onRequestPermissionsResult(QuickRecActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_AUDIO: {
        if (c_2.a(grantResults)) {
          target.onAudioGranted();
        } else if (!c_2.a(target, audioPermissions)) {
          target.onAudioNeverAskAgain();
        } else {
          target.onAudioDenied();
        }
        break;
      }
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
      // Codes not issued by this class fall through without calling the activity.
      default: { }
    }
  }
}
