/*
 * Overrides the pending transition, pairing a caller-given animation with the platform fade-out
 * exit or fade-in enter; call right after startActivity or finish.
 */
package com.lanvedor.util;

import android.app.Activity;

public final class ActivityTransitionUtils {

  public static void applyFadeOutExit(Activity activity, int enterAnim) {
    activity.overridePendingTransition(enterAnim, android.R.anim.fade_out);
  }

  public static void applyFadeInEnter(Activity activity, int exitAnim) {
    activity.overridePendingTransition(android.R.anim.fade_in, exitAnim);
  }
}
