package com.qualerel.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.qualerel.widget.R;

/**
 * A message with up to two buttons: the left one cancels, the right one confirms. A button
 * passed an empty text shows the default label. Each button runs its listener (if any) and then
 * closes the dialog.
 */
public class ConfirmDialog extends BaseDialog {

    private final TextView messageView;
    private final TextView leftButton;
    private final TextView rightButton;
    private int windowGravity = Gravity.CENTER;

    /**
     * A null button text leaves that button out.
     */
    protected ConfirmDialog(Context context, CharSequence message, CharSequence leftText, CharSequence rightText,
                            View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context);
        setContentView(R.layout.tcw__dialog_confirm);
        messageView = (TextView) findViewById(R.id.tcw__tv_message);
        leftButton = (TextView) findViewById(R.id.tcw__btn_left);
        rightButton = (TextView) findViewById(R.id.tcw__btn_right);
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        setupButton(leftButton, leftText, R.string.tcw__dialog_cancel, leftListener);
        setupButton(rightButton, rightText, R.string.tcw__dialog_confirm, rightListener);
        findViewById(R.id.tcw__divider_buttons).setVisibility(leftText != null && rightText != null ? View.VISIBLE : View.GONE);
        findViewById(R.id.tcw__layout_buttons).setVisibility(leftText != null || rightText != null ? View.VISIBLE : View.GONE);
    }

    private void setupButton(TextView button, CharSequence text, int defaultText, final View.OnClickListener listener) {
        if (text == null) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(text)) {
            button.setText(defaultText);
        } else {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    /**
     * Where the dialog sits on the screen (Gravity constants); applied at show().
     */
    public ConfirmDialog setGravity(int gravity) {
        this.windowGravity = gravity;
        return this;
    }

    /**
     * Alignment of the message text.
     */
    public ConfirmDialog setContentGravity(int gravity) {
        messageView.setGravity(gravity);
        return this;
    }

    public ConfirmDialog cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = windowGravity;
            DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
            lp.width = metrics.widthPixels * 4 / 5;
            window.setAttributes(lp);
        }
        super.show();
    }

    /**
     * The dialog the factory methods hand out.
     */
    public static class Dialog extends ConfirmDialog {
        protected Dialog(Context context, CharSequence message, CharSequence leftText, CharSequence rightText,
                         View.OnClickListener leftListener, View.OnClickListener rightListener) {
            super(context, message, leftText, rightText, leftListener, rightListener);
        }
    }

    /**
     * Collects the message, buttons and flags, and builds the dialog at create() or show().
     */
    public static class Builder {
        private final Context context;
        private final CharSequence message;
        private CharSequence leftText;
        private CharSequence rightText;
        private View.OnClickListener leftListener;
        private View.OnClickListener rightListener;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener dismissListener;
        private Dialog dialog;

        public Builder(Context context, CharSequence message) {
            this.context = context;
            this.message = message;
        }

        public Builder setLeftButton(CharSequence text, View.OnClickListener listener) {
            this.leftText = text == null ? "" : text;
            this.leftListener = listener;
            return this;
        }

        public Builder setRightButton(CharSequence text, View.OnClickListener listener) {
            this.rightText = text == null ? "" : text;
            this.rightListener = listener;
            return this;
        }

        /**
         * Listener of the left (cancel) button; the button is added with its default label if
         * it had none.
         */
        public Builder setCancelListener(View.OnClickListener listener) {
            return setLeftButton(leftText, listener);
        }

        /**
         * Listener of the right (confirm) button; the button is added with its default label if
         * it had none.
         */
        public Builder setConfirmListener(View.OnClickListener listener) {
            return setRightButton(rightText, listener);
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            return setCancelable(cancelable);
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public Dialog create() {
            dialog = new Dialog(context, message, leftText, rightText, leftListener, rightListener);
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(dismissListener);
            return dialog;
        }

        public Dialog show() {
            if (dialog == null) {
                create();
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public static Builder builder(Context context, CharSequence message) {
        return new Builder(context, message);
    }

    /**
     * A message without buttons.
     */
    public static Builder create(Context context, CharSequence message) {
        return builder(context, message);
    }

    /**
     * A message with one (confirm) button.
     */
    public static Builder create(Context context, CharSequence message, CharSequence buttonText) {
        return builder(context, message).setRightButton(buttonText, null);
    }

    public static Builder create(Context context, CharSequence message, CharSequence buttonText,
                                 View.OnClickListener listener) {
        return builder(context, message).setRightButton(buttonText, listener);
    }

    /**
     * A message with a cancel (left) and a confirm (right) button; listeners are set on the
     * builder.
     */
    public static Builder create(Context context, CharSequence message, CharSequence cancelText,
                                 CharSequence confirmText) {
        return builder(context, message).setLeftButton(cancelText, null).setRightButton(confirmText, null);
    }

    public static Dialog create(Context context, CharSequence message, CharSequence cancelText, CharSequence confirmText,
                                View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        return new Dialog(context, message, nonNull(cancelText), nonNull(confirmText), cancelListener, confirmListener);
    }

    public static Dialog build(Context context, CharSequence message, CharSequence buttonText,
                               View.OnClickListener listener) {
        return createOneButton(context, message, buttonText, listener);
    }

    public static Dialog build(Context context, CharSequence message, CharSequence cancelText, CharSequence confirmText,
                               View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        return create(context, message, cancelText, confirmText, cancelListener, confirmListener);
    }

    public static Dialog createOneButton(Context context, CharSequence message, CharSequence buttonText) {
        return createOneButton(context, message, buttonText, null);
    }

    public static Dialog createOneButton(Context context, CharSequence message, CharSequence buttonText,
                                         View.OnClickListener listener) {
        return new Dialog(context, message, null, nonNull(buttonText), null, listener);
    }

    public static Dialog createTwoButton(Context context, CharSequence message, CharSequence cancelText, CharSequence confirmText,
                                         View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        return create(context, message, cancelText, confirmText, cancelListener, confirmListener);
    }

    public static Dialog createAlert(Context context, CharSequence message, CharSequence buttonText) {
        return createOneButton(context, message, buttonText, null);
    }

    public static Dialog createAlert(Context context, CharSequence message, CharSequence buttonText,
                                     View.OnClickListener listener) {
        return createOneButton(context, message, buttonText, listener);
    }

    public static Dialog createTip(Context context, CharSequence message, CharSequence buttonText) {
        return createOneButton(context, message, buttonText, null);
    }

    public static Dialog createDialog(Context context, CharSequence message, CharSequence buttonText) {
        return createOneButton(context, message, buttonText, null);
    }

    public static Dialog createDialog(Context context, CharSequence message, CharSequence cancelText, CharSequence confirmText,
                                      View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        return create(context, message, cancelText, confirmText, cancelListener, confirmListener);
    }

    public static Dialog createConfirm(Context context, CharSequence message, CharSequence cancelText, CharSequence confirmText,
                                       View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        return create(context, message, cancelText, confirmText, cancelListener, confirmListener);
    }

    /**
     * Builds and shows a two-button dialog.
     */
    public static Dialog showConfirm(Context context, CharSequence message, CharSequence cancelText, CharSequence confirmText,
                                     View.OnClickListener cancelListener, View.OnClickListener confirmListener) {
        Dialog dialog = create(context, message, cancelText, confirmText, cancelListener, confirmListener);
        dialog.show();
        return dialog;
    }

    private static CharSequence nonNull(CharSequence text) {
        return text == null ? "" : text;
    }
}
