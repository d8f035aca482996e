/*
 * Draws one row of seven day cells, Sunday to Saturday, for the week that holds the selected date
 * in calendar, and turns taps into date selections. Callers supply the selected date, holiday data
 * and event date keys, all keyed by DateTools.getDateKey, and each setter redraws. onDraw works
 * out the cell size, then drawDays fills dates[] while painting. handleTap later reads dates[] by
 * column, so a tap maps to the week that was last drawn. A single Paint is shared by every mark,
 * dot and label, so each drawing step sets its color and text size before it draws.
 */
package com.lanvedor.calendar.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lanvedor.R;
import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;
import com.lanvedor.util.CalendarUtils;
import com.lanvedor.util.TrackHelper;
import com.lanvedor.util.TripUtils;
import com.qualerel.utils.date.DateTools;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * WeekCalendarView2
 */
public class WeekCalendarView2 extends View {

    /**
     * The selected date. The Calendar passed to the constructor is kept by reference, so
     * setCurrentCalendar also changes the caller's object.
     */
    private Calendar calendar;

    private int primaryTextColor;//日视图普通日期颜色
    private int selectedTextColor;//日视图被选日期颜色
    private int eventDotColor;//事件标识圆中心颜色

    private int todayBgColor;//今日背景色
    private int selectBgColor;//被选日期背景色

    private float circleRadius;//圆圈半径
    private float textSize;//普通文字大小
    private float todayTextSize;//今日文字大小
    private float smallTextSize;//节假日名称文字大小
    private float dotRadius;//事件标识小圆点半径
    private float holidayTextSize;//节假日文字大小
    private int disableTextColor;//置灰文字颜色

    /**
     * Keyed by DateTools.getDateKey of a day. Both the holiday mark and the day label look days up
     * here.
     */
    private SparseArray<HolidayCalendarObject> holidays = new SparseArray<>();//当前切换年份的节假日
    private Set<Integer> eventDates = new HashSet<>();//某行程的所有行程日期结合

    /**
     * Set on every onDraw from the view size and read by handleTap to map x to a column.
     */
    private int cellWidth, cellHeight;
    private Paint paint;//画笔
    private GestureDetector gestureDetector;//手势检测实例

    /**
     * Seven entries in column order starting at Sunday. Only drawDays fills them.
     */
    private Date[] dates;
    private OnDateSelectedListener listener;

    public interface OnDateSelectedListener {
        /**
         * 日期被选中
         */
        void onDateSelected(Date date);
    }

    /**
     * 修改当前选中日期的方法
     */
    public void setCurrentCalendar(Date date) {
        // Compares whole days, not times. Picking another time on the same day neither changes the
        // stored time nor redraws.
        if (CalendarUtils.isSameDay(date, this.calendar.getTime()))
            return;
        this.calendar.setTime(date);
        invalidate();
    }

    public void setEventDates(Set<Integer> dates) {
        // A null set is ignored and keeps the previous event dates.
        if (null == dates)
            return;

        // The caller's set is copied in, so later changes to it are not seen until this is called
        // again.
        this.eventDates.clear();
        this.eventDates.addAll(dates);
        invalidate();
    }

    /**
     * 更新该部分显示的节假日(容错)
     */
    public void setHolidays(SparseArray<HolidayCalendarObject> holidays) {
        // If TripUtils reports the array as empty, the holidays already shown are kept rather than
        // cleared.
        if (!TripUtils.isSparseArrayEmpty(holidays)) {
            this.holidays.clear();
            // Stores a clone so that later edits by the caller do not change what is drawn.
            this.holidays = holidays.clone();

            invalidate();
        }
    }

    /**
     * a may be null; loadAttributes then falls back to resource defaults. dates has length 7 to
     * match the seven columns used by drawDays and handleTap.
     */
    public WeekCalendarView2(Context context, TypedArray a, AttributeSet attrs, int defStyleAttr, Calendar cal) {
        super(context, attrs, defStyleAttr);

        loadAttributes(a);

        // 初始化画笔
        initPaint();

        this.calendar = cal;

        initGestureDetector();

        dates = new Date[7];
    }

    public WeekCalendarView2(Context context, TypedArray a, Calendar cal) {
        this(context, a, null, 0, cal);
    }

