/*
 * Pager of week pages whose views are WeekCalendarView2 instances built by WeekPagerAdapter from
 * the MonthCalendarView style attributes. It starts on the middle page and passes two kinds of
 * date to a DateSelectListener: dates tapped in a page, and the current date of each newly
 * selected page. scrollByWeeks moves the pager. When the target page has no view yet, it keeps the
 * date in pendingDate and pendingPosition until onPageSelected finds that view.
 */
package com.lanvedor.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.lanvedor.R;
import com.lanvedor.calendar.adapter.WeekPagerAdapter;
import com.lanvedor.calendar.listener.DateSelectListener;
import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;

import java.util.Date;
import java.util.Set;

public class WeekCalendarView extends ViewPager implements WeekCalendarView2.OnDateSelectedListener {
    
    private WeekPagerAdapter adapter;
    private DateSelectListener listener;
    /**
     * Date waiting to be applied to the page at pendingPosition; a position of -1 means nothing is
     * pending.
     */
    private Date pendingDate;
    private int pendingPosition = -1;

    public WeekCalendarView(Context context) {
        this(context, null);
    }

    public WeekCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are read with the MonthCalendarView styleable and handed to the adapter,
        // which builds the week pages from them.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MonthCalendarView);
        initAdapter(context, a);
        addOnPageChangeListener(pageListener);
    }
    
    private void initAdapter(Context context, TypedArray a) {
        adapter = new WeekPagerAdapter(context, a, this);
        setAdapter(adapter);
        setCurrentItem(adapter.getPageCount() / 2, false);
    }

    @Override
    public void onDateSelected(Date date) {
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    public void scrollByWeeks(Date date, int weeks) {
        // Only pages the adapter has created are in the SparseArray. When the target page has no
        // view yet, the date is kept and set once the page is selected. The date is set before the
        // page change so that onPageSelected reports the new date.
        WeekCalendarView2 v = adapter.getViews().get(getCurrentItem() + weeks);
        if (v != null) {
            v.setCurrentCalendar(date);
            pendingDate = null;
            pendingPosition = -1;
        } else {
            pendingDate = date;
            pendingPosition = getCurrentItem() + weeks;
        }
        // Only a move of one week or less is animated; for example, scrollByWeeks(date, -3) jumps
        // straight there.
        setCurrentItem(getCurrentItem() + weeks, Math.abs(weeks) <= 1);
    }

    public WeekCalendarView2 getCurrentWeekView() {
        return getWeekViews().get(getCurrentItem());
    }

    public WeekPagerAdapter getWeekAdapter() {
        return adapter;
    }

    public SparseArray<WeekCalendarView2> getWeekViews() {
        return adapter.getViews();
    }

    public void setEventDates(Set<Integer> eventDates) {
        adapter.setEventDates(eventDates);
    }

    public void setHolidays(SparseArray<HolidayCalendarObject> holidays) {
        adapter.setHolidays(holidays);
    }

    public void setOnCalendarClickListener(DateSelectListener listener) {
        this.listener = listener;
    }

    private OnPageChangeListener pageListener = new OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(final int position) {
            // A pending date is applied only when the selected page is the one it was kept for, so
            // a swipe to another page leaves it waiting. The listener then gets that page's
            // current date.
            WeekCalendarView2 v = adapter.getViews().get(position);
            if (v != null) {
                if (pendingDate != null && pendingPosition == position) {
                    v.setCurrentCalendar(pendingDate);
                    pendingDate = null;
                    pendingPosition = -1;
                }
                if (listener != null) {
                    listener.onDateSelected(v.getCurrentDate());
                }
            } else {
                // the page view is not created yet, retry shortly
                postDelayed(new Runnable() {
                    
                    @Override
                    public void run() {
                        // The retry posts itself again every 50 ms until the adapter has a view at
                        // this position, so the listener still gets the date once the page exists.
                        onPageSelected(position);
                    }
                }, 50);
            }
        }
    };

}
