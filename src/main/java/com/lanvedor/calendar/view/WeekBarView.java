/*
 * Draws a single row of weekday names from the calendar_week string array. Each name is centred in
 * one seventh of the width and centred vertically in the view.
 */
package com.lanvedor.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanvedor.R;

public class WeekBarView extends View {

    private String[] weekNames;
    private float textSize;
    private int workdayColor;
    private int weekendColor;
    private Paint paint;

    public WeekBarView(Context context) {
        this(context, null);
    }

    public WeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekBarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
        paint = new Paint();
        paint.setTextSize(textSize);
        loadWeekNames();
    }

    private void loadWeekNames() {
        weekNames = getResources().getStringArray(R.array.calendar_week);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Style values are read by index from the WeekBarView styleable with resource defaults,
        // and the array is recycled once the three values have been copied out.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WeekBarView);
        textSize = a.getDimension(0, getResources()
            .getDimension(R.dimen.text_size_hint));
        workdayColor = a.getColor(1,
            getResources().getColor(R.color.main_primary));
        weekendColor = a.getColor(2,
            getResources().getColor(R.color.calendar_select_bg));
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cellWidth = getWidth() / 7;
        for (int i = 0; i < weekNames.length; i++) {
            String name = weekNames[i];
            float x = cellWidth * i + (cellWidth - paint.measureText(name)) / 2;
            // Baseline that centres the text vertically: ascent is negative, so subtracting half
            // of ascent plus descent moves the baseline below the middle by about half the glyph
            // height.
            int y = (int) (getHeight() / 2 - (paint.ascent() + paint.descent()) / 2);
            // Columns 0 and 6 get the weekend colour and the rest get the workday colour; the
            // colour is set for each name because one Paint is reused.
            if (i == 0 || i == 6) {
                paint.setColor(weekendColor);
            } else {
                paint.setColor(workdayColor);
            }
            canvas.drawText(name, x, y, paint);
        }
    }

}
