/*
 * Wires the views and click handlers that AddInvoiceInfoActivity declares with ButterKnife
 * annotations. The constructor looks up each view in source, casts it and assigns it to the
 * activity's field. Clicks on the two radio buttons and the save button all go to onViewClicked
 * through debouncing listeners. unbind clears the fields and detaches those listeners, and may run
 * only once.
 */
package com.lanvedor.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvedor.R;
import com.lanvedor.widget.ExtendedEditText;

public class AddInvoiceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private AddInvoiceInfoActivity target;

    /**
     * Kept only so unbind can detach the click listener of each clickable view.
     */
    private View rbCompanyTicketView;
    private View rbPersonalTicketView;
    private View btnSaveView;

    public AddInvoiceInfoActivity_ViewBinding(final AddInvoiceInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout, using the description to
        // name the field and method.
        view = Utils.findRequiredView(source, R.id.rb_company_ticket, "field 'rbCompanyTicket' and method 'onViewClicked'");
        target.rbCompanyTicket = Utils.castView(view, R.id.rb_company_ticket, "field 'rbCompanyTicket'", RadioButton.class);
        rbCompanyTicketView = view;
        // The debouncing listener ignores a second click in the same frame, so a quick double tap
        // reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rb_personal_ticket, "field 'rbPersonalTicket' and method 'onViewClicked'");
        target.rbPersonalTicket = Utils.castView(view, R.id.rb_personal_ticket, "field 'rbPersonalTicket'", RadioButton.class);
        rbPersonalTicketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views take no clicks, so they are only looked up and cast.
        target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", ExtendedEditText.class);
        target.etTaxpayerNumber = Utils.findRequiredViewAsType(source, R.id.et_taxpayer_number, "field 'etTaxpayerNumber'", EditText.class);
        target.llTaxpayerNumber = Utils.findRequiredViewAsType(source, R.id.ll_taxpayer_number, "field 'llTaxpayerNumber'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
        target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
        btnSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.listView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'listView'", ListView.class);
    }

    @Override
    public void unbind() {
        AddInvoiceInfoActivity target = this.target;
        // A second call throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rbCompanyTicket = null;
        target.rbPersonalTicket = null;
        target.etCompanyName = null;
        target.etTaxpayerNumber = null;
        target.llTaxpayerNumber = null;
        target.btnSave = null;
        target.listView = null;

        // Listeners are detached so the views no longer call onViewClicked on the released
        // activity.
        rbCompanyTicketView.setOnClickListener(null);
        rbCompanyTicketView = null;
        rbPersonalTicketView.setOnClickListener(null);
        rbPersonalTicketView = null;
        btnSaveView.setOnClickListener(null);
        btnSaveView = null;
    }
}
