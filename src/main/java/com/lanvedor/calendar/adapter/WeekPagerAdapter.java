/*
 * Serves week pages to a ViewPager, where the middle position is the current week and each other
 * position is that many weeks away, with weeks starting on Sunday. Views are cached by position in
 * views. instantiateItem creates any missing view for the requested page and the two pages before
 * it, then attaches the requested one. Event dates and holidays are held here for new views, and
 * the setters push new values into every cached view.
 */
package com.lanvedor.calendar.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.util.TripUtils;
import com.lanvedor.calendar.view.WeekCalendarView;
import com.lanvedor.calendar.view.WeekCalendarView2;
import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * 周视图数据适配器
 *
 */
public class WeekPagerAdapter extends PagerAdapter
{

    private SparseArray<WeekCalendarView2> views;

    private Context context;

    private TypedArray attrs;

    private WeekCalendarView weekView;

    private int pageCount;

    private Set<Integer> eventDates = new HashSet<>();

    private SparseArray<HolidayCalendarObject> holidays = new SparseArray<>();

    public WeekPagerAdapter(Context context, TypedArray attrs, WeekCalendarView weekView)
    {
        this.context = context;
        this.attrs = attrs;
        this.weekView = weekView;
        views = new SparseArray<>();
        // The middle position, 50000, is the current week.
        pageCount = 100000;
    }

    public SparseArray<WeekCalendarView2> getViews()
    {
        return views;
    }

    /**
     * 创建指定位置的周视图并放入缓存
     */
    public WeekCalendarView2 createWeekView(int index)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        int rawOffset = index - pageCount / 2;
        // For any page other than the middle, the date first moves to the Sunday of the current
        // week; the middle page keeps today's date and time.
        if (rawOffset != 0)
        {
            calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        }
        // Index 50001 gives offset 1, the Sunday of next week; adding WEEK_OF_YEAR carries across
        // year boundaries.
        calendar.add(Calendar.WEEK_OF_YEAR, rawOffset);
        WeekCalendarView2 view = new WeekCalendarView2(context, attrs, calendar);
        view.setId(index);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setListener(weekView);
        view.invalidate();
        view.setEventDates(eventDates);
        view.setHolidays(holidays);
        views.put(index, view);
        return view;
    }

    public void setHolidays(SparseArray<HolidayCalendarObject> holidays)
    {
        if (!TripUtils.isSparseArrayEmpty(holidays))
        {
            this.holidays.clear();
            // Views created later get this clone, while views already cached get the caller's
            // array itself; an empty argument leaves everything unchanged.
            this.holidays = holidays.clone();
            for (int i = 0; i < views.size(); i++)
            {
                views.valueAt(i).setHolidays(holidays);
            }
        }
    }

    public void setEventDates(Set<Integer> dates)
    {
        if (dates != null)
        {
            eventDates.clear();
            eventDates.addAll(dates);
            for (int i = 0; i < views.size(); i++)
            {
                views.valueAt(i).setEventDates(dates);
            }
        }
    }

    public int getPageCount()
    {
        return pageCount;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {

        for (int i = 0; i < 3; i++)
        {//预先创建当前页及其前两页中尚未生成的view
            // Position 10 creates any missing views at 8, 9 and 10; position 0 only checks 0,
            // because indices -2 and -1 are skipped.
            if (position - 2 + i >= 0 && position - 2 + i < pageCount && views.get(position - 2 + i) == null)
            {
                createWeekView(position - 2 + i);
            }
        }
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

}
