package com.qualerel.widget.dialog;

import android.content.Context;
import android.view.View;

/**
 * Factory for the common two-button confirm dialog.
 */
public class CommonDialogFactory {

    public static ConfirmDialog create(Context context, CharSequence message, CharSequence cancelText, CharSequence confirmText,
                                       View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        return ConfirmDialog.create(context, message, cancelText, confirmText, cancelListener, confirmListener);
    }
}
