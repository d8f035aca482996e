/*
 * Lists invoice headers with an optional selection checkbox and an edit icon, and reports both
 * choosing and editing through one callback, told apart by the entry's isEdit flag.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.entity.obj.InvoiceInfoObject;
import com.qualerel.widget.adapter.BaseListAdapter;

public class InvoiceInfoAdapter extends BaseListAdapter<InvoiceInfoObject> {
    private boolean editable;
    private OnInvoiceEditListener listener;
    /**
     * Invoice id that should show as checked; rows compare it with their own invoiceId at bind
     * time.
     */
    private String selectedId;

    public InvoiceInfoAdapter(Context context, boolean editable, OnInvoiceEditListener listener) {
        super(context);
        this.listener = listener;
        this.editable = editable;
    }

    /**
     * Only stores the id; rows reflect it the next time they are bound.
     */
    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.invoice_information_item;
    }

    @Override
    protected void bindItem(View view, final InvoiceInfoObject info, int i) {
        CheckBox selectBox = findView(view, R.id.cb_select);
        TextView nameText = findView(view, R.id.tv_name);
        TextView taxpayerText = findView(view, R.id.tv_taxpayer_number);
        TextView typeText = findView(view, R.id.tv_invoice_type);
        ImageView updateIcon = findView(view, R.id.iv_update);

        selectBox.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The old listener is removed before setChecked so that recycling a view does not fire the
        // previous row's listener for the previous invoice.
        selectBox.setOnCheckedChangeListener(null);
        selectBox.setChecked(TextUtils.equals(selectedId, info.invoiceId));
        selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                // Only a change to checked is reported, with isEdit cleared so the receiver treats
                // it as a selection.
                if (checked && listener != null) {
                    info.isEdit = false;
                    listener.onInvoiceChanged(info);
                }
            }
        });

        nameText.setText(info.title);

        String typeLabel = "类型：";
        // Type "1" shows the personal label with no taxpayer number; any other value, null
        // included, shows the company label and formats taxpayerNum into invoice_taxpayer_number.
        if (TextUtils.equals(info.type, "1")) { //个人普票
            typeLabel = typeLabel + "个人普票";
            taxpayerText.setVisibility(View.GONE);
        } else {
            typeLabel = typeLabel + "公司增值普票";
            taxpayerText.setVisibility(View.VISIBLE);
            String taxpayer = context.getString(R.string.invoice_taxpayer_number, info.taxpayerNum);
            taxpayerText.setText(taxpayer);
        }

        typeText.setText(typeLabel);

        updateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEdit is set to true before the same callback, which is how the receiver tells
                // an edit request from a selection.
                info.isEdit = true;
                listener.onInvoiceChanged(info);
            }
        });
    }

    public static interface OnInvoiceEditListener {
        void onInvoiceChanged(InvoiceInfoObject object);
    }
}
