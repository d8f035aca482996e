/*
 * Connects LanveDorBillingActivity to its layout. The constructor looks up eight views by id in
 * source and assigns them to the activity's fields. The date and type selectors also get debounced
 * click listeners that both forward to the same onViewClicked(View). unbind() nulls every field
 * and removes both listeners, and throws if the bindings were already cleared.
 */
package com.lanvedor.me;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.widget.PayIncomeSwitchView;

public class LanveDorBillingActivity_ViewBinding implements Unbinder {
    private LanveDorBillingActivity target;

    private View dateSelectView;
    private View typeSelectView;

    public LanveDorBillingActivity_ViewBinding(final LanveDorBillingActivity target, View source) {
        this.target = target;

        View view;
        target.rlRootLayout = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRootLayout'", RelativeLayout.class);
        target.tvBillMark = Utils.findRequiredViewAsType(source, R.id.tv_bill_mark, "field 'tvBillMark'", TextView.class);
        target.etAmount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'etAmount'", EditText.class);
        target.switchBillType = Utils.findRequiredViewAsType(source, R.id.switch_bill_type, "field 'switchBillType'", PayIncomeSwitchView.class);
        // The date and type selectors share one handler that receives the clicked view, so the
        // activity must tell them apart by that argument. Each view is also kept so unbind can
        // reach its listener.
        view = Utils.findRequiredView(source, R.id.tv_date_select, "field 'tvDateSelect' and method 'onViewClicked'");
        target.tvDateSelect = Utils.castView(view, R.id.tv_date_select, "field 'tvDateSelect'", TextView.class);
        dateSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_type_select, "field 'tvTypeSelect' and method 'onViewClicked'");
        target.tvTypeSelect = Utils.castView(view, R.id.tv_type_select, "field 'tvTypeSelect'", TextView.class);
        typeSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etRemarks = Utils.findRequiredViewAsType(source, R.id.et_remarks, "field 'etRemarks'", EditText.class);
        target.tvWordCount = Utils.findRequiredViewAsType(source, R.id.tv_word_count, "field 'tvWordCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields, so an unbind during or after this one hits the
        // null check and throws.
        LanveDorBillingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRootLayout = null;
        target.tvBillMark = null;
        target.etAmount = null;
        target.switchBillType = null;
        target.tvDateSelect = null;
        target.tvTypeSelect = null;
        target.etRemarks = null;
        target.tvWordCount = null;

        // Only the two click targets are kept here, so these are the only listeners that need
        // removing.
        dateSelectView.setOnClickListener(null);
        dateSelectView = null;
        typeSelectView.setOnClickListener(null);
        typeSelectView = null;
    }
}
