/*
 * Reports whether an Activity is finishing or destroyed; a null activity makes both public checks
 * return false.
 */
package com.lanvedor.util;

import android.app.Activity;
import android.os.Build;

public class ActivityStateHelper {

  public static boolean isFinishingOrDestroyed(Activity activity) {
    return activity != null && (activity.isFinishing() || isActivityDestroyed(activity));
  }

  public static boolean isActivityAlive(Activity activity) {
    return activity != null && !isFinishingOrDestroyed(activity);
  }

  private static boolean isActivityDestroyed(Activity activity) {
    // isDestroyed exists only from API 17, so older devices never count as destroyed.
    return Build.VERSION.SDK_INT >= 17 && activity.isDestroyed();
  }
}
