/*
 * Shows one day per page across 100000 pages, with the middle page as today. setEvents stores two
 * sparse arrays of events keyed by day, and because getItemPosition returns POSITION_NONE, its
 * notifyDataSetChanged rebuilds every shown page. For each page, instantiateItem merges that day's
 * all-day and regular events without duplicates and then splits the all-day ones out again. It
 * shows both lists in a ScheduleModuleLayout, or a centered no-result TextView when the day has no
 * events. Each shown ScheduleModuleLayout is added as a CalendarModeNotifier listener and removed
 * again in destroyItem.
 */
package com.lanvedor.calendar.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.calendar.CalendarModeNotifier;
import com.lanvedor.calendar.view.ScheduleModuleLayout;
import com.lanvedor.entity.obj.WeekViewEvent;
import com.lanvedor.util.helper.time.DateCompareUtils;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.date.DateTools;
import com.qualerel.utils.ui.DensityUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SchedulePagerAdapter extends PagerAdapter
{

    private Context context;
    private SparseArray<ArrayList<WeekViewEvent>> regularEvents = new SparseArray<ArrayList<WeekViewEvent>>();
    private SparseArray<ArrayList<WeekViewEvent>> allDayEvents = new SparseArray<ArrayList<WeekViewEvent>>();
    /**
     * Last view built for each position; instantiateItem reuses a cached ScheduleModuleLayout but
     * replaces a cached TextView.
     */
    private SparseArray<View> views = new SparseArray<>();

    public SchedulePagerAdapter(Context context)
    {
        this.context = context;
    }

    private ArrayList<WeekViewEvent> getEventsForDate(Date date)
    {
        // Both maps are keyed by DateTools.toKey of the day, so lookups must use the same key.
        int id = DateTools.toKey(date);
        // All-day events are added first, and contains, which uses equals, keeps an event listed
        // in both arrays from appearing twice.
        ArrayList<WeekViewEvent> events = new ArrayList<>();
        ArrayList<WeekViewEvent> tempEvents = allDayEvents.get(id);
        if (!CollectionUtils.isEmpty(tempEvents))
        {
            for (WeekViewEvent e : tempEvents)
            {
                if (!events.contains(e))
                {
                    events.add(e);
                }
            }
        }
        tempEvents = regularEvents.get(id);
        if (!CollectionUtils.isEmpty(tempEvents))
        {
            for (WeekViewEvent e : tempEvents)
            {
                if (!events.contains(e))
                {
                    events.add(e);
                }
            }
        }
        return events;
    }

    public SparseArray<View> getViews()
    {
        return views;
    }

    public Date getDateForPosition(int position)
    {
        Calendar cal = Calendar.getInstance();
        // Position 50001 gives tomorrow and 49999 gives yesterday; the time of day stays the
        // current time.
        cal.add(Calendar.DAY_OF_MONTH, position - getCount() / 2);
        return cal.getTime();
    }

    public void setEvents(SparseArray<ArrayList<WeekViewEvent>> events, SparseArray<ArrayList<WeekViewEvent>> allDayEvents)
    {
        // Both arrays are kept by reference, not copied, and must be keyed the same way
        // getEventsForDate builds its key.
        this.regularEvents = events;
        this.allDayEvents = allDayEvents;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        if (object instanceof ScheduleModuleLayout)
        {
            // Removing the listener pairs with the addListener call in instantiateItem, so a
            // detached page stops receiving mode changes.
            CalendarModeNotifier.getInstance().removeListener((CalendarModeNotifier.ModeListener) object);
        }
        container.removeView((View) object);
    }

    @Override
    public int getCount()
    {
        return 100000;
    }

    @Override
    public int getItemPosition(Object object)
    {
        // POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and
        // re-instantiates all shown pages with the new events.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        Date date = getDateForPosition(position);
        List<WeekViewEvent> events = getEventsForDate(date);
        if (CollectionUtils.isEmpty(events))
        {
            TextView viewNoResult = new TextView(context);
            viewNoResult.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_no_result, 0, 0);
            viewNoResult.setCompoundDrawablePadding(DensityUtils.dp2px(context, 35.0F));
            viewNoResult.setGravity(Gravity.CENTER_HORIZONTAL);
            viewNoResult.setText(R.string.calendar_no_result);
            viewNoResult.setBackgroundResource(R.drawable.bg_schedule_viewpager);
            viewNoResult.setTextAppearance(context, R.style.tv_list_secondary);
            viewNoResult.setPadding(0, context.getResources().getDimensionPixelOffset(R.dimen.calendar_row_height), 0, 0);
            container.addView(viewNoResult);
            views.put(position, viewNoResult);
        }
        else
        {
            // True only when the page's date is today; showEvents then scrolls to the current hour
            // instead of the first event.
            boolean isHoliday = DateCompareUtils.isToday(date);
            ArrayList<WeekViewEvent> allDayEvents = new ArrayList<>();

            for (int i = 0; i < events.size(); i++)
            {
                WeekViewEvent item = events.get(i);
                if (item.isAllDay())
                {
                    allDayEvents.add(item);
                    // The events list is a fresh one built by getEventsForDate, so removing from
                    // it leaves the stored arrays intact; i-- keeps the loop on the element that
                    // shifted into this index.
                    events.remove(item);
                    i--;
                }
            }
            ScheduleModuleLayout scheduleModuleLayout = views.get(position) instanceof ScheduleModuleLayout ? (ScheduleModuleLayout) views.get(position) : new ScheduleModuleLayout(context);
            scheduleModuleLayout.showEvents(events, allDayEvents, isHoliday);
            container.addView(scheduleModuleLayout);
            views.put(position, scheduleModuleLayout);
            CalendarModeNotifier.getInstance().addListener(scheduleModuleLayout); //需要监听一遍
        }
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }
}
