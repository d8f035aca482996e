package com.qualerel.utils.keyboard;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for a view.
 */
public class KeyboardUtils {

    protected KeyboardUtils() {
    }

    /**
     * Focuses view and shows the keyboard for it.
     */
    public static void showKeyboard(View view) {
        view.requestFocus();
        InputMethodManager imm = manager(view);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Shows the keyboard for editText once its view is laid out: a view that is being bound is
     * not attached to the window yet and the keyboard would not open for it.
     */
    public static void requestKeyboard(final EditText editText) {
        editText.post(new Runnable() {
            @Override
            public void run() {
                showKeyboard(editText);
            }
        });
    }

    /**
     * Hides the keyboard of the window view belongs to.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = manager(view);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideSoftInput(View view) {
        hideKeyboard(view);
    }

    /**
     * Makes the input method start over on editText, dropping any text it was still composing
     * (after the field was cleared in code).
     */
    public static void refreshInput(EditText editText) {
        InputMethodManager imm = manager(editText);
        if (imm != null) {
            imm.restartInput(editText);
        }
    }

    private static InputMethodManager manager(View view) {
        return (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }
}
