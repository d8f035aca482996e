/*
 * Draws one calendar day cell: the TextView renders its own text at the top centre, and onDraw
 * adds an optional label at labelX/labelY plus a centred top line and a centred bottom line.
 * onDraw reuses the width and font metrics that setTopText and setBottomText compute, so those
 * texts should be set through the setters. The selectable, current-month and today flags become
 * custom drawable states, and each flag setter refreshes them.
 */
package com.lanvedor.service.module.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import com.lanvedor.R;
import com.qualerel.utils.ui.DensityUtils;

/**
 * 日历单元视图
 */
public class CalendarCellView extends AppCompatTextView {

    /**
     * Custom state attributes merged in onCreateDrawableState, letting state-list drawables style
     * a cell by its flags.
     */
    private static final int[] STATE_SELECTABLE_SET = {R.attr.calendar_state_selectable};
    private static final int[] STATE_CURRENT_MONTH_SET = {R.attr.calendar_state_current_month};
    private static final int[] STATE_TODAY_SET = {R.attr.calendar_state_today};

    // 是否可选
    private boolean selectable = false;
    //顶部的标记符号
    public String label = "";
    //是否是本月
    private boolean currentMonth = false;
    private boolean today = false;

    public Paint labelPaint = new Paint();
    /**
     * Label baseline coordinates in pixels, assigned by callers and passed straight to drawText.
     */
    public int labelX, labelY;

    //上面文字
    public Paint topPaint = new Paint();
    public String topText;
    public int topTextSize;
    public int topTextColor;
    private float topTextWidth;
    private Paint.FontMetricsInt topFontMetrics;
    //底部文字
    public Paint bottomPaint = new Paint();
    public String bottomText;
    public int bottomTextSize;
    public int bottomTextColor;
    private float bottomTextWidth;

    public CalendarCellView(Context context) {
        super(context);
        initPaints(context);
    }

    public CalendarCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CalendarCellView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    private void initPaints(Context ctx) {
        labelPaint.setTextSize(DensityUtils.toPixelSize(ctx, 9.0F));
        setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    }

    public void setTopText(String topText, int topTextSize, int topTextColor) {
        this.topText = topText;
        this.topTextSize = topTextSize;
        this.topTextColor = topTextColor;
        topPaint.setTextSize(topTextSize);
        // topTextColor is a color resource id resolved here, unlike setPaintColor, which takes a
        // color value.
        topPaint.setColor(getResources().getColor(topTextColor));
        // Measured once so onDraw can centre without remeasuring; changing topPaint afterwards
        // leaves this width stale.
        topTextWidth = topPaint.measureText(this.topText);
        topFontMetrics = topPaint.getFontMetricsInt();
    }

    public void setBottomText(String bottomText, int bottomTextSize, int bottomTextColor) {
        this.bottomText = bottomText;
        this.bottomTextSize = bottomTextSize;
        this.bottomTextColor = bottomTextColor;
        bottomPaint.setTextSize(bottomTextSize);
        bottomPaint.setColor(getResources().getColor(bottomTextColor));
        bottomTextWidth = bottomPaint.measureText(this.bottomText);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Requests extra array room for the custom states, since mergeDrawableStates writes into
        // free slots that already exist.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 3 + 1);
        if (selectable) {
            mergeDrawableStates(drawableState, STATE_SELECTABLE_SET);
        }

        if (currentMonth) {
            mergeDrawableStates(drawableState, STATE_CURRENT_MONTH_SET);
        }

        if (today) {
            mergeDrawableStates(drawableState, STATE_TODAY_SET);
        }

        return drawableState;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!TextUtils.isEmpty(label)) {
            canvas.drawText(label, labelX, labelY, labelPaint);
        }
        if (!TextUtils.isEmpty(topText)) {
            // Integer midpoint of the font's top and bottom, negative because top lies above the
            // baseline; subtracting it from the 16.0F offset converted to pixels puts the text's
            // vertical middle near that offset. Example: top -20 and bottom 5 give -7, so the
            // baseline lands 7 pixels below the offset.
            int topY = (topFontMetrics.bottom + topFontMetrics.top) / 2;
            int baseline = (int) (topPaint.descent() + topPaint.ascent()) / 2;
            // Centres horizontally: a width of 100 and a text width of 40 give x 30.
            canvas.drawText(topText, (this.getWidth() - topTextWidth) / 2, DensityUtils.toPixels(getContext(), 16.0F) - topY, topPaint);
        }
        if (!TextUtils.isEmpty(bottomText)) {
            // The baseline sits twice the bottom text size above the bottom edge, so height 120
            // and size 20 put it at y 80.
            canvas.drawText(bottomText, (this.getWidth() - bottomTextWidth) / 2, this.getHeight() - bottomTextSize * 2, bottomPaint);
        }
    }

    // 设置当前月
    public void setCurrentMonth(boolean currentMonth) {
        this.currentMonth = currentMonth;
        // Makes the view call onCreateDrawableState again so the merged states reflect the new
        // flag.
        refreshDrawableState();
    }

    //label颜色
    public void setPaintColor(int color) {
        labelPaint.setColor(color);
    }

    //　方格顶部的label字体大小
    public void setPaintTextSize(float textSize) {
        labelPaint.setTextSize(textSize);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        refreshDrawableState();
    }

    public void setToday(boolean today) {
        this.today = today;
        refreshDrawableState();
    }
}
