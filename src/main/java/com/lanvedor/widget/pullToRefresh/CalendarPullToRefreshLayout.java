package com.lanvedor.widget.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.lanvedor.calendar.CalendarModeNotifier;
import com.lanvedor.calendar.ViewMode;

/**
 * Pull-to-refresh around the calendar. In week mode a downward drag opens the month grid, so the
 * pull only refreshes while the calendar shows the month; the mode follows CalendarModeNotifier.
 */
public class CalendarPullToRefreshLayout extends PullRefreshLayout implements CalendarModeNotifier.ModeListener {

    private ViewMode calendarState = ViewMode.DEFAULT_MODE;

    public CalendarPullToRefreshLayout(Context context) {
        super(context);
    }

    public CalendarPullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCalendarState(ViewMode state) {
        calendarState = state;
    }

    @Override
    public void onModeChanged(ViewMode cur) {
        setCalendarState(cur);
    }

    /**
     * Reporting that the child can still scroll up keeps the pull from starting.
     */
    @Override
    public boolean canChildScrollUp() {
        return calendarState != ViewMode.MONTH || super.canChildScrollUp();
    }
}
