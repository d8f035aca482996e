/*
 * Uses its own inflated children as the tabs and builds the popup content for each tab from a
 * FilterAdapter. Each content view is pinned to the bottom of the popup container. Outside taps
 * hide the popup only after setTouchOutSide(true).
 */
package com.qualerel.widget.filter.sift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.qualerel.widget.filter.BaseSwitcher;

public class FilterBar extends BaseSwitcher {
    protected FilterAdapter adapter;

    public FilterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private boolean touchOutSide;

    @Override
    public View obtainView(int position) {
        View view = adapter.getView(position);
        // Existing params are kept but must be RelativeLayout params. When there are none, the
        // view fills the container.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (params == null) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The value -1 means true here, so the content is anchored to the container's bottom edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
        view.setLayoutParams(params);

        return view;
    }

    @Override
    protected void onTouchOutside(View view) {
        if (touchOutSide) {
            this.hide();
        }
    }

    @Override
    public View findChildView(int index) {
        return getChildAt(index);
    }

    @Override
    public int getCount() {
        return getChildCount();
    }

    public void setAdapter(FilterAdapter adapter) {
        this.adapter = adapter;
        // createViews relies on the child count read at inflation, so the adapter should be set
        // after the layout is inflated.
        createViews();
    }

    /**
     * 设置为true,那么点击外层则隐藏pop
     */
    public void setTouchOutSide(boolean touchOutSide) {
        this.touchOutSide = touchOutSide;
    }
}
