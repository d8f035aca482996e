/*
 * Draws a six-row, seven-column month grid with Sunday first, and turns taps on it into date
 * selections. onDraw works out the cell size from the view size. It then fills the shared dates
 * array while drawing: the trailing days of the previous month, every day of the current month and
 * the leading days of the next month, with the out-of-month days in the disabled colour. Holiday
 * marks and event dots are drawn afterwards by reading that array back, so they depend on the fill
 * having run first. A tap maps to a cell from the last draw and is reported to the listener with
 * its month offset from currentCalendar.
 */
package com.lanvedor.calendar.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.lanvedor.R;
import com.lanvedor.service.module.calendar.entity.obj.HolidayCalendarObject;
import com.lanvedor.util.CalendarUtils;
import com.lanvedor.util.TripUtils;
import com.lanvedor.util.TrackHelper;
import com.qualerel.utils.date.DateTools;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class MonthCalendarView2 extends View {

    private float dayTextSize;
    private float holidayNameSize;
    private float holidayTextSize;
    private float todayTextSize;
    private float circleRadius;
    private float dotRadius;

    private int dayTextColor;
    private int selectedTextColor;
    private int selectBgColor;
    private int disabledColor;
    private int eventDotColor;
    private int todayBgColor;

    /**
     * Pixel size of one cell, set in onDraw from the view size, so both are zero until the first
     * draw and selectAt uses the values of the last draw.
     */
    private int cellWidth;
    private int cellHeight;

    private Paint paint;
    private TextPaint textPaint;
    /**
     * Day keys as made by DateTools.getDateKey that get a dot; holidays is keyed the same way.
     */
    private Set<Integer> eventDates = new HashSet<Integer>();
    private SparseArray<HolidayCalendarObject> holidays = new SparseArray<HolidayCalendarObject>();
    /**
     * Date shown in each cell, indexed by row then column and rewritten on every draw; taps and
     * the label and dot passes look dates up here.
     */
    private Date[][] dates;
    /**
     * The Calendar passed to the constructor is kept by reference, so setCurrentDate changes the
     * caller's object as well.
     */
    private Calendar currentCalendar;
    private GestureDetector gestureDetector;
    private OnDateSelectListener listener;

    public MonthCalendarView2(Context context, TypedArray a, Calendar currentCalendar) {
        this(context, a, null, 0, currentCalendar);
    }

    public MonthCalendarView2(Context context, TypedArray a, AttributeSet attrs, int defStyle,
                              Calendar currentCalendar) {
        super(context, attrs, defStyle);
        readAttributes(a);
        initPaints();
        this.currentCalendar = currentCalendar;
        initGestureDetector();
        this.dates = new Date[6][7];
    }

    /**
     * Picks the cell text and sets paint's text size to match, so the caller must draw with paint
     * right after. A holiday's name replaces the day number unless the name equals that number;
     * for example a holiday named "5" on the 5th still shows at dayTextSize.
     */
    private String getDayLabel(Calendar calendar) {
        int key = DateTools.getDateKey(calendar.getTime());
        HolidayCalendarObject e = holidays.get(key);
        String day = Integer.toString(calendar.get(Calendar.DATE));
        if (e != null && !TextUtils.equals(day, e.holidayName)) {
            paint.setTextSize(holidayNameSize);
            day = e.holidayName;
        } else {
            paint.setTextSize(dayTextSize);
        }
        return day;
    }

    /**
     * Fills row 0 before the 1st with the last days of the previous month. DAY_OF_WEEK runs from 1
     * (Sunday) to 7, so stepping back dayOfWeek - 1 days lands on that week's Sunday; for example
     * a previous month ending on a Wednesday (4) steps back 3 days and fills columns 0 to 3.
     */
    private void drawPrevMonth(Canvas canvas) {
        Calendar lastDay = CalendarUtils.getPreviousMonthLastDay(currentCalendar.getTime());
        int dayOfWeek = lastDay.get(Calendar.DAY_OF_WEEK);
        lastDay.add(Calendar.DATE, -dayOfWeek + 1);
        // A previous month ending on Saturday means the current month starts in column 0, so no
        // cells are filled.
        dayOfWeek = dayOfWeek == 7 ? 0 : dayOfWeek;
        paint.setColor(disabledColor);
        for (int i = 0; i < dayOfWeek; i++) {
            dates[0][i] = lastDay.getTime();
            String day = getDayLabel(lastDay);
            canvas.drawText(day, cellWidth * i + (cellWidth - paint.measureText(day)) / 2,
                    cellHeight / 2 - (paint.ascent() + paint.descent()) / 2, paint);
            lastDay.add(Calendar.DATE, 1);
        }
    }

    /**
     * Maps a date's holiday type to its small mark: types "0" and "1" give 休 and "2" gives 班. Any
     * other type, or no holiday at all, gives an empty string, which the caller skips.
     */
    private String getHolidayLabel(Date date) {
        int key = DateTools.getDateKey(date);
        HolidayCalendarObject e = holidays.get(key);
        if (e == null) {
            return "";
        }
        switch (e.holidayType) {
            case "0":
            case "1":
                return "休";
            case "2":
                return "班";
            case "3":
            default:
                return "";
        }
    }

    /**
     * Walks all 42 cells after the day texts are drawn. Each mark is centred horizontally on the
     * left edge of the cell's circle, with its baseline measured from the circle's top, so it sits
     * at the upper left of the day.
     */
    private void drawHolidayLabels(Canvas canvas) {
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                String text = getHolidayLabel(dates[i][j]);
                if (!TextUtils.isEmpty(text)) {
                    textPaint.setTextSize(holidayTextSize);
                    // 班 marks use the orange_pay colour and 休 marks use the disabled colour.
                    if (TextUtils.equals("班", text)) {
                        textPaint.setColor(getResources().getColor(R.color.orange_pay));
                    } else {
                        textPaint.setColor(disabledColor);
                    }
                    canvas.drawText(text, j * cellWidth + cellWidth / 2 - circleRadius
                                          - textPaint.measureText(text) / 2, i * cellHeight
                                                                             + cellHeight / 2
                                                                             - circleRadius
                                                                             - (textPaint.ascent() + textPaint
                                                                                 .descent()),
                        textPaint);
                }
            }
        }
    }

    /**
     * Fills a cell for each day of the current month, starting from the 1st on a separate Calendar
     * so that currentCalendar itself does not move. For example, a month starting on a Wednesday
     * puts the 1st at row 0, column 3 and the 5th, a Sunday, at row 1, column 0.
     */
    private void drawCurrentMonth(Canvas canvas) {
        Calendar lastDay = Calendar.getInstance();
        lastDay.setFirstDayOfWeek(Calendar.SUNDAY);
        lastDay.setMinimalDaysInFirstWeek(1);
        lastDay.setTime(currentCalendar.getTime());
        lastDay.set(Calendar.DAY_OF_MONTH, 1);
        int days = CalendarUtils.getDaysInMonth(currentCalendar.getTime());
        for (int i = 0; i < days; i++) {
            int dayOfWeek = lastDay.get(Calendar.DAY_OF_WEEK) - 1;
            // Row and column come from WEEK_OF_MONTH and DAY_OF_WEEK. The calendar's week is set
            // to start on Sunday so this matches the Sunday-first grid.
            int row = lastDay.get(Calendar.WEEK_OF_MONTH) - 1;
            dates[row][dayOfWeek] = lastDay.getTime();
            boolean today = DateTools.isToday(lastDay);
            // Today shows 今天 instead of its number or holiday name, so getDayLabel is not called
            // for it.
            String day = today ? "今天" : getDayLabel(lastDay);
            int left = dayOfWeek * cellWidth;
            int top = row * cellHeight;
            int right = left + cellWidth;
            int bottom = top + cellHeight;
            // The selected day takes priority over today: it gets the selection circle and
            // selectedTextColor. Today, when not selected, gets the today circle and
            // todayTextSize.
            if (CalendarUtils.isSameDay(currentCalendar.getTime(), lastDay.getTime())) {
                paint.setColor(selectBgColor);
                canvas.drawCircle((left + right) / 2, (top + bottom) / 2, circleRadius, paint);
                paint.setColor(selectedTextColor);
            } else if (today) {
                paint.setColor(todayBgColor);
                canvas.drawCircle((left + right) / 2, (top + bottom) / 2, circleRadius, paint);
                day = "今天";
                paint.setColor(dayTextColor);
                paint.setTextSize(todayTextSize);
            } else {
                paint.setColor(dayTextColor);
            }
            canvas.drawText(day, dayOfWeek * cellWidth + (cellWidth - paint.measureText(day)) / 2, row
                                                                                                  * cellHeight
                                                                                                  + cellHeight
                                                                                                  / 2
                                                                                                  - (paint.ascent() + paint
                                                                                                      .descent())
                                                                                                  / 2,
                paint);
            lastDay.add(Calendar.DATE, 1);
        }
    }

    /**
     * Fills the cells after the month's last day with days of the next month, up to all 42.
     * nextDay starts on the last day of the current month, and days counts the rest of that row
     * plus every full row below it. For example, a last day on a Tuesday (3) in row 4 gives 7 - 3
     * + 1 * 7 = 11 cells: four in row 4 and seven in row 5.
     */
    private void drawNextMonth(Canvas canvas) {
        Calendar nextDay = Calendar.getInstance();
        nextDay.setFirstDayOfWeek(Calendar.SUNDAY);
        nextDay.setMinimalDaysInFirstWeek(1);
        nextDay.setTime(currentCalendar.getTime());
        nextDay.set(Calendar.DAY_OF_MONTH, 1);
        nextDay.add(Calendar.MONTH, 1);
        nextDay.add(Calendar.DATE, -1);
        int dayOfWeek = nextDay.get(Calendar.DAY_OF_WEEK);
        int row = nextDay.get(Calendar.WEEK_OF_MONTH) - 1;
        // A last day on a Saturday in row 4 gives 0 + 7 = 7 days, all placed in row 5 by the
        // Saturday adjustment below.
        int days = 7 - dayOfWeek + (5 - row) * 7;
        paint.setColor(disabledColor);
        for (int i = 0; i < days; i++) {
            nextDay.add(Calendar.DATE, 1);
            // Column comes from DAY_OF_WEEK as in drawCurrentMonth. The row adds the next month's
            // week number to the last day's row, so the next month's first week stays on that row
            // and its second week goes one row down.
            int column = nextDay.get(Calendar.DAY_OF_WEEK) - 1;
            // a month ending on Saturday moves the following days into the next row
            int cellRow = (dayOfWeek == 7 ? 1 : 0) + (nextDay.get(Calendar.WEEK_OF_MONTH) + row - 1);
            dates[cellRow][column] = nextDay.getTime();
            String day = getDayLabel(nextDay);
            canvas.drawText(day, column * cellWidth + (cellWidth - paint.measureText(day)) / 2,
                cellRow * cellHeight + cellHeight / 2 - (paint.ascent() + paint.descent()) / 2,
                paint);
        }
    }

    /**
     * Runs only when there are event dates. Each cell whose date key is in eventDates gets a dot,
     * centred horizontally, with its centre circleRadius + dotRadius + 10 pixels below the cell
     * centre so it sits under the circle.
     */
    private void drawEventDots(Canvas canvas) {
        if (!TripUtils.isCollectionEmpty(eventDates)) {
            paint.setColor(eventDotColor);
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 7; j++) {
                    int key = DateTools.getDateKey(dates[i][j]);
                    if (eventDates.contains(key)) {
                        canvas.drawCircle((float) (j * cellWidth + cellWidth * 0.5), (float) (i * cellHeight
                                                                                              + cellHeight
                                                                                              * 0.5
                                                                                              + circleRadius
                                                                                              + dotRadius
                                                                                              + 10),
                            dotRadius, paint);
                    }
                }
            }
        }
    }

    private void initPaints() {
        paint = new Paint();
        paint.setAntiAlias(true);
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
    }

    /**
     * Reads each style value by index from the given TypedArray and falls back to a resource
     * default when the value is missing; with a null array every field takes its resource default.
     * Both branches must set the same fields, because onDraw reads all of them.
     */
    private void readAttributes(TypedArray a) {
        if (a != null) {
            dayTextColor = a.getColor(0,
                getResources().getColor(R.color.main_primary));

            dayTextSize = a.getDimension(1, getResources()
                .getDimension(R.dimen.text_size_info));

            selectedTextColor = a.getColor(2,
                getResources().getColor(R.color.main_white));

            todayTextSize = a.getDimension(4, getResources()
                .getDimension(R.dimen.text_size_hint));

            todayBgColor = a.getColor(5,
                getResources().getColor(R.color.bg_main));

            selectBgColor = a.getColor(6,
                getResources().getColor(R.color.calendar_select_bg));

            circleRadius = a.getDimension(7, getResources()
                .getDimension(R.dimen.dimens_15dp));

            disabledColor = a.getColor(8,
                getResources().getColor(R.color.main_disable));

            holidayTextSize = a.getDimension(9, getResources()
                .getDimension(R.dimen.text_size_small));

            eventDotColor = a.getColor(10, getResources()
                .getColor(R.color.main_disable));

            dotRadius = a.getDimension(11, getResources()
                .getDimension(R.dimen.dimens_4dp));

            holidayNameSize = a.getDimension(12, getResources()
                .getDimension(R.dimen.text_size_xsmall));
        } else {
            dayTextColor = getResources().getColor(R.color.main_primary);

            dayTextSize = getResources().getDimension(R.dimen.text_size_info);

            selectedTextColor = getResources().getColor(R.color.main_white);

            todayTextSize = getResources().getDimension(R.dimen.text_size_hint);

            todayBgColor = getResources().getColor(R.color.bg_main);

            selectBgColor = getResources().getColor(R.color.calendar_select_bg);

            circleRadius = getResources().getDimension(R.dimen.dimens_15dp);

            disabledColor = getResources().getColor(R.color.main_disable);

            holidayTextSize = getResources().getDimension(R.dimen.text_size_small);

            eventDotColor = getResources().getColor(R.color.main_disable);

            dotRadius = getResources().getDimension(R.dimen.dimens_4dp);

            holidayNameSize = getResources().getDimension(R.dimen.text_size_xsmall);
        }
    }

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            // Returning true from onDown lets the detector keep receiving the gesture through
            // onTouchEvent, which single-tap detection needs.
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                selectAt(e.getX(), e.getY());
                return true;
            }
        });
    }

    /**
     * Ignores taps below the view, then converts the point to a cell. Row and column are clamped
     * to 5 and 6 because whole-pixel cell sizes leave spare pixels at the right and bottom; for
     * example, a width of 1000 gives cellWidth 142, so x = 999 maps to 7 and is clamped to 6.
     */
    private void selectAt(float x, float y) {
        if (y > getHeight()) {
            return;
        }
        int row = Math.min((int) (y / cellHeight), 5);
        int column = Math.min((int) (x / cellWidth), 6);
        selectDate(dates[row][column]);
    }

    /**
     * page is the number of months from currentCalendar to the chosen date, as computed by
     * CalendarUtils.monthsBetween, so a tap on a greyed-out day tells the listener which
     * neighbouring month it belongs to. Tracking and the callback both happen only when a listener
     * is set, and the context must be an Activity for the cast.
     */
    public void selectDate(Date date) {
        int page = CalendarUtils.monthsBetween(currentCalendar.getTime(), date);
        if (listener != null) {
            TrackHelper.trackBusinessEvent((Activity) getContext(), "chl_rl", "日期",
                new String[]{"月视图", "选择日期"});
            listener.onDateSelected(date, page);
        }
    }

    public Date getCurrentDate() {
        return currentCalendar.getTime();
    }

    /**
     * Row of currentCalendar in the grid, computed on a clone so that the shared Calendar is not
     * changed. It uses the same Sunday-first, one-day-minimum week rule as drawCurrentMonth, so
     * the two agree.
     */
    public int getRow() {
        Calendar calendar = (Calendar) currentCalendar.clone();
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(1);
        return calendar.get(Calendar.WEEK_OF_MONTH) - 1;
    }

    /**
     * Cell sizes are recomputed on each draw. The three month passes must run before the label and
     * dot passes, because those read the dates array that the month passes fill.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        cellWidth = getWidth() / 7;
        cellHeight = getHeight() / 6;
        drawPrevMonth(canvas);
        drawCurrentMonth(canvas);
        drawNextMonth(canvas);
        drawHolidayLabels(canvas);
        drawEventDots(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Redraws only when the day actually changes; setTime changes the Calendar that was given to
     * the constructor.
     */
    public void setCurrentDate(Date date) {
        if (!CalendarUtils.isSameDay(date, currentCalendar.getTime())) {
            currentCalendar.setTime(date);
            invalidate();
        }
    }

    /**
     * A null set is ignored. Otherwise the contents are copied, so later changes to the caller's
     * set do not reach this view until the next call.
     */
    public void setEventDates(Set<Integer> eventDates) {
        if (eventDates != null) {
            this.eventDates.clear();
            this.eventDates.addAll(eventDates);
            invalidate();
        }
    }

    /**
     * Input that TripUtils reports as empty leaves the current holidays in place. Otherwise a
     * shallow clone of the caller's array is kept, so adding or removing entries there later has
     * no effect here.
     */
    public void setHolidays(SparseArray<HolidayCalendarObject> holidays) {
        if (!TripUtils.isSparseArrayEmpty(holidays)) {
            this.holidays.clear();
            this.holidays = holidays.clone();
            invalidate();
        }
    }

    public void setListener(OnDateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnDateSelectListener {
        /**
         * page is the month offset from the view's current month, as computed in selectDate.
         */
        void onDateSelected(Date date, int page);
    }

}
