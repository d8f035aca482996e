/*
 * A vertical header inflated from a layout. It holds a title and an empty-state text, and the
 * caller sets that text's visibility with View.VISIBLE, INVISIBLE or GONE.
 */
package com.lanvedor.service.module.traveler.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;

/**
 * 描述：旅客列表Header
 *
 */
public class TravelerListHeader extends LinearLayout {

    private TextView emptyView;

    private TextView titleView;

    public TravelerListHeader(Context context) {
        super(context);
        initViews();
    }

    /**
     * 初始化
     */
    private void initViews() {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.traveler_list_header, this);
        titleView = (TextView) findViewById(R.id.tv_main);
        emptyView = (TextView) findViewById(R.id.tv_empty);
    }

    /**
     * 设置空视图的可见性
     *
     * @param visibility 是否可见
     */
    public void setEmptyViewVisibility(int visibility) {
        emptyView.setVisibility(visibility);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        // Clicks are routed to the title only, so taps elsewhere on the header, including on the
        // empty text, do not reach this listener.
        titleView.setOnClickListener(l);
    }

    /**
     * 设置标题
     *
     * @param titleRes 标题的资源ID
     */
    public void setTitle(int titleRes) {
        // Takes a string resource ID; the String overload below sets literal text.
        titleView.setText(titleRes);
    }

    /**
     * 设置标题
     *
     * @param title 待设置的标题
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

}
