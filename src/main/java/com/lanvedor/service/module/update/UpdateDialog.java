/*
 * Shows a full-window update prompt with scrollable text, slides an image in when built, and tells
 * listeners where that image sits on screen when the prompt closes. The constructor stores the
 * text and the showCancel flag, inflates the layout and then calls initViews, which wires the
 * views, animations and buttons. Cancel and confirm both report the image position through
 * UpdateDialogListener.onClosed and dismiss; confirm then also calls onConfirm. The back key
 * notifies the DownloadCancelListener and, when cancelling is allowed, also reports onClosed. Two
 * listener slots are shared by overlapping setters, so the last setter called for each slot wins.
 */
package com.lanvedor.service.module.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;

public class UpdateDialog extends Dialog {

    /**
     * Kept only so initViews can load the two animations.
     */
    private Context context;

    /**
     * inAnimation is started on flightImage as soon as the views are built; the end of
     * outAnimation dismisses the dialog.
     */
    private Animation inAnimation;
    private Animation outAnimation;

    private ImageView flightImage;

    private Button cancelButton;

    private Button sureButton;

    private String content;

    private TextView contentView;

    private LinearLayout dialogLayout;

    /**
     * Shared by setDismissListener(UpdateDialogListener) and setUpdateDialogListener; whichever is
     * called last replaces the other.
     */
    private UpdateDialogListener updateListener;

    /**
     * False hides the cancel button and stops the back key from reporting onClosed.
     */
    private Boolean showCancel;

    /**
     * Set by either setCancelListener or the DownloadCancelListener overload of
     * setDismissListener, and called only from onKeyDown.
     */
    private DownloadCancelListener dismissListener;

    public UpdateDialog(final Context context, String content, Boolean showCancel) {
        super(context, R.style.Dialog_WindowFull);
        this.context = context;
        this.content = content;
        this.showCancel = showCancel;

        // The context is cast to Activity, so it must be an Activity or construction throws
        // ClassCastException.
        this.setOwnerActivity((Activity) context);
        // The layout has to be set before initViews, because every findViewById there resolves
        // against it.
        this.setContentView(R.layout.business_update_dialog_layout);
        initViews();
    }

    private void initViews() {
        flightImage = (ImageView) findViewById(R.id.iv_flight);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        sureButton = (Button) findViewById(R.id.btn_sure);
        dialogLayout = (LinearLayout) findViewById(R.id.ll_dialog);
        contentView = (TextView) findViewById(R.id.tv_content);
        // 设置内容可以滚动
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());

        if (showCancel == false) {
            cancelButton.setVisibility(View.GONE);
        }

        // A null or empty content leaves whatever text the layout defines.
        if (!TextUtils.isEmpty(content))
            contentView.setText(content);

        inAnimation = AnimationUtils.loadAnimation(context, R.anim.update_dialog_in_from_right);
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.update_dialog_out_to_left);
        outAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }
        });
        // Runs in the constructor, so the slide-in starts before show() is called.
        flightImage.startAnimation(inAnimation);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getLocationOnScreen fills {x, y} in screen pixels; for example {120, 640}
                // becomes onClosed(120, 640).
                int location[] = new int[2];
                flightImage.getLocationOnScreen(location);

                int left = location[0];
                int top = location[1];

                updateListener.onClosed(left, top);
                dismiss();
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int location[] = new int[2];
                flightImage.getLocationOnScreen(location);

                int left = location[0];
                int top = location[1];

                // The order is onClosed, then dismiss, then onConfirm, so the confirm handler runs
                // after the dialog has been dismissed.
                updateListener.onClosed(left, top);
                dismiss();
                updateListener.onConfirm();
            }
        });

    }

    public void setCancelListener(DownloadCancelListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setDismissListener(UpdateDialogListener dismissListener) {
        this.updateListener = dismissListener;
    }

    /**
     * Receives the back key, as setCancelListener does.
     */
    public void setDismissListener(DownloadCancelListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setUpdateDialogListener(UpdateDialogListener updateListener) {
        this.updateListener = updateListener;
    }

    /**
     * onClosed receives the image's screen x and y; onConfirm comes only from the confirm button.
     */
    public interface UpdateDialogListener {
        public void onClosed(int xOffset, int yOffset);

        public void onConfirm();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event of the back key is handled; other keys pass straight to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (dismissListener != null) {
                dismissListener.onCancel();
            }
            // Unlike the buttons, this path does not dismiss; it only reports the position, and
            // only when cancel is allowed.
            if (updateListener != null && showCancel) {
                int location[] = new int[2];
                flightImage.getLocationOnScreen(location);

                int left = location[0];
                int top = location[1];
                updateListener.onClosed(left, top);
            }
        }
        // Always defers to Dialog's own key handling, so the default back behaviour still runs
        // after the listeners.
        return super.onKeyDown(keyCode, event);
    }

}
