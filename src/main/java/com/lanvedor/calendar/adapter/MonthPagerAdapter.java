/*
 * Serves month pages to a ViewPager, where the middle position is the current month and every
 * other position is that many months away. Each position's MonthCalendarView2 is built once in
 * instantiateItem and kept in monthViews. destroyItem only detaches it, so a later instantiateItem
 * re-adds the same instance. The event dates and holidays held here are given to each new view,
 * and the two setters store new values and push them to every cached view. Each view reports back
 * to the host MonthCalendarView as its listener.
 */
package com.lanvedor.calendar.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.util.TripUtils;
import com.lanvedor.calendar.view.MonthCalendarView;
import com.lanvedor.calendar.view.MonthCalendarView2;
import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

public class MonthPagerAdapter extends PagerAdapter
{
    private SparseArray<MonthCalendarView2> monthViews; //已创建的月份view
    private int pageCount;
    private Context context;
    private TypedArray attrs; //属性
    private MonthCalendarView monthView; //月视图宿主
    private Set<Integer> eventDates = new HashSet<>(); //月视图展示的data
    private SparseArray<HolidayCalendarObject> holidays = new SparseArray<>();

    public MonthPagerAdapter(Context context, TypedArray attrs, MonthCalendarView monthView)
    {
        this.context = context;
        this.attrs = attrs;
        this.monthView = monthView;

        monthViews = new SparseArray<>();
        // With 10000 pages the middle position is 5000, giving month offsets from -5000 to 4999.
        pageCount = 10000;
    }

    //中间页为当前月，按与中间页的偏移计算该页的月份（非当前月取该月1号）
    private Calendar computeMonthCalendar(int position)
    {
        Calendar current = Calendar.getInstance();
        int rawOffset = position - pageCount / 2;
        // Position 5002 gives offset 2: the calendar moves two months ahead and is set to day 1,
        // while position 5000 keeps today's full date and time.
        if (rawOffset != 0)
        {
            current.add(Calendar.MONTH, rawOffset);
            current.set(Calendar.DATE, 1);
        }
        return current;
    }

    public SparseArray<MonthCalendarView2> getViews()
    {
        return monthViews;
    }

    public void setHolidays2(SparseArray<HolidayCalendarObject> holidays)
    {
        if (!TripUtils.isSparseArrayEmpty(holidays))
        {
            this.holidays.clear();
            // The clone is a copy of the array, so later changes to the caller's array don't reach
            // views created afterwards; views already cached receive the caller's own array below.
            this.holidays = holidays.clone();
            for (int i = 0; i < monthViews.size(); i++)
            {
                monthViews.valueAt(i).setHolidays(holidays);
            }
        }
    }

    public void setEventDates2(Set<Integer> dates)
    {
        if (dates != null)
        {
            eventDates.clear();
            // A null set is ignored; otherwise its contents are copied into the adapter's own set,
            // while cached views receive the caller's set itself.
            eventDates.addAll(dates);
            for (int i = 0; i < monthViews.size(); i++)
            {
                monthViews.valueAt(i).setEventDates(dates);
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
        if (monthViews.get(position) == null)
        {
            MonthCalendarView2 view = new MonthCalendarView2(context, attrs, computeMonthCalendar(position));
            view.setId(position);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.invalidate();
            view.setEventDates(eventDates);
            view.setHolidays(holidays);
            view.setListener(monthView);
            //把每个月份view对应设置进一个map内
            monthViews.put(position, view);
        }
        container.addView(monthViews.get(position));
        return monthViews.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
