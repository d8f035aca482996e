/*
 * Delegates to ContextCompat.getDrawable, which chooses the drawable lookup that fits the device's
 * API level, so callers need no SDK version check.
 */
package com.lanvedor.service.drawable;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class DrawableUtils{

    public static Drawable getDrawable(Activity activity, int drawableID){
        return ContextCompat.getDrawable(activity, drawableID);
    }
}
