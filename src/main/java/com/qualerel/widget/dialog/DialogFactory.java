package com.qualerel.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.Window;

/**
 * Wraps a caller's view in a dialog with a transparent window, so the view draws its own
 * background. Outside touches and back close it unless setDismissible(false) is called.
 */
public class DialogFactory {

    private final Context context;

    private DialogFactory(Context context) {
        this.context = context;
    }

    public static DialogFactory with(Context context) {
        return new DialogFactory(context);
    }

    public static Dialog create(Context context, View contentView) {
        return new Dialog(context, contentView);
    }

    public CustomDialog create(View contentView) {
        return new CustomDialog(context, contentView);
    }

    public static class Dialog extends BaseDialog {

        public Dialog(Context context, View contentView) {
            super(context);
            setContentView(contentView);
            Window window = getWindow();
            if (window != null) {
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }

        /**
         * Switches back-key and outside-touch dismissal together.
         */
        public Dialog setDismissible(boolean dismissible) {
            setCancelable(dismissible);
            setCanceledOnTouchOutside(dismissible);
            return this;
        }
    }

    /**
     * The dialog built through with(context).
     */
    public static class CustomDialog extends Dialog {
        public CustomDialog(Context context, View contentView) {
            super(context, contentView);
        }
    }
}
