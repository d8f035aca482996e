/*
 * Shows a one-button notice built from the dialog_bill_type_notice layout. The constructor
 * inflates the content view and makes the confirm button dismiss the dialog, and setNotice writes
 * into the notice TextView. show creates the DialogFactory dialog on its first call and reuses it
 * on every later call.
 */
package com.lanvedor.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.component.activity.BaseActivity;
import com.qualerel.widget.dialog.DialogFactory;

public class BillTypeNoticeDialog {

    private DialogFactory.Dialog dialog;
    private BaseActivity mActivity;

    private View contentView;
    private TextView noticeText;

    public BillTypeNoticeDialog(BaseActivity context) {
        this.mActivity = context;
        initView();
    }

    private void initView() {
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_bill_type_notice, null);
        noticeText = (TextView) contentView.findViewById(R.id.tv_notice);
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog field is assigned only inside show(), so this listener relies on
                // show() having run before the confirm button can be tapped.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    public void show() {
        // Created once and then kept, so later calls reopen the same dismissible dialog around the
        // same content view.
        if (dialog == null) {
            dialog = DialogFactory.create(mActivity, contentView).setDismissible(true);
        }
        dialog.show();
    }

    /**
     * Shows the notice; the same as show().
     */
    public void showNotice() {
        show();
    }

    /**
     * noticeText exists from construction, so the text can be set before or after show().
     */
    public void setNotice(CharSequence notice) {
        noticeText.setText(notice);
    }
}
