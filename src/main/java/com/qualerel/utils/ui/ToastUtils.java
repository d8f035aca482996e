package com.qualerel.utils.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.qualerel.app.AppContextHolder;

/**
 * Short messages (toasts) and the dimmed overlay shown behind pop-ups.
 */
public class ToastUtils {

    // Translucent black laid over the screen behind a pop-up.
    private static final int DIM_COLOR = Color.argb(0x99, 0, 0, 0);

    private static volatile boolean enabled = true;

    private ToastUtils() {
    }

    /**
     * Turns all toasts of this class on or off.
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    /**
     * Shows msg briefly. An empty message shows nothing; a null context falls back to the
     * application context.
     */
    public static void show(CharSequence msg, Context context) {
        makeToast(msg, context, Toast.LENGTH_SHORT);
    }

    public static void showToast(CharSequence msg, Context context) {
        makeToast(msg, context, Toast.LENGTH_SHORT);
    }

    public static void showShort(CharSequence msg, Context context) {
        makeToast(msg, context, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence msg, Context context) {
        makeToast(msg, context, Toast.LENGTH_LONG);
    }

    private static void makeToast(CharSequence msg, Context context, int duration) {
        if (!enabled || TextUtils.isEmpty(msg)) {
            return;
        }
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
            if (context == null) {
                return;
            }
        }
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * The drawable resId with its bounds set for setCompoundDrawables. A width or height of 0
     * takes the drawable's intrinsic size.
     */
    public static Drawable getDrawableWithBounds(Context context, int resId, int width, int height) {
        Drawable drawable = context.getResources().getDrawable(resId);
        if (drawable != null) {
            drawable.setBounds(0, 0, width > 0 ? width : drawable.getIntrinsicWidth(),
                    height > 0 ? height : drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Shows an overlay view (made visible).
     */
    public static void show(View overlay) {
        overlay.setVisibility(View.VISIBLE);
    }

    /**
     * Hides an overlay view shown by show (made gone).
     */
    public static void hide(View overlay) {
        overlay.setVisibility(View.GONE);
    }

    public static void showAnchored(View overlay) {
        show(overlay);
    }

    /**
     * Shows the overlay and raises anchor within its parent, so the anchor stays above the
     * overlay.
     */
    public static void showAnchored(View overlay, View anchor) {
        show(overlay);
        anchor.bringToFront();
    }

    public static void hideAnchored(View overlay) {
        hide(overlay);
    }

    public static void hideAnchored(View overlay, View anchor) {
        hide(overlay);
    }

    /**
     * Shows the overlay as a translucent black layer.
     */
    public static void dimBackground(View overlay) {
        overlay.setBackgroundColor(DIM_COLOR);
        show(overlay);
    }

    /**
     * Undoes dimBackground: the layer is cleared and hidden.
     */
    public static void clearBackgroundDim(View overlay) {
        overlay.setBackgroundColor(Color.TRANSPARENT);
        hide(overlay);
    }
}
