package com.qualerel.utils.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.qualerel.app.AppContextHolder;

/**
 * Screen size and density from the display metrics of a context.
 */
public class ScreenUtils {

    protected ScreenUtils() {
    }

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    /**
     * Height of the display in pixels.
     */
    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /**
     * The logical density: 1.0 at 160 dpi, 2.0 at 320 dpi.
     */
    public static float getDensity(Context context) {
        return metrics(context).density;
    }

    /**
     * Dots per inch of the display. A null context falls back to the application context, or
     * to the system metrics before the application has started.
     */
    public static int getDensityDpi(Context context) {
        return metrics(context).densityDpi;
    }

    /**
     * Height of the status bar in pixels, from the system dimension status_bar_height; 0 when
     * the system has none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources res = resources(context);
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    private static DisplayMetrics metrics(Context context) {
        return resources(context).getDisplayMetrics();
    }

    private static Resources resources(Context context) {
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }
        return context == null ? Resources.getSystem() : context.getResources();
    }
}
