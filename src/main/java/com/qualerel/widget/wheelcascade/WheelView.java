package com.qualerel.widget.wheelcascade;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖直滚轮: shows visibleItems rows with the current one in the middle between two lines.
 * Dragging or flinging scrolls it, and it always comes to rest on an item.
 */
public class WheelView extends AbstractWheel {
    /**
     * 无项目时的默认行高 (dp)
     */
    private static final int DEFAULT_ITEM_HEIGHT = 40;
    private static final int LINE_COLOR = 0xFFDDDDDD;

    private final Paint linePaint = new Paint();
    private int itemHeight;

    public WheelView(Context context) {
        super(context);
        linePaint.setColor(LINE_COLOR);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(LINE_COLOR);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setColor(LINE_COLOR);
    }

    @Override
    protected WheelScroller createScroller(WheelScroller.OnScrollListener listener) {
        return new WheelScroller(getContext(), listener) {
            @Override
            protected float getTouchPosition(MotionEvent event) {
                return event.getY();
            }

            @Override
            protected int getScrollOffset() {
                return scroller.getCurrY();
            }

            @Override
            protected void startScroll(int distance, int duration) {
                scroller.startScroll(0, 0, 0, distance, duration);
            }

            @Override
            protected void startFling(int lastY, int velocityX, int velocityY) {
                int max = Integer.MAX_VALUE >> 2;
                scroller.fling(0, lastY, 0, -velocityY, 0, 0, -max, max);
            }

            @Override
            protected int getFinalPosition() {
                return scroller.getFinalY();
            }
        };
    }

    @Override
    protected int getItemDimension() {
        if (getHeight() > 0 && visibleItems > 0) {
            return getHeight() / visibleItems;
        }
        return itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        itemHeight = measureItemHeight(width);
        int height = resolveSize(Math.max(getSuggestedMinimumHeight(), itemHeight * visibleItems), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureItemHeight(int width) {
        View sample = getItemView(getCurrentItem());
        if (sample == null) {
            return (int) (DEFAULT_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
        }
        sample.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return sample.getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = getItemDimension();
        if (size <= 0) {
            return;
        }
        int width = getWidth();
        int center = getHeight() / 2;
        int half = visibleItems / 2 + 1;
        int current = getCurrentItem();
        for (int i = current - half; i <= current + half; i++) {
            View item = getItemView(i);
            if (item == null) {
                continue;
            }
            int top = center - size / 2 + (i - current) * size + scrollingOffset;
            item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
            item.layout(0, 0, width, size);
            int saved = canvas.save();
            canvas.clipRect(0, 0, width, getHeight());
            canvas.translate(0, top);
            item.draw(canvas);
            canvas.restoreToCount(saved);
        }
        // 选中框
        canvas.drawLine(0, center - size / 2, width, center - size / 2, linePaint);
        canvas.drawLine(0, center + size / 2, width, center + size / 2, linePaint);
    }
}
