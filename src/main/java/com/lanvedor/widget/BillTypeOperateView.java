/*
 * A RelativeLayout holding one delete text that forwards a tap to the OnDeleteListener given at
 * construction. The constructor stores the listener, inflates the layout into this view, and then
 * binds the delete view through ButterKnife.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvedor.R;

public class BillTypeOperateView extends RelativeLayout {
    private LayoutInflater layoutInflater;
    @BindView(R.id.tv_delete_item)
    TextView tvDeleteItem;
    private OnDeleteListener listener;

    public BillTypeOperateView(Context context, OnDeleteListener deleteListener) {
        super(context);
        listener = deleteListener;
        layoutInflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        layoutInflater.inflate(R.layout.bill_type_operate_layout, this);
        // Binding must come after the inflate, because it finds the delete view by id inside this
        // view.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_delete_item)
    public void onViewClicked() {
        listener.onDelete();
    }

    public interface OnDeleteListener {
        void onDelete();
    }
}
