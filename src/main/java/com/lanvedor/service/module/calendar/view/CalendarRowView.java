package com.lanvedor.service.module.calendar.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.lanvedor.R;

/**
 * One row of a month grid: seven cells of equal width. The header row holds the weekday names
 * on the page background colour.
 */
public class CalendarRowView extends LinearLayout {

	public CalendarRowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setIsHeaderRow(boolean isHeaderRow) {
		if (isHeaderRow) {
			setBackgroundColor(getResources().getColor(R.color.bg_main));
		} else {
			setBackgroundDrawable(null);
		}
	}
}
