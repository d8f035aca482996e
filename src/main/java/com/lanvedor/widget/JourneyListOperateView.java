package com.lanvedor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanvedor.R;

/**
 * The delete action shown in a dialog on a long press of a checklist row. Built only from code.
 */
public class JourneyListOperateView extends RelativeLayout {
    private OnOperateListener listener;

    public JourneyListOperateView(Context context, OnOperateListener operateListener) {
        super(context);
        listener = operateListener;
        LayoutInflater.from(context).inflate(R.layout.journey_list_operate_layout, this);
        findViewById(R.id.tv_delete).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOperate();
                }
            }
        });
    }

    public interface OnOperateListener {
        void onOperate();
    }
}
