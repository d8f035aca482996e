/*
 * Horizontal pager of schedule pages that starts at the middle of the adapter's range and reports
 * the page's date to a DateChangeListener whenever a page is selected. dispatchTouchEvent records
 * where each gesture starts, so onInterceptTouchEvent can take horizontal drags away from the
 * pages. The current ViewMode arrives through onModeChanged and only chooses the label used by the
 * swipe tracking event.
 */
package com.lanvedor.calendar.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import com.lanvedor.calendar.CalendarModeNotifier;
import com.lanvedor.calendar.ViewMode;
import com.lanvedor.calendar.adapter.SchedulePagerAdapter;
import com.lanvedor.calendar.listener.DateChangeListener;
import com.lanvedor.entity.obj.WeekViewEvent;
import com.lanvedor.util.CalendarUtils;
import com.lanvedor.util.TrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ScheduleViewPager extends ViewPager implements CalendarModeNotifier.ModeListener {
    
    private SchedulePagerAdapter adapter;
    private DateChangeListener listener;
    private ViewMode mode = ViewMode.DEFAULT_MODE;
    private float[] touchDownPoint = new float[2];

    public ScheduleViewPager(Context context) {
        this(context, null);
    }

    public ScheduleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.adapter = new SchedulePagerAdapter(context);
        this.setAdapter(adapter);
        // The middle page is the reference point: setCurrentDate offsets from it by a number of
        // days.
        this.setCurrentItem(adapter.getCount() / 2);
        this.addOnPageChangeListener(pageListener);
    }

    public void setEvents(SparseArray<ArrayList<WeekViewEvent>> regulars,
                          SparseArray<ArrayList<WeekViewEvent>> allDays) {
        adapter.setEvents(regulars, allDays);
    }

    @Override
    public void onModeChanged(ViewMode mode) {
        this.mode = mode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw screen coordinates are saved on each down event, before normal dispatch, so
        // onInterceptTouchEvent can measure the drag even when a child handles the down.
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchDownPoint[0] = ev.getRawX();
                touchDownPoint[1] = ev.getRawY();
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public int getScrolledY() {
        // Vertical scroll of the current page when that page is a ScheduleModuleLayout, and 0 for
        // any other view.
        View v = adapter.getViews().get(getCurrentItem());
        if (v instanceof ScheduleModuleLayout) {
            return ((ScheduleModuleLayout) v).getScrolledY();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept;
        int action = ev.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float x = ev.getRawX();
                float y = ev.getRawY();
                // A move that has gone further sideways than up or down from the down point is
                // intercepted, so the pager pages instead of the child scrolling; each intercepted
                // move logs a swipe event labelled by mode and direction. Every other case keeps
                // ViewPager's own decision.
                if (Math.abs(x - touchDownPoint[0]) > Math.abs(y - touchDownPoint[1])) {
                    String pager = mode == ViewMode.WEEK ? "日视图" : "月视图";
                    String scroll = x > touchDownPoint[0] ? "左滑" : "右滑";
                    TrackHelper.trackBusinessEvent((Activity) getContext(), "chl_rl", "行程",
                            new String[]{pager, scroll});
                    intercept = true;
                } else {
                    intercept = super.onInterceptTouchEvent(ev);
                }
                break;
            }
            default:
                intercept = super.onInterceptTouchEvent(ev);
                break;
        }
        return intercept;
    }

    private OnPageChangeListener pageListener = new OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            if (listener != null) {
                listener.onDateChanged(adapter.getDateForPosition(position));
            }
        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }
    };

    public void setCurrentDate(Date date) {
        // The page listener is detached around the jump, so a programmatic change does not call
        // onDateChanged.
        removeOnPageChangeListener(pageListener);
        int days = CalendarUtils.daysBetween(date, Calendar.getInstance().getTime());
        // Only a move of one day or less is animated; for example, a date 30 days away jumps
        // straight there.
        setCurrentItem(adapter.getCount() / 2 + days, Math.abs(days) <= 1);
        addOnPageChangeListener(pageListener);
    }

    public void setListener(DateChangeListener listener) {
        this.listener = listener;
    }

    public void setState(ViewMode state) {
        CalendarModeNotifier.getInstance().notifyModeChanged(state);
    }

}
