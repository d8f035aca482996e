/*
 * Connects BillTypeOperateView to its layout. The constructor finds the delete view by id, stores
 * it in the target's field and sends its clicks to onViewClicked, and unbind undoes both.
 */
package com.lanvedor.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class BillTypeOperateView_ViewBinding implements Unbinder {
    private BillTypeOperateView target;

    private View deleteItemView;

    public BillTypeOperateView_ViewBinding(final BillTypeOperateView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks this id, so the layout must contain
        // tv_delete_item.
        view = Utils.findRequiredView(source, R.id.tv_delete_item, "field 'tvDeleteItem' and method 'onViewClicked'");
        target.tvDeleteItem = Utils.castView(view, R.id.tv_delete_item, "field 'tvDeleteItem'", TextView.class);
        deleteItemView = view;
        // DebouncingOnClickListener ignores repeat clicks that come too quickly after one another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BillTypeOperateView target = this.target;
        // A second unbind throws; the target reference is cleared before the fields and the
        // listener.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDeleteItem = null;

        deleteItemView.setOnClickListener(null);
        deleteItemView = null;
    }
}
