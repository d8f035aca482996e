package com.lanvedor.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lanvedor.R;
import com.lanvedor.calendar.listener.DateChangeListener;
import com.lanvedor.calendar.listener.DateSelectListener;
import com.lanvedor.calendar.view.MonthCalendarView;
import com.lanvedor.calendar.view.MonthCalendarView2;
import com.lanvedor.calendar.view.ScheduleViewPager;
import com.lanvedor.calendar.view.WeekBarView;
import com.lanvedor.calendar.view.WeekCalendarView;
import com.lanvedor.calendar.view.WeekCalendarView2;
import com.lanvedor.entity.obj.WeekViewEvent;
import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;
import com.lanvedor.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Set;

/**
 * The calendar tab's body: weekday names, the month pager or the week pager of the selected day,
 * and below them the day pager with that day's schedule. The three pagers follow one selected
 * date: a tap or swipe in any of them moves the others and is reported to the listener. A
 * vertical drag switches between month mode (six rows) and week mode (one row).
 */
public class CalendarLayout extends LinearLayout implements DateSelectListener, DateChangeListener {

    private WeekBarView weekBar;
    private FrameLayout calendarContainer;
    private MonthCalendarView monthView;
    private WeekCalendarView weekView;
    private ScheduleViewPager scheduleView;

    private DateSelectListener listener;
    private ViewMode state = ViewMode.DEFAULT_MODE;
    private Date selectedDate = Calendar.getInstance().getTime();

    private int rowHeight;
    private int calendarHeight;
    private int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rowHeight = getResources().getDimensionPixelSize(R.dimen.calendar_row_height);

        weekBar = new WeekBarView(context);
        addView(weekBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight / 2));

        calendarContainer = new FrameLayout(context);
        monthView = new MonthCalendarView(context);
        calendarContainer.addView(monthView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight * 6));
        weekView = new WeekCalendarView(context);
        calendarContainer.addView(weekView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));
        addView(calendarContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rowHeight));

        scheduleView = new ScheduleViewPager(context);
        addView(scheduleView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        monthView.setOnCalendarClickListener(this);
        weekView.setOnCalendarClickListener(this);
        scheduleView.setListener(this);
        applyState(state);
    }

    public ViewMode getState() {
        return state;
    }

    public void setOnCalendarClickListener(DateSelectListener listener) {
        this.listener = listener;
    }

    public void setEventDates(Set<Integer> eventDates) {
        monthView.setEventDates(eventDates);
        weekView.setEventDates(eventDates);
    }

    public void setHolidays(SparseArray<HolidayCalendarObject> holidays) {
        monthView.setHolidays(holidays);
        weekView.setHolidays(holidays);
    }

    /**
     * Both layers go to the day pager, which lists them together per day.
     */
    public void setEvents(SparseArray<ArrayList<WeekViewEvent>> events, SparseArray<ArrayList<WeekViewEvent>> journeyEvents) {
        scheduleView.setEvents(events, journeyEvents);
    }

    public void goToToday() {
        select(Calendar.getInstance().getTime(), true);
    }

    /**
     * A day chosen in the month or week pager.
     */
    @Override
    public void onDateSelected(Date date) {
        select(date, false);
    }

    /**
     * A day reached by swiping the day pager.
     */
    @Override
    public void onDateChanged(Date date) {
        select(date, false);
    }

    private void select(Date date, boolean force) {
        if (!force && CalendarUtils.isSameDay(date, selectedDate)) {
            return;
        }
        selectedDate = date;
        showInWeek(date);
        monthView.scrollToDate(date);
        scheduleView.setCurrentDate(date);
        if (state == ViewMode.MONTH) {
            alignSelectedRow();
        }
        if (listener != null) {
            listener.onDateSelected(date);
        }
    }

    private void showInWeek(Date date) {
        WeekCalendarView2 current = weekView.getCurrentWeekView();
        int weeks = current == null ? 0 : weeksBetween(current.getCurrentDate(), date);
        int target = weekView.getCurrentItem() + weeks;
        if (weekView.getWeekViews().get(target) == null) {
            weekView.getWeekAdapter().createWeekView(target);
        }
        weekView.scrollByWeeks(date, weeks);
    }

    private static Date sundayOf(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setTime(CalendarUtils.startOfDay(date));
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        return calendar.getTime();
    }

    private static int weeksBetween(Date from, Date to) {
        return Math.round(CalendarUtils.daysBetween(sundayOf(to), sundayOf(from)) / 7f);
    }

    /**
     * Moves the calendar area by offset pixels: positive opens it towards month mode, negative
     * closes it towards week mode. Reaching either end switches the mode.
     */
    public void translate(float offset) {
        int max = rowHeight * 6;
        int height = (int) Math.max(rowHeight, Math.min(max, calendarHeight + offset));
        setCalendarHeight(height);
        if (height >= max && state != ViewMode.MONTH) {
            applyState(ViewMode.MONTH);
        } else if (height <= rowHeight && state != ViewMode.WEEK) {
            applyState(ViewMode.WEEK);
        } else if (height > rowHeight && height < max) {
            // While moving, the month grid shows, its selected row last to go.
            weekView.setVisibility(INVISIBLE);
            monthView.setVisibility(VISIBLE);
            alignSelectedRow();
        }
    }

    private void setCalendarHeight(int height) {
        calendarHeight = height;
        ViewGroup.LayoutParams params = calendarContainer.getLayoutParams();
        params.height = height;
        calendarContainer.setLayoutParams(params);
    }

    /**
     * Shifts the month grid up so that, as the area closes, the row of the selected day stays in
     * view.
     */
    private void alignSelectedRow() {
        MonthCalendarView2 current = monthView.getCurrentMonthView();
        int row = current == null ? 0 : current.getRow();
        float closed = (rowHeight * 6f - calendarHeight) / (rowHeight * 5f);
        monthView.setTranslationY(-row * rowHeight * closed);
    }

    private void applyState(ViewMode mode) {
        boolean changed = state != mode;
        state = mode;
        if (mode == ViewMode.MONTH) {
            setCalendarHeight(rowHeight * 6);
            monthView.setVisibility(VISIBLE);
            weekView.setVisibility(INVISIBLE);
        } else {
            setCalendarHeight(rowHeight);
            monthView.setVisibility(INVISIBLE);
            weekView.setVisibility(VISIBLE);
        }
        alignSelectedRow();
        if (changed) {
            scheduleView.setState(mode);
        }
    }

    /**
     * Opens (MONTH) or closes (WEEK) the calendar area with CalendarAnimation.
     */
    public void switchMode(final ViewMode mode) {
        if (mode == state) {
            return;
        }
        CalendarAnimation animation = new CalendarAnimation(this, mode, rowHeight / 2f);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                applyState(mode);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        startAnimation(animation);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CalendarModeNotifier.getInstance().addListener(scheduleView);
    }

    @Override
    protected void onDetachedFromWindow() {
        CalendarModeNotifier.getInstance().removeListener(scheduleView);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx) && canDrag(dy, ev.getY())) {
                    dragging = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Down opens week mode, up closes month mode. Over the schedule, down only counts while the
     * day's timeline is scrolled to its top.
     */
    private boolean canDrag(float dy, float y) {
        boolean overSchedule = y > scheduleView.getTop();
        if (dy > 0) {
            return state == ViewMode.WEEK && (!overSchedule || scheduleView.getScrolledY() == 0);
        }
        return state == ViewMode.MONTH;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    switchMode(event.getRawY() > downY ? ViewMode.MONTH : ViewMode.WEEK);
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }
}
