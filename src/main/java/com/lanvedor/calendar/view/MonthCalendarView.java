package com.lanvedor.calendar.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;

import com.lanvedor.R;
import com.lanvedor.calendar.adapter.MonthPagerAdapter;
import com.lanvedor.calendar.listener.DateSelectListener;
import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;
import com.lanvedor.util.CalendarUtils;

import java.util.Date;
import java.util.Set;

/**
 * Pager of month pages that starts on the middle page (the current month). Day taps in a month
 * page, and swipes to another month, report the selected date to the listener; a tap on a day of
 * the neighbouring month moves to that month first.
 */
public class MonthCalendarView extends ViewPager implements MonthCalendarView2.OnDateSelectListener {

    private MonthPagerAdapter adapter;
    private DateSelectListener listener;
    /**
     * The date to select on the month page that a programmatic move lands on; pages are built with
     * the 1st of their month otherwise.
     */
    private Date pendingDate;

    public MonthCalendarView(Context context) {
        this(context, null);
    }

    public MonthCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MonthCalendarView);
        adapter = new MonthPagerAdapter(context, a, this);
        setAdapter(adapter);
        setCurrentItem(adapter.getPageCount() / 2, false);
        addOnPageChangeListener(pageListener);
    }

    @Override
    public void onDateSelected(Date date, int page) {
        if (page != 0) {
            scrollToDate(date);
            return;
        }
        MonthCalendarView2 v = getCurrentMonthView();
        if (v != null) {
            v.setCurrentDate(date);
        }
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    /**
     * Shows date's month with date selected. The listener hears the date when the page changes;
     * a date in the month already shown is only marked.
     */
    public void scrollToDate(Date date) {
        MonthCalendarView2 current = getCurrentMonthView();
        int months = current == null ? 0 : CalendarUtils.monthsBetween(current.getCurrentDate(), date);
        if (months == 0) {
            if (current != null) {
                current.setCurrentDate(date);
            }
            return;
        }
        MonthCalendarView2 target = adapter.getViews().get(getCurrentItem() + months);
        if (target != null) {
            target.setCurrentDate(date);
        } else {
            pendingDate = date;
        }
        setCurrentItem(getCurrentItem() + months, Math.abs(months) <= 1);
    }

    public MonthCalendarView2 getCurrentMonthView() {
        return adapter.getViews().get(getCurrentItem());
    }

    public SparseArray<MonthCalendarView2> getMonthViews() {
        return adapter.getViews();
    }

    public void setEventDates(Set<Integer> eventDates) {
        adapter.setEventDates2(eventDates);
    }

    public void setHolidays(SparseArray<HolidayCalendarObject> holidays) {
        adapter.setHolidays2(holidays);
    }

    public void setOnCalendarClickListener(DateSelectListener listener) {
        this.listener = listener;
    }

    private OnPageChangeListener pageListener = new OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(final int position) {
            MonthCalendarView2 v = adapter.getViews().get(position);
            if (v == null) {
                // the page view is not created yet, retry shortly
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onPageSelected(position);
                    }
                }, 50);
                return;
            }
            if (pendingDate != null) {
                if (CalendarUtils.monthsBetween(v.getCurrentDate(), pendingDate) == 0) {
                    v.setCurrentDate(pendingDate);
                }
                pendingDate = null;
            }
            if (listener != null) {
                listener.onDateSelected(v.getCurrentDate());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
