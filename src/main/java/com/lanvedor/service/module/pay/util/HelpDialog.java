package com.lanvedor.service.module.pay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.R;

public class HelpDialog extends Dialog {
    private String title, description;
    private View.OnClickListener okListener;

    public HelpDialog(Context context, String title, String description) {
        this(context, title, description, null);
    }

    public HelpDialog(Context context, String title, String description, View.OnClickListener okListener) {
        super(context, R.style.CompactDialog);
        // A transparent window background lets the layout's own drawable define the dialog shape.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.title = title;
        this.description = description;
        this.okListener = okListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound here, on first show, so title and description must be set in the
        // constructor.
        setContentView(R.layout.payment_help_dialog);

        TextView titleView = (TextView) findViewById(R.id.title);
        TextView descView = (TextView) findViewById(R.id.desc);

        titleView.setText(title);
        descView.setText(description);
        // The wrapper runs the caller's listener, if any, and then always dismisses.
        findViewById(R.id.ok).setOnClickListener(new OkClickListener(okListener));
    }

    private class OkClickListener implements View.OnClickListener {
        private View.OnClickListener listener;

        private OkClickListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            if (listener != null) {
                listener.onClick(view);
            }
            HelpDialog.this.dismiss();
        }
    }
}
