/*
 * Binds CreateNewBillTypeDialog's five view fields from the source view and sends clicks on cancel
 * and confirm to its onViewClicked. It passes the clicked view so that method can switch on its
 * id. The clickable views are also kept in cancelView and confirmView so unbind can detach their
 * listeners.
 */
package com.lanvedor.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;

public class CreateNewBillTypeDialog_ViewBinding implements Unbinder {
    private CreateNewBillTypeDialog target;

    private View cancelView;
    private View confirmView;

    public CreateNewBillTypeDialog_ViewBinding(final CreateNewBillTypeDialog target, View source) {
        this.target = target;

        View view;
        // These required lookups throw if an id is missing or the view has the wrong type, so the
        // layout must contain all five ids with matching types.
        target.etBillType = Utils.findRequiredViewAsType(source, R.id.et_bill_type, "field 'etBillType'", EditText.class);
        target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
        target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        CreateNewBillTypeDialog target = this.target;
        // A second unbind throws, and after the first one all five view fields of the dialog are
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etBillType = null;
        target.tvNotice = null;
        target.tvCancel = null;
        target.tvConfirm = null;
        target.tvTitle = null;

        // Removing the listeners drops their references to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
