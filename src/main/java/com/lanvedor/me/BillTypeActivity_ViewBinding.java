/*
 * Connects BillTypeActivity to its inflated layout. The constructor looks up three views by id in
 * source, stores them in the activity's fields and adds a debounced click listener to the
 * custom-type text that calls onViewClicked(). unbind() empties those fields and removes the
 * listener, and it may be called only once.
 */
package com.lanvedor.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.service.component.widget.LoadErrLayout;

public class BillTypeActivity_ViewBinding implements Unbinder {
    private BillTypeActivity target;

    private View billTypeCustomView;

    public BillTypeActivity_ViewBinding(final BillTypeActivity target, View source) {
        this.target = target;

        View view;
        // The view is fetched once as a plain View so that the same instance is cast into the
        // field and also kept in billTypeCustomView, which unbind needs in order to remove its
        // listener.
        view = Utils.findRequiredView(source, R.id.tv_bill_type_custom, "field 'tvBillTypeCustom' and method 'onViewClicked'");
        target.tvBillTypeCustom = Utils.castView(view, R.id.tv_bill_type_custom, "field 'tvBillTypeCustom'", TextView.class);
        billTypeCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.rvBillType = Utils.findRequiredViewAsType(source, R.id.rv_bill_type, "field 'rvBillType'", RecyclerView.class);
        target.errLayout = Utils.findRequiredViewAsType(source, R.id.err_layout, "field 'errLayout'", LoadErrLayout.class);
    }

    @Override
    public void unbind() {
        BillTypeActivity target = this.target;
        // A second unbind finds target already null and throws rather than clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvBillTypeCustom = null;
        target.rvBillType = null;
        target.errLayout = null;

        billTypeCustomView.setOnClickListener(null);
        billTypeCustomView = null;
    }
}
