package com.lanvedor.service.module.pay.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;

public class PromptDialog extends Dialog {
    private String title, description;
    private int imageResId;

    public PromptDialog(Context context, int titleResId, int imageResId, int descResId) {
        super(context, R.style.CompactDialog);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Strings are resolved at construction, so an invalid resource id throws here rather than
        // on show.
        this.title = context.getResources().getString(titleResId);
        this.imageResId = imageResId;
        this.description = context.getResources().getString(descResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.payment_prompt_dialog);

        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() is used rather than dismiss(), so a cancel listener also runs, as on
                // back press.
                cancel();
            }
        });

        ((TextView) findViewById(R.id.title)).setText(title);
        ((ImageView) findViewById(R.id.img)).setImageResource(imageResId);
        ((TextView) findViewById(R.id.desc)).setText(description);
    }
}
