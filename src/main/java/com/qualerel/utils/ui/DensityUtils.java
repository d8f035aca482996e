package com.qualerel.utils.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Converts between dp/sp and pixels with the display metrics of the given context. Pixel results
 * are rounded to the nearest whole pixel.
 */
public class DensityUtils {

    protected DensityUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return Math.round(toPixels(context, dp));
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPixelSize(Context context, float dp) {
        return dp2px(context, dp);
    }

    /**
     * dp to pixels, unrounded.
     */
    public static float toPixels(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int sp2px(Context context, float sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, metrics(context)));
    }

    /**
     * Pixels to sp, as TextView.setTextSize takes them.
     */
    public static float px2sp(Context context, float px) {
        return px / metrics(context).scaledDensity;
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
