/*
 * Handles the speech-record screen's microphone permission. If the first check passes,
 * onAudioGranted runs at once. Otherwise the activity either shows a rationale whose callback
 * repeats the request, or the system is asked directly. Results come back through
 * onRequestPermissionsResult under code 14.
 */
package com.lanvedor.trip;

import android.Manifest;
import android.content.Context;
import android.support.v4.app.ActivityCompat;

import d.a.b_2;
import d.a.c_2;

import java.lang.ref.WeakReference;

final class SpeechRecPermissions {
  /**
   * Code 14 lets the result switch recognise this flow's answer.
   */
  private static final int REQUEST_AUDIO = 14;

  private static final String[] audioPermissions = new String[] {Manifest.permission.RECORD_AUDIO};

  static void requestAudioPermission(SpeechRecActivity target) {
    if (c_2.a((Context) target, audioPermissions)) {
      target.onAudioGranted();
    } else if (c_2.a(target, audioPermissions)) {
      target.showAudioRationale(new AudioPermissionCallback(target));
    } else {
      ActivityCompat.requestPermissions(target, audioPermissions, REQUEST_AUDIO);
    }
  }

  /**
   * The rationale's retry goes through a weakly held activity, so it does nothing if the activity
   * has been collected.
   */
  private static final class AudioPermissionCallback implements b_2 {
    private final WeakReference<SpeechRecActivity> activityRef;

    private AudioPermissionCallback(SpeechRecActivity activity) {
      activityRef = new WeakReference<>(activity);
    }

    @Override
    public void a() {
      SpeechRecActivity activity = activityRef.get();
      if (activity != null) ActivityCompat.requestPermissions(activity, audioPermissions, REQUEST_AUDIO);
    }
  }

  static void onRequestPermissionsResult(SpeechRecActivity target, int requestCode,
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
      default: { }
    }
  }
}
