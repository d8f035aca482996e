/*
 * Binds each enterprise entry's name into the single text view of the hint-completion item layout,
 * using the base list adapter's inflation and view lookup.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.me.entity.resbody.InvoiceEnterpriseInfoResBodyList;
import com.qualerel.widget.adapter.BaseListAdapter;

import java.util.List;

public class EnterpriseAdapter extends BaseListAdapter<InvoiceEnterpriseInfoResBodyList.EnterpriseInfo> {

    public EnterpriseAdapter(Context context, List<InvoiceEnterpriseInfoResBodyList.EnterpriseInfo> list) {
        super(context, list);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hint_completion_item_layout;
    }

    @Override
    protected void bindItem(View view, InvoiceEnterpriseInfoResBodyList.EnterpriseInfo info, int i) {
        TextView contentView = (TextView) findView(view, R.id.textView);
        contentView.setText(info.getName());
    }
}
