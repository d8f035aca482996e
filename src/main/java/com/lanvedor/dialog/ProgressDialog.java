/*
 * Loading dialog showing a message and an optional close button. Setters store message, width and
 * cancelable in fields and touch views only once onCreate has inflated the layout and bindViews
 * has found them; bindViews then applies whatever was stored, so setters may run before or after
 * the dialog is first shown. show() returns without showing when the owning Activity is no longer
 * alive.
 */
package com.lanvedor.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.util.ActivityStateHelper;
import com.qualerel.utils.ui.DensityUtils;

/**
 * 网络请求数据加载Dialog
 */
public class ProgressDialog extends Dialog implements View.OnClickListener {
    private ImageButton closeButton;

    private TextView titleView;

    private RelativeLayout background;

    private String message;

    private TextView dividerView;
    private boolean cancelable = true;

    /**
     * -1 means no limit yet; setMessage replaces it with a width computed from 95 or 125 dp.
     */
    private int maxWidth = -1;

    public ProgressDialog(Context context) {
        super(context, R.style.CompactDialog_BackgroundNull);
    }

    private void bindViews() {

        titleView = (TextView) findViewById(R.id.top_process_promot);
        background = (RelativeLayout) findViewById(R.id.rl_background);
        closeButton = (ImageButton) findViewById(R.id.imgbtn_guanbi);
        dividerView = (TextView) findViewById(R.id.tv_line);

        if (maxWidth > 0) {
            titleView.setMaxWidth(maxWidth);
        }

        closeButton.setOnClickListener(this);
        titleView.setText(message);
        updateVisibility();
    }


    public void updateVisibility() {
        // Views are null until onCreate, so an earlier call only leaves cancelable for bindViews
        // to apply.
        if (closeButton != null && background != null) {
            if (cancelable) {
                closeButton.setVisibility(View.VISIBLE);
                dividerView.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    public void setMessage(String progressMessage) {
        this.message = progressMessage;
        // Message must not be null. A 7-character message gets 95 dp; 12 or more characters get
        // 125 dp.
        if (message.length() >= 12) {
            maxWidth = DensityUtils.dipToPx(getContext(), 125.0F);
        } else {
            maxWidth = DensityUtils.dipToPx(getContext(), 95.0F);
        }
        if (titleView != null) {
            if (maxWidth > 0) {
                titleView.setMaxWidth(maxWidth);
            }
            titleView.setText(progressMessage);
        }
    }

    /**
     * Subclass hook, run after cancel() when the close button is pressed.
     */
    protected void onCloseClicked() {

    }

    @Override
    public void onClick(View v) {
        if (closeButton == v) {
            cancel();
            onCloseClicked();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress_bar);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
    }

    @Override
    public void setCancelable(boolean flag) {
        // The views are not refreshed here; show() calls updateVisibility to pick up the change.
        cancelable = flag;
        super.setCancelable(cancelable);
    }


    @Override
    public void show() {
        // Non-Activity contexts skip the check and go straight to updateVisibility and
        // super.show().
        if (getContext() instanceof Activity && !ActivityStateHelper.isActivityAlive((Activity) getContext())) {
            return;
        } else {
            updateVisibility();
            super.show();
        }
    }
}
