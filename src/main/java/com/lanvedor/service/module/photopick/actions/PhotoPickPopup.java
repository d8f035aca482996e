/*
 * Builds a bottom-anchored popup with camera, album, cancel and save text buttons and hands each
 * tap to a PhotoPickPopupActions listener. The constructor inflates the views and wires their
 * clicks, then wraps them in a popup window. show() displays it, and onClick asks the listener
 * whether the tapped button should close it. With no listener set, taps do nothing and the popup
 * stays open.
 */
package com.lanvedor.service.module.photopick.actions;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;

public class PhotoPickPopup implements View.OnClickListener {

    private Context context;

    private TextView cameraText, albumText, cancelText, saveText;

    private PhotoPickPopupActions actionListener;

    private View contentView;

    private com.qualerel.widget.popup.BasePopupWindow dialog;

    public PhotoPickPopup(Context context){
        this.context = context;
        // initViews must run first, because initLayout sets layout params on the contentView that
        // initViews inflates.
        initViews();
        initLayout();

    }

    private void initViews(){
        // Inflating with a null root drops the XML root's layout params, so initLayout supplies
        // them explicitly.
        contentView = LayoutInflater.from(context).inflate(R.layout.account_alter_head_window_layout, null);

        cameraText = (TextView) contentView.findViewById(R.id.tv_camera);
        albumText = (TextView) contentView.findViewById(R.id.tv_album);
        cancelText = (TextView) contentView.findViewById(R.id.tv_cancel);
        saveText = (TextView) contentView.findViewById(R.id.tv_save);

        cameraText.setOnClickListener(this);
        albumText.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        saveText.setOnClickListener(this);
    }

    private void initLayout() {
        RelativeLayout.LayoutParams contentParam =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        contentParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentView.setLayoutParams(contentParam);

        dialog = new com.qualerel.widget.popup.BasePopupWindow(context);
        dialog.setContentView(contentView);
    }

    public void show(View parent) {
        // Skips the call when the popup is already showing, so repeated taps on the trigger don't
        // show it twice.
        if (!dialog.isShowing()) {
            dialog.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    public void setActionListener(PhotoPickPopupActions l) {
        this.actionListener = l;
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the stored views, and the listener's return
        // value alone decides whether the popup is dismissed.
        if (v == cameraText) {
            if (actionListener != null && actionListener.shouldDismissOnCamera()) {
                dialog.dismiss();
            }
        } else if (v == albumText) {
            if (actionListener != null && actionListener.shouldDismissOnAlbum()) {
                dialog.dismiss();
            }
        } else if (v == cancelText) {
            if (actionListener != null && actionListener.shouldDismissOnCancel()) {
                dialog.dismiss();
            }
        } else if (v == saveText) {
            if (actionListener != null && actionListener.shouldDismissOnSave()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Each method runs when its button is tapped and returns true to close the popup or false to
     * keep it open.
     */
    public interface PhotoPickPopupActions {
        boolean shouldDismissOnCamera();

        boolean shouldDismissOnAlbum();

        boolean shouldDismissOnCancel();

        boolean shouldDismissOnSave();
    }
}
