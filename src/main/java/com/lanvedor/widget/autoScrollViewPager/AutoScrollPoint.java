package com.lanvedor.widget.autoScrollViewPager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.qualerel.utils.ui.DensityUtils;

/**
 * Banner: a pager of AutoScrollAdapter pages that turns to the next page every few seconds, with
 * one indicator point per item along the bottom.
 */
public class AutoScrollPoint extends FrameLayout {

    /**
     * Time each page stays before the banner turns to the next one.
     */
    private static final long INTERVAL = 3000;
    private static final int POINT_ON = 0xFFFFFFFF;
    private static final int POINT_OFF = 0x80FFFFFF;

    private final ViewPager pager;
    private final LinearLayout points;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AutoScrollAdapter adapter;
    private int count;
    private boolean running;

    private final Runnable turnPage = new Runnable() {
        @Override
        public void run() {
            if (running && adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem(pager.getCurrentItem() + 1, true);
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public AutoScrollPoint(Context context) {
        this(context, null);
    }

    public AutoScrollPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams pointsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        pointsParams.bottomMargin = DensityUtils.dp2px(context, 8);
        addView(points, pointsParams);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    /**
     * Shows the adapter's pages from the first item and starts turning them.
     */
    public void setAdapter(AutoScrollAdapter adapter) {
        stop();
        this.adapter = adapter;
        pager.setAdapter(adapter);
        int size = adapter == null ? 0 : adapter.size();
        if (size > 1) {
            // Start in the middle of the repeated pages, on the first item, so both directions
            // can be swiped.
            pager.setCurrentItem(size * (AutoScrollAdapter.LOOP_ROUNDS / 2), false);
        }
        resume();
    }

    /**
     * Number of indicator points; none are shown for fewer than two.
     */
    public void setCount(int count) {
        this.count = count;
        points.removeAllViews();
        if (count < 2) {
            return;
        }
        int size = DensityUtils.dp2px(getContext(), 6);
        int gap = DensityUtils.dp2px(getContext(), 4);
        for (int i = 0; i < count; i++) {
            View point = new View(getContext());
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(POINT_OFF);
            point.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.leftMargin = gap;
            lp.rightMargin = gap;
            points.addView(point, lp);
        }
        selectPoint(pager.getCurrentItem());
    }

    private void selectPoint(int position) {
        if (count < 2 || points.getChildCount() != count) {
            return;
        }
        int selected = position % count;
        for (int i = 0; i < count; i++) {
            ((GradientDrawable) points.getChildAt(i).getBackground()).setColor(i == selected ? POINT_ON : POINT_OFF);
        }
    }

    /**
     * Stops turning pages, e.g. while the screen is paused.
     */
    public void pause() {
        stop();
    }

    /**
     * Turns pages again when there is more than one.
     */
    public void resume() {
        stop();
        if (adapter != null && adapter.getCount() > 1) {
            running = true;
            handler.postDelayed(turnPage, INTERVAL);
        }
    }

    /**
     * Stops turning pages and lets go of the adapter.
     */
    public void release() {
        stop();
        pager.setAdapter(null);
        adapter = null;
    }

    private void stop() {
        running = false;
        handler.removeCallbacks(turnPage);
    }
}