    /**
     * 获取指定日期的Holiday Mark
     */
    private String getHolidayMark(Calendar date) {
        String holidayMark = "";

        // Holiday type "0" or "1" gives the 休 mark and "2" gives 班. Any other type, or a day with
        // no entry, gives an empty mark that drawDays skips.
        HolidayCalendarObject holidayObject = holidays.get(DateTools.getDateKey(date.getTime()));
        if (null != holidayObject) {
            switch (holidayObject.holidayType) {
                case "0":
                case "1":
                    holidayMark = "休";
                    break;
                case "2":
                    holidayMark = "班";
                    break;
                default:
                    break;
            }
        }

        return holidayMark;
    }

    private void initPaint() {
        // 初始化画笔
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void handleTap(float x, float y) {
        // Only the vertical bound is checked. The column is clamped below instead.
        if (y > getHeight())
            return;

        // The column is truncated and capped at 6. For example, with width 703 the cell width is
        // 100, so x=702 gives 7, which is clamped to 6.
        int column = (int) (x / cellWidth);
        column = Math.min(column, 6);

        Date d = dates[column];

        if (listener != null) {
            // The view's context must be an Activity, because it is cast here for event tracking.
            TrackHelper.trackBusinessEvent((Activity) getContext(), "chl_rl", "日期", new String[]{"日视图", "选择日期"});
            // The listener is notified before the view updates its own selection.
            listener.onDateSelected(d);
        }

        setCurrentCalendar(d);
    }

    private void loadAttributes(TypedArray a) {
        if (null != a) {
            // Attributes are read by position 0 to 12; index 3 is not read. Each one falls back to
            // a resource value when it is not set.
            primaryTextColor = a.getColor(0, getResources().getColor(R.color.main_primary));
            textSize = a.getDimension(1, getResources().getDimension(R.dimen.text_size_info));

            selectedTextColor = a.getColor(2, getResources().getColor(R.color.main_white));
            todayTextSize = a.getDimension(4, getResources().getDimension(R.dimen.text_size_hint));
            todayBgColor = a.getColor(5, getResources().getColor(R.color.bg_main));

            selectBgColor = a.getColor(6, getResources().getColor(R.color.calendar_select_bg));
            circleRadius = a.getDimension(7, getResources().getDimension(R.dimen.dimens_15dp));
            disableTextColor = a.getColor(8, getResources().getColor(R.color.main_disable));

            holidayTextSize = a.getDimension(9, getResources().getDimension(R.dimen.text_size_small));
            eventDotColor = a.getColor(10, getResources().getColor(R.color.main_disable));
            dotRadius = a.getDimension(11, getResources().getDimension(R.dimen.dimens_4dp));
            smallTextSize = a.getDimension(12, getResources().getDimension(R.dimen.text_size_xsmall));
        } else {
            primaryTextColor = getResources().getColor(R.color.main_primary);
            textSize = getResources().getDimension(R.dimen.text_size_info);

            selectedTextColor = getResources().getColor(R.color.main_white);
            todayTextSize = getResources().getDimension(R.dimen.text_size_hint);
            todayBgColor = getResources().getColor(R.color.bg_main);

            selectBgColor = getResources().getColor(R.color.calendar_select_bg);
            circleRadius = getResources().getDimension(R.dimen.dimens_15dp);
            disableTextColor = getResources().getColor(R.color.main_disable);

            holidayTextSize = getResources().getDimension(R.dimen.text_size_small);
            eventDotColor = getResources().getColor(R.color.main_disable);
            dotRadius = getResources().getDimension(R.dimen.dimens_4dp);
            smallTextSize = getResources().getDimension(R.dimen.text_size_xsmall);
        }
    }

    private void drawDays(Canvas canvas) {
        // Works on a copy so that moving to Sunday and stepping through the week leaves the
        // selected date unchanged.
        Calendar c = Calendar.getInstance();
        c.setTime(this.calendar.getTime());

        int firstDayOfWeek = Calendar.SUNDAY;
        c.setFirstDayOfWeek(firstDayOfWeek);
        // This moves to a Sunday in the same week. With Sunday as the first day of week, it is
        // the Sunday on or before the selected day.
        c.set(Calendar.DAY_OF_WEEK, firstDayOfWeek);

        for (int i = 0; i < 7; i++) {
            dates[i] = c.getTime();

            // The mark is drawn in holidayTextSize, centered one circleRadius to the left of the
            // cell center and raised above it. 班 uses the orange color and 休 uses the disabled
            // color.
            String holidayMark = getHolidayMark(c);
            if (!TextUtils.isEmpty(holidayMark)) {
                if (TextUtils.equals("班", holidayMark))
                    paint.setColor(getResources().getColor(R.color.orange_pay));
                else
                    paint.setColor(disableTextColor);
                paint.setTextSize(holidayTextSize);
                canvas.drawText(holidayMark, cellWidth * i + cellWidth / 2 - circleRadius - paint.measureText(holidayMark) / 2, cellHeight / 2 - circleRadius - (paint.ascent() + paint.descent()), paint);
            }

            if (isEventDay(c)) {
                // The dot sits under the date circle. With cellHeight 100, circleRadius 15 and
                // dotRadius 4, cy = 50 + 15 + 4 + 10 = 79.
                float cx = (float) (cellWidth * i + 0.5 * cellWidth);
                float cy = (float) (cellHeight * 0.5 + circleRadius + dotRadius + 10);
                paint.setColor(eventDotColor);
                canvas.drawCircle(cx, cy, dotRadius, paint);
            }

            boolean isTodayDate = DateTools.isToday(c);
            // Today is labeled 今天 and skips getDayLabel, so its text size is set only in the today
            // branch below.
            String dateString = isTodayDate ? "今天" : getDayLabel(c);

            int l = cellWidth * i;
            int r = l + cellWidth;
            int t = 0;
            int b = t + cellHeight;

            // Selection wins over today. A selected today gets the selection circle and selected
            // text color.
            if (CalendarUtils.isSameDay(calendar.getTime(), c.getTime())) {
                paint.setColor(selectBgColor);
                canvas.drawCircle((l + r) / 2, (t + b) / 2, circleRadius, paint);
                paint.setColor(selectedTextColor);
            } else if (isTodayDate) {
                paint.setColor(todayBgColor);
                canvas.drawCircle((l + r) / 2, (t + b) / 2, circleRadius, paint);
                paint.setColor(primaryTextColor);
                paint.setTextSize(todayTextSize);
            } else {
                paint.setColor(primaryTextColor);
            }

            // Centers the label horizontally in the cell. Subtracting half of (ascent + descent)
            // centers the baseline vertically around the cell middle.
            canvas.drawText(dateString, cellWidth * i + (cellWidth - paint.measureText(dateString)) / 2, cellHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);

            // Steps one day forward. Calendar rolls over month and year ends.
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /**
     * 获取当前日期的显示文案
     */
    private String getDayLabel(Calendar c) {
        // Besides returning the label, this sets the paint's text size. A holiday whose name
        // differs from the day number is drawn as that name in smallTextSize, and every other day
        // as its number in textSize.
        HolidayCalendarObject holidayObject = holidays.get(DateTools.getDateKey(c.getTime()));

        String dayLabel = Integer.toString(c.get(Calendar.DAY_OF_MONTH));
        if (null != holidayObject && !TextUtils.equals(dayLabel, holidayObject.holidayName)) {
            paint.setTextSize(smallTextSize);
            dayLabel = holidayObject.holidayName;
        } else {
            paint.setTextSize(textSize);
        }

        return dayLabel;
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(
                getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    // Returning true from onDown is what lets the detector go on to report
                    // onSingleTapUp.
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        handleTap(e.getX(), e.getY());
                        return true;
                    }
                }
        );
    }

    private boolean isEventDay(Calendar cal) {
        // A day counts as an event day only if its date key is in eventDates.
        return !TripUtils.isCollectionEmpty(eventDates)
                && eventDates.contains(DateTools.getDateKey(cal.getTime()));
    }

    /**
     * 获取当前选中的日期
     */
    public Date getCurrentDate() {
        return calendar.getTime();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Integer division, so up to six pixels on the right belong to no cell. handleTap sends
        // taps there to column 6.
        cellWidth = getWidth() / 7;
        cellHeight = getHeight();

        drawDays(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public void setListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
