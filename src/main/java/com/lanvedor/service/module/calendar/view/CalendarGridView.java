/*
 * Stacks calendar rows in a LinearLayout and marks the first row added as the header row.
 */
package com.lanvedor.service.module.calendar.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarGridView extends LinearLayout {
    protected final Paint gridPaint = new Paint();

    public CalendarGridView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setColor(0xFFFF0000);
    }

    /**
     * Only the first child added is cast to CalendarRowView, so it must be one; later children
     * pass through unchanged.
     */
    @Override
    public void addView(View child, int index, final ViewGroup.LayoutParams params) {
        // 第一行为表头
        if (this.getChildCount() == 0) {
            ((CalendarRowView) child).setIsHeaderRow(true);
        }
        super.addView(child, index, params);
    }

}
