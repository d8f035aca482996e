/*
 * List header with a title line and an empty-state line inflated from a layout; callers toggle the
 * empty line and set the title and its click action.
 */
package com.lanvedor.service.module.address.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;

public class AddressHeaderView extends LinearLayout {

    private TextView titleView;
    private TextView emptyView;

    public AddressHeaderView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        // Inflating with this view as parent attaches the layout's children, so the findViewById
        // calls below can find them.
        inflate(getContext(), R.layout.address_list_header, this);
        titleView = (TextView) findViewById(R.id.tv_main);
        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    public void setEmptyViewVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    /**
     * Overridden so the listener goes on the title alone; taps elsewhere on the header do nothing.
     */
    @Override
    public void setOnClickListener(OnClickListener onAddClickListener) {
        titleView.setOnClickListener(onAddClickListener);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }
    public void setTitle(String title) {
        titleView.setText(title);
    }
}
