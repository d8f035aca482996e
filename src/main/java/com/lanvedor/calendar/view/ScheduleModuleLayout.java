/*
 * Lays out one day's schedule: an all-day event list above a DayEventView timeline inside a
 * ScrollView. showEvents fills both parts, sizes the all-day area, sorts the timed events by start
 * time and scrolls to an hour. Clicks from the list and from the timeline both reach
 * onEventClicked, which sends a tracking event and then opens, routes or toasts by event type. As
 * a CalendarModeNotifier listener it remembers the current ViewMode, used only for the tracking
 * label. dispatchTouchEvent stops the parent from intercepting gestures that start on the all-day
 * area.
 */
package com.lanvedor.calendar.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.calendar.ViewMode;
import com.lanvedor.calendar.CalendarModeNotifier;
import com.lanvedor.calendar.adapter.AllDayEventAdapter;
import com.lanvedor.entity.obj.WeekViewEvent;
import com.lanvedor.trip.QuickRecActivity;
import com.lanvedor.widget.calendarEventView.DayEventView;
import com.qualerel.urlroute.Router;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.DensityUtils;
import com.qualerel.utils.ui.ToastUtils;
import com.qualerel.widget.listview.MaxHeightListView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ScheduleModuleLayout extends LinearLayout implements CalendarModeNotifier.ModeListener
{

    private AllDayEventAdapter allDayAdapter;

    /**
     * Set by onModeChanged and read only when building the tracking label in onEventClicked.
     */
    private ViewMode viewMode = ViewMode.DEFAULT_MODE; //试用于保存当前的状态；

    private MaxHeightListView allDayList;

    private RelativeLayout allDayContainer;

    private DayEventView dayEventView;

    private TextView allDayTitle;

    private ScrollView scrollView;

    public ScheduleModuleLayout(Context context)
    {
        this(context, null);
    }

    public ScheduleModuleLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ScheduleModuleLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews()
    {
        // The layout must be inflated into this view before the findViewById calls below can find
        // its children.
        inflate(getContext(), R.layout.calendar_schedule_layout, this);
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        dayEventView = (DayEventView) findViewById(R.id.day_event_view);
        allDayContainer = (RelativeLayout) findViewById(R.id.ll_all_day_container);
        allDayList = (MaxHeightListView) findViewById(R.id.lv_all_day);
        allDayAdapter = new AllDayEventAdapter(getContext());
        allDayList.setAdapter(allDayAdapter);
        allDayList.setOnItemClickListener(itemClickListener);
        allDayTitle = (TextView) findViewById(R.id.tv_all_day);
        dayEventView.setOnEventClickListener(eventClickListener);
    }

    private DayEventView.OnEventClickListener eventClickListener = new DayEventView.OnEventClickListener()
    {
        @Override
        public void onEventClick(WeekViewEvent event, RectF eventRect)
        {
            onEventClicked(event);
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            WeekViewEvent item = (WeekViewEvent) allDayAdapter.getItem(position);
            onEventClicked(item);
        }
    };


    private void onEventClicked(WeekViewEvent event)
    {
        // Tracking runs before the null check, so it is sent even for a null event; the first
        // label depends on whether viewMode is WEEK.
        TrackHelper.trackBusinessEvent((Activity) getContext(), "chl_rl", "行程", new String[]{viewMode == ViewMode.WEEK ? "日视图" : "月视图", "查看详情"});
        if (event != null)
        {
            // Event types not listed in this switch do nothing beyond the tracking call.
            switch (event.getEventType())
            {
                case TASK:
                    openQuickRecord(event);
                    break;
                case Hotel:
                case Plane:
                case Train:
                    // The suffix is the percent-encoded form of a ?tabType=calendar query appended
                    // to the order URL.
                    Router.parse(event.journeyOrderURL + "%3ftabType%3dcalendar").route(getContext());
                    break;
                case SMS_IMPORT_PLANE:
                case SMS_IMPORT_TRAIN:
                    ToastUtils.showToast("暂不支持查看行程详情", getContext());
                    break;
            }
        }
    }

    private void openQuickRecord(WeekViewEvent event)
    {
        Intent intent = new Intent(getContext(), QuickRecActivity.class);
        intent.putExtra("journeyItemObj", event);
        intent.putExtra("isUpdate", true);
        intent.putExtra("source", event.source);
        intent.putExtra("sourceId", event.sourceId);
        // The request code that follows is 1003 when journeySerialNo is empty or null, and 1002
        // otherwise.
        intent.putExtra("folderSerialNo", event.folderSerialNo);
        ((Activity) getContext()).startActivityForResult(intent, TextUtils.isEmpty(event.journeySerialNo) ? 1003 : 1002);
    }


    @Override
    public void onModeChanged(ViewMode viewMode)
    {
        this.viewMode = viewMode;
    }


    public void showEvents(List<WeekViewEvent> events, List<WeekViewEvent> allDayEvents, boolean isHoliday)
    {
        // An empty list hides the whole all-day area.
        if (CollectionUtils.isEmpty(allDayEvents))
        {
            allDayContainer.setVisibility(GONE);
        }
        else
        {
            allDayContainer.setVisibility(VISIBLE);
            allDayAdapter.setData(allDayEvents);
            allDayAdapter.notifyDataSetChanged();
            int count = allDayEvents.size();
            // The title and list heights are 27dp per event up to four, so three events give 81dp
            // and four give 108dp; five or more are capped at 122dp.
            allDayTitle.setHeight(count > 4 ? DensityUtils.dp2px(getContext(), 122) : DensityUtils.dp2px(getContext(), 27) * count);
            allDayList.setMinimumHeight(count > 4 ? DensityUtils.dp2px(getContext(), 122) : DensityUtils.dp2px(getContext(), 27) * count);
        }

        // The timed list is handed over before the sort below reorders it in place; the second
        // argument is always a new empty list.
        dayEventView.setEvents(events, new ArrayList<WeekViewEvent>(), isHoliday);
        Collections.sort(events, new Comparator<WeekViewEvent>()
        {
            @Override
            public int compare(WeekViewEvent lhs, WeekViewEvent rhs)
            {
                return lhs.getStartTime().compareTo(rhs.getStartTime());
            }
        });
        final int hour;
        if (isHoliday)
        {
            hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        }
        else
        {
            // When the day is not today, the scroll goes to the earliest event's start hour after
            // sorting, or to hour 1, which gives offset zero, when there are no events.
            hour = CollectionUtils.isEmpty(events) ? 1 : events.get(0).getStartTime().get(Calendar.HOUR_OF_DAY);
        }

        // 滚动到对应小时所在的位置
        scrollView.post(new Runnable()
        {
            @Override
            public void run()
            {
                // The offset is the content height times (hour - 1) / 24: with content 2400px tall
                // and hour 9, that is 2400 * 8 / 24 = 800px. Subtracting getScrollY makes scrollBy
                // land on that absolute position.
                final int currentY = (int) (scrollView.getChildAt(0).getMeasuredHeight() * ((hour - 1) / 24.0));
                scrollView.scrollBy(0, currentY - scrollView.getScrollY());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:

                int[] location = new int[]{0, 0};

                float x = ev.getRawX();
                float y = ev.getRawY();

                allDayContainer.getLocationInWindow(location);

                int touch_left = location[0];
                int touch_top = location[1];

                int touch_right = touch_left + allDayContainer.getWidth();
                int touch_bottom = touch_top + allDayContainer.getHeight();

                // A press inside the all-day area's bounds asks the parent not to intercept this
                // gesture, so the all-day list keeps the touch.
                if (x > touch_left && x < touch_right && y > touch_top && y < touch_bottom)
                {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }

                break;
        }
        // The event is always passed on to normal dispatch afterwards.
        return super.dispatchTouchEvent(ev);
    }

    public int getScrolledY()
    {
        // Returns the current vertical scroll offset of the timeline in pixels.
        return scrollView.getScrollY();
    }
}
