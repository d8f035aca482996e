package com.lanvedor.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * Holds one Toast, so a new text replaces the one on screen instead of queueing behind it.
 */
public class ToastHelper {

    private Toast toast;

    public ToastHelper() {
    }

    /**
     * A toast that shows the given view instead of the system text layout.
     */
    public ToastHelper(Context context, View view, int duration) {
        toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(duration);
    }

    /**
     * Only for text toasts (the no-argument constructor); the first call creates the toast.
     */
    public ToastHelper setText(Context context, String text) {
        if (toast == null) {
            toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        } else {
            toast.setText(text);
        }
        return this;
    }

    public void show() {
        if (toast != null) {
            toast.show();
        }
    }

    public Toast getToast() {
        return toast;
    }

    /**
     * Layout params of the toast's own view, created when the view has none yet; null for a text
     * toast that has not been created.
     */
    public ViewGroup.LayoutParams getToastWindowParams() {
        View view = toast == null ? null : toast.getView();
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return params;
    }
}
