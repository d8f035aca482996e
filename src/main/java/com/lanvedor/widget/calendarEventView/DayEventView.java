/*
 * Draws one day as a custom view: an optional strip of all-day rows at the top, 24 hour rows under
 * it with labels in a left time column, timed events as filled rectangles, and an optional marker
 * for the current time. setEvents sorts the timed events and groups the overlapping ones;
 * computeLayout then gives each event a fractional column width, a column offset and start/end
 * minutes, and stores it in laidOutEvents. onMeasure sets allDayHeight, and every drawing method
 * adds it to its vertical positions. drawEvents turns the fractions into pixel rectangles stored
 * in each DisplayEvent, and single taps are tested against those rectangles, so taps only hit
 * events after a draw.
 */
package com.lanvedor.widget.calendarEventView;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.lanvedor.R;
import com.lanvedor.entity.obj.WeekViewEvent;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.image.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class DayEventView extends View {

    /**
     * 事件点击监听器
     */
    public interface OnEventClickListener {
        /**
         * eventRect is the rectangle in view pixels from the most recent draw, not a copy.
         */
        void onEventClick(WeekViewEvent clickedEvent, RectF eventRect);
    }

    /**
     * 内部类，存放Event
     */
    private class DisplayEvent {
        /**
         * Null until drawEvents runs for timed events; all-day hit entries get their row rectangle
         * at construction.
         */
        public RectF bounds;
        //用于排版布局的event
        public WeekViewEvent layoutEvent;
        //由于全天事件和正常的事件所显示的矩阵不同，所以需要保持当前显示的和点击事件的对象
        public WeekViewEvent clickEvent;
        //开始、结束
        public float startMinute;
        /**
         * Minutes since midnight, hour*60+minute; for example 9:30 gives 570. All-day events in
         * the timed layout get 0 and allDayEndMinute.
         */
        public float endMinute;
        /**
         * Fraction of the event area (view width minus timeColumnWidth); with 3 columns each
         * starts at 1/3 and may widen to reach the right edge.
         */
        public float columnWidth;
        /**
         * Fraction of the event area left of this event: column index divided by column count, for
         * example 2/3 for the third of three.
         */
        public float columnOffset;

        /**
         * The minute and column fields stay 0 until computeLayout fills them.
         */
        public DisplayEvent(WeekViewEvent layoutEvent, WeekViewEvent clickEvent, RectF bounds) {
            this.layoutEvent = layoutEvent;
            this.bounds = bounds;
            this.clickEvent = clickEvent;
        }
    }

    /**
     * 全天的事件数据
     */
    List<WeekViewEvent> allDayEvents = new ArrayList<>();

    /**
     * 排版后用于绘制的事件数据
     */
    private List<DisplayEvent> laidOutEvents = new ArrayList<>();

    /**
     * 全天列表的高度
     */
    int allDayHeight = 0;


    /**
     * 日历各UI参数
     */
    private int hourHeight = 50;
    /**
     * Defaults are used as raw pixels: readAttributes passes them as fallbacks to
     * getDimensionPixelSize, which returns them unchanged when the attribute is absent.
     */
    private int allDayRowHeight = 27;
    private int eventPadding = 7;
    private int timeColumnWidth = 56;
    private int cornerRadius = 26;
    private int dividerWidth = 2;
    private int timeTextSize = 12;
    private int headerTextSize = 16;
    private int eventTextSize = 12;
    /**
     * Only set from attributes; if unset both stay 0, and the now-marker path then has zero
     * height.
     */
    private int nowMarkerSize;
    private int nowTextSize;
    private int timeLabelX;
    private float headerTextHeight;
    private float timeTextHeight;
    private float eventTextHeight;
    private float nowTextHeight;
    private boolean showNowLine = false;
    private boolean attached = false;
    //全天事件在时间轴中的结束分钟
    private int allDayEndMinute = 100;
    private String allDayLabel = "全天";

    /**
     * 绘制日历的画笔
     */
    private Paint gridPaint;
    private Paint timeTextPaint;
    private TextPaint eventTextPaint;
    private Paint eventBackgroundPaint;
    private Paint nowLinePaint;
    private TextPaint headerTextPaint;
    private Paint nowTextPaint;
    /**
     * 显示事件的点击事件
     */
    private OnEventClickListener eventClickListener;

    /**
     * 全天事件的点击区域
     */
    private List<DisplayEvent> allDayHitList;

    /**
     * 点击监听器
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // Returning true here makes onTouchEvent return true for the down, so the view keeps
        // getting the gesture and the detector can later report a confirmed single tap.
        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Searches in reverse draw order so that, where rectangles overlap, the event drawn
            // last (visually on top) is the one reported. The comparisons are strict, so a tap
            // exactly on an edge misses.
            if (laidOutEvents != null && eventClickListener != null) {
                List<DisplayEvent> reversedList = new ArrayList<>(laidOutEvents);
                //倒序后查找点击的事件
                Collections.reverse(reversedList);
                //遍历点击的事件
                for (DisplayEvent event : reversedList) {
                    if (event.bounds != null && e.getX() > event.bounds.left && e.getX() < event.bounds.right && e.getY() > event.bounds.top && e.getY() < event.bounds.bottom) {
                        eventClickListener.onEventClick(event.clickEvent, event.bounds);
                        //通知系统播放点击音效
                        playSoundEffect(SoundEffectConstants.CLICK);
                        // Returns after the first hit, so a tap calls the listener at most once.
                        return super.onSingleTapConfirmed(e);
                    }
                }
            }
            // All-day rows are tested only when no timed event matched.
            if (allDayHitList != null && eventClickListener != null) {
                List<DisplayEvent> inView = allDayHitList;
                // Reverses allDayHitList itself rather than a copy; all-day rows never overlap, so
                // the order does not change which row is hit.
                Collections.reverse(inView);
                for (DisplayEvent event : inView) {
                    if (event.bounds != null && e.getX() > event.bounds.left && e.getX() < event.bounds.right && e.getY() > event.bounds.top && e.getY() < event.bounds.bottom) {
                        eventClickListener.onEventClick(event.clickEvent, event.bounds);
                        playSoundEffect(SoundEffectConstants.CLICK);
                        return super.onSingleTapConfirmed(e);
                    }
                }
            }
            return super.onSingleTapConfirmed(e);
        }
    };
    private GestureDetectorCompat gestureDetector;
    private int eventBackgroundColor = Color.rgb(230, 230, 230);
    private int textColor = Color.rgb(102, 102, 102);
    private int gridColor = Color.rgb(245, 245, 245);
    /**
     * 时间线的颜色
     */
    private int nowLineColor = Color.rgb(39, 137, 228);
    //事件文字的内边距
    private int eventTextPadding = 10;

    /**
     * 构造函数
     */
    public DayEventView(Context context) {
        this(context, null);
    }

    public DayEventView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DayEventView(Context context, AttributeSet attrs, int defStyle) {
        // Attributes and paints are set up in the constructor, so every paint exists before the
        // first onDraw.
        super(context, attrs, defStyle);
        //解析属性
        readAttributes(context, attrs);
    }

    /**
     * Passing the Resources lets the drawable take its density from them.
     */
    public static Drawable toDrawable(Resources resources, Bitmap bitmap) {
        return new BitmapDrawable(resources, bitmap);
    }

    /**
     * 格式化小时标签
     */
    private String formatHour(int hour) {
        // Builds the label for the given hour at minute 0 on today's date: 24-hour mode gives
        // "13:00" for 13, 12-hour mode gives "01 PM". Locale.ENGLISH keeps the AM/PM letters
        // fixed.
        SimpleDateFormat sdf;
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, 0);
        String text = "";
        try {
            sdf = DateFormat.is24HourFormat(getContext()) ? new SimpleDateFormat("HH:mm", Locale.ENGLISH) : new SimpleDateFormat("hh a", Locale.ENGLISH);
            text = sdf.format(cal.getTime());
            // In 12-hour mode midnight formats as "12 AM" and is shown as "00 AM"; noon stays "12
            // PM". 24-hour text has no "AM", so "12:00" is kept.
            if (text.contains("12") && text.toUpperCase().contains("AM")) {
                text = "00 AM";
            }
        } catch (Exception e) {
            e.printStackTrace();
            text = "";
        }
        return text;
    }

    /**
     * 属性解析方法。根据xml定义属性解析
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        //获取自定义属性
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DayEventView,
                0, 0);
        // Each read falls back to the current field value when the attribute is missing; the
        // finally block recycles the array even if a read throws.
        try {
            hourHeight = typedArray.getDimensionPixelSize(0, hourHeight);
            allDayRowHeight = typedArray.getDimensionPixelSize(1, allDayRowHeight);
            eventPadding = typedArray.getDimensionPixelSize(2, eventPadding);
            timeColumnWidth = typedArray.getDimensionPixelSize(3, timeColumnWidth);
            cornerRadius = typedArray.getDimensionPixelSize(4, cornerRadius);
            timeTextSize = typedArray.getDimensionPixelSize(7, timeTextSize);
            headerTextSize = typedArray.getDimensionPixelSize(6, headerTextSize);
            eventBackgroundColor = typedArray.getColor(5, eventBackgroundColor);
            textColor = typedArray.getColor(8, textColor);
            gridColor = typedArray.getColor(9, gridColor);
            eventTextSize = typedArray.getDimensionPixelSize(10, eventTextSize);
            nowLineColor = typedArray.getColor(14, nowLineColor);
            String allDayTmp = typedArray.getString(11);
            // A missing or empty label attribute keeps the default label.
            allDayLabel = TextUtils.isEmpty(allDayTmp) ? allDayLabel : allDayTmp;
            nowTextSize = typedArray.getDimensionPixelOffset(13, nowTextSize);
            nowMarkerSize = typedArray.getDimensionPixelOffset(12, nowMarkerSize);
        } finally {
            typedArray.recycle();
        }

        //设置画笔显示
        gestureDetector = new GestureDetectorCompat(context, gestureListener);
        gridPaint = new Paint();
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(dividerWidth);
        // Grid lines take eventBackgroundColor, while eventBackgroundPaint below takes gridColor.
        gridPaint.setColor(eventBackgroundColor);
        timeTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        timeTextPaint.setTextAlign(Paint.Align.RIGHT);
        timeTextPaint.setTextSize(timeTextSize);
        timeTextPaint.setColor(textColor);
        Rect rect = new Rect();
        // Measures the sample "00 PM" to get a text height, used later to place text vertically
        // around a y position.
        timeTextPaint.getTextBounds("00 PM", 0, "00 PM".length(), rect);
        timeTextHeight = rect.height();
        // The x at which right-aligned labels end; integer math, so 56*5/6 = 46.
        timeLabelX = timeColumnWidth * 5 / 6;
        eventBackgroundPaint = new Paint();
        eventBackgroundPaint.setColor(gridColor);
        eventTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
        eventTextPaint.setTextAlign(Paint.Align.LEFT);
        eventTextPaint.setStyle(Paint.Style.FILL);
        eventTextPaint.setColor(textColor);
        eventTextPaint.setTextSize(eventTextSize);
        eventTextPaint.getTextBounds("00 PM", 0, "00 PM".length(), rect);
        eventTextHeight = rect.height();
        nowLinePaint = new Paint();
        nowLinePaint.setStyle(Paint.Style.FILL);
        nowLinePaint.setColor(nowLineColor);
        headerTextPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
        headerTextPaint.setTextAlign(Paint.Align.RIGHT);
        headerTextPaint.setStyle(Paint.Style.FILL);
        headerTextPaint.setColor(textColor);
        headerTextPaint.setTextSize(headerTextSize);
        rect = new Rect();
        headerTextPaint.getTextBounds("00 PM", 0, "00 PM".length(), rect);
        headerTextHeight = rect.height();
        nowTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        nowTextPaint.setTextAlign(Paint.Align.RIGHT);
        nowTextPaint.setTextSize(nowTextSize);
        nowTextPaint.setColor(Color.WHITE);
        rect = new Rect();
        nowTextPaint.getTextBounds("00 PM", 0, "00 PM".length(), rect);
        nowTextHeight = rect.height();
    }

    /**
     * 绘制背景墙
     */
    private void drawBackground(Canvas canvas) {
        // A background drawable, if set, is drawn by View before onDraw, so white is only filled
        // when there is none.
        if (getBackground() == null) {
            canvas.drawColor(Color.WHITE);
        }
    }

    /**
     * 绘制事件文字
     */
    private void drawEventText(String eventText, RectF bounds, Canvas canvas, TextPaint textPaint, int imageID) {
        //区域不足以容纳内边距时不绘制
        if (bounds.right - bounds.left - eventTextPadding * 2 < 0 || bounds.bottom - bounds.top - eventTextPadding * 2 < 0) {
            return;
        }
        // The width has padding removed on both sides but the height keeps the full rectangle; for
        // a 200x60 rectangle with padding 10 this gives width 180 and height 60.
        int availableHeight = (int) (bounds.bottom - bounds.top);
        int availableWidth = (int) (bounds.right - bounds.left - eventTextPadding * 2);
        final SpannableStringBuilder eventStringSpan = new SpannableStringBuilder();
        // The two characters are a placeholder: the ImageSpan below replaces the "." with the
        // icon, and the space is left as a gap before the text.
        if (imageID > 0) {
            eventStringSpan.append(". ");
        }
        eventStringSpan.append(eventText);
        eventStringSpan.setSpan(new StyleSpan(Typeface.NORMAL), 0, eventStringSpan.length(), 0);
        if (imageID > 0) {
            Bitmap bitmap = BitmapUtils.decodeResource(getContext(), imageID);
            // Scales the icon to a height of eventTextHeight+eventPadding, keeping its aspect
            // ratio; with 9+7=16 a 32x48 bitmap becomes 10x16 after the int cast.
            Bitmap resized = BitmapUtils.scale(bitmap, (int) ((eventTextHeight + eventPadding) / bitmap.getHeight() * bitmap.getWidth()), (int) (eventTextHeight + eventPadding));
            Drawable drawable = toDrawable(getResources(), resized);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            eventStringSpan.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // This first layout only measures one line height (total height / line count); for example
        // 3 lines, 48 px tall, give 16.
        StaticLayout textLayout = new StaticLayout(eventStringSpan, textPaint, availableWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, false);
        int lineHeight = textLayout.getHeight() / textLayout.getLineCount();

        // If at least one line fits, start from as many lines as fit and ellipsize the text to
        // that many line widths in total. Lay it out again and drop one line per try until its
        // height fits. For example height 60 with 16 px lines allows 3 lines, so the text is cut
        // to 540 px first.
        if (availableHeight >= lineHeight) {
            int availableLineCount1 = availableHeight / lineHeight;
            do {
                textLayout = new StaticLayout(TextUtils.ellipsize(eventStringSpan, textPaint, (availableLineCount1) * availableWidth, TextUtils.TruncateAt.END), textPaint, (int) (bounds.right - eventTextPadding * 2 - bounds.left), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
                availableLineCount1--;
            } while (textLayout.getHeight() > availableHeight);
            canvas.save();
            // Text is drawn inset by the padding on the left but only half of it at the top.
            canvas.translate(bounds.left + eventTextPadding, bounds.top + eventTextPadding / 2);
            textLayout.draw(canvas);
            canvas.restore();
        } else {
            // Reached when one line is taller than the rectangle; a bold "..." is drawn, with its
            // layout top 3/4 of a line above the vertical middle.
            canvas.save();
            canvas.translate(bounds.left + eventTextPadding, bounds.bottom - (bounds.height() / 2f) - lineHeight * 3 / 4);
            eventStringSpan.clear();
            eventStringSpan.append("...");
            eventStringSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, eventStringSpan.length(), 0);
            textLayout = new StaticLayout(TextUtils.ellipsize(eventStringSpan, textPaint, availableWidth, TextUtils.TruncateAt.END), textPaint, (int) (bounds.right - eventTextPadding * 2 - bounds.left), Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            textLayout.draw(canvas);
            canvas.restore();
        }
    }

    private void drawNowLine(Canvas canvas) {
        if (showNowLine) {
            Calendar now = Calendar.getInstance();
            // y = hourHeight*(hour + minute/60) + allDayHeight; 14:30 with hourHeight 50 and a 54
            // px strip gives 50*14.5+54 = 779.
            float minute = (float) now.get(Calendar.MINUTE) / 60;
            float top = hourHeight * (now.get(Calendar.HOUR_OF_DAY) + minute);
            top += allDayHeight;
            Path path = new Path();
            // The marker is a pentagon: a box from left1 to timeLabelX, nowTextSize tall, with a
            // tip at timeColumnWidth on the current-time line. With width 56 and marker size 40,
            // left1 = 56-50 = 6.
            int left1 = timeColumnWidth - nowMarkerSize * 5 / 4;
            path.moveTo(left1, top - nowTextSize / 2);
            path.lineTo(timeLabelX, top - nowTextSize / 2);
            path.lineTo(timeColumnWidth, top);
            path.lineTo(timeLabelX, top + nowTextSize / 2);
            path.lineTo(left1, top + nowTextSize / 2);
            path.lineTo(left1, top - nowTextSize / 2);
            canvas.drawPath(path, nowLinePaint);
            // The white time text is right-aligned at timeLabelX and lowered by half its height to
            // sit centred on the line.
            canvas.drawText(getCurrentTimeText(), timeLabelX, top + (nowTextHeight / 2f), nowTextPaint);
            removeCallbacks(null);
            // Each draw that shows the marker schedules another repaint 15 s later, and only while
            // attached, so the marker keeps moving without redrawing a detached view.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (attached) {
                        postInvalidate();
                    }
                }
            }, 15000);
        }
    }

    /**
     * Events arrive sorted by start. Each joins the first group holding an event it overlaps that
     * has the same all-day flag; otherwise it starts a new group. Groups are never merged
     * afterwards. Each group is then laid out on its own across the full width; for 9–10, 9:30–11
     * and 12–13 the groups are {9–10, 9:30–11} and {12–13}.
     */
    private void groupOverlapping(List<DisplayEvent> displayEvents) {
        boolean done;
        List<List<DisplayEvent>> eventGroups = new ArrayList<>();
        for (DisplayEvent event : displayEvents) {
            done = false;
            //遍历整个事件
            for (List<DisplayEvent> eventGroup : eventGroups) {
                //遍历所有事件组，并且判断事件重叠
                for (DisplayEvent groupEvent : eventGroup) {
                    if (overlaps(groupEvent.layoutEvent, event.layoutEvent) && (groupEvent.layoutEvent.isAllDay() == event.layoutEvent.isAllDay())) {
                        eventGroup.add(event);
                        done = true;
                        break;
                    }
                }
                if (done) {
                    break;
                }
            }
            if (!done) {
                List<DisplayEvent> group = new ArrayList<>();
                group.add(event);
                eventGroups.add(group);
            }
        }
        for (List<DisplayEvent> overlappingEvetGroup : eventGroups) {
            computeLayout(overlappingEvetGroup);
        }
    }

    /**
     * Intervals are half-open, so events that only touch do not overlap: 9–10 and 10–11 fail end1
     * > start2 (10 > 10).
     */
    private boolean overlaps(WeekViewEvent event1, WeekViewEvent event2) {
        long start1 = event1.getStartTime().getTimeInMillis();
        long end1 = event1.getEndTime().getTimeInMillis();
        long start2 = event2.getStartTime().getTimeInMillis();
        long end2 = event2.getEndTime().getTimeInMillis();
        return start1 < end2 && end1 > start2;
    }

    /**
     * 绘制日历内容
     */
    private void drawContent(Canvas canvas) {
        // Order matters: grid lines, then labels, then events painted over the grid.
        drawHourLines(canvas);
        drawHourLabels(canvas);
        drawEvents(canvas);
    }

    /**
     * Builds columns in four passes: packs events into columns, orders the columns by how crowded
     * they are, moves events left where they fit, then fills in the fractions and minutes and
     * widens events that have free space to their right.
     */
    private void computeLayout(List<DisplayEvent> displayEvents) {
        boolean found;
        int maxRowCount = 0;
        Map<Integer, Integer> columnIndexMap;
        List<List<DisplayEvent>> columns = new ArrayList<>();
        //循环所有整个事件组
        for (DisplayEvent event : displayEvents) {
            found = false;
            //遍历每列容器
            for (List<DisplayEvent> column : columns) {
                if (column.size() == 0) {
                    column.add(event);
                    found = true;
                    break;
                }
                //判断事件是否重叠
                if (!overlaps(event.layoutEvent, column.get(column.size() - 1).layoutEvent)) {
                    column.add(event);
                    found = true;
                    break;
                }
            }
            if (!found) {
                List<DisplayEvent> column = new ArrayList<>();
                column.add(event);
                columns.add(column);
            }
        }

        // For each column, records the largest number of events in other columns that any one of
        // its events overlaps; the TreeMap keys are column indices.
        columnIndexMap = new TreeMap<>();
        for (int c = 0; c < columns.size(); c++) {
            int max = 0;
            for (int i = 0; i < columns.get(c).size(); i++) {
                int startMatches = 0;
                for (int k = 0; k < columns.size(); k++) {
                    if (c == k) {
                        continue;
                    }
                    for (int i1 = 0; i1 < columns.get(k).size(); i1++) {
                        if (overlaps(columns.get(c).get(i).layoutEvent, columns.get(k).get(i1).layoutEvent)) {
                            startMatches++;
                        }
                    }
                }
                if (max < startMatches) {
                    max = startMatches;
                }
            }
            columnIndexMap.put(c, max);
        }

        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(columnIndexMap.entrySet());
        // Sorts by that count, highest first. Collections.sort is stable, so ties keep their index
        // order.
        Collections.sort(list, new Comparator<Map.Entry<Integer, Integer>>() {
            @Override
            public int compare(Map.Entry<Integer, Integer> integerIntegerEntry, Map.Entry<Integer, Integer> t1) {
                return t1.getValue().compareTo(integerIntegerEntry.getValue());
            }
        });
        // orderedColumns holds the same list objects, so the moves below change the columns
        // themselves.
        List<List<DisplayEvent>> orderedColumns = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            orderedColumns.add(columns.get(list.get(i).getKey()));
        }
        List<DisplayEvent> movedEvents = new ArrayList<>();
        // From right to left, events that overlap nothing in the column before them move into it.
        // Because i decreases, an event moved into column i-1 can move again on the next pass, so
        // it can end up several columns further left.
        for (int i = orderedColumns.size() - 1; i > 0; i--) {
            Iterator<DisplayEvent> iter = orderedColumns.get(i).iterator();
            List<DisplayEvent> previousColumn = orderedColumns.get(i - 1);
            movedEvents.clear();
            while (iter.hasNext()) {
                DisplayEvent event = iter.next();
                boolean match = false;
                for (DisplayEvent eventBefore : previousColumn) {
                    if (overlaps(event.layoutEvent, eventBefore.layoutEvent)) {
                        match = true;
                        break;
                    }
                }
                if (!match) {
                    movedEvents.add(event);
                }
            }
            orderedColumns.get(i).removeAll(movedEvents);
            previousColumn.addAll(movedEvents);
        }
        //获取列表的最大行数
        for (List<DisplayEvent> column : orderedColumns) {
            maxRowCount = Math.max(maxRowCount, column.size());
        }
        //遍历最大行数
        for (int row = 0; row < maxRowCount; row++) {
            //遍历所有列数
            float offSet = 0;
            for (int col = 0; col < orderedColumns.size(); col++) {
                if (orderedColumns.get(col).size() >= row + 1) {
                    DisplayEvent eventTmp = orderedColumns.get(col).get(row);
                    eventTmp.columnWidth = 1f / orderedColumns.size();
                    eventTmp.columnOffset = offSet / orderedColumns.size();
                    if (!eventTmp.layoutEvent.isAllDay()) {
                        // Uses only hour and minute, so the date part of the time is ignored.
                        eventTmp.startMinute = eventTmp.layoutEvent.getStartTime().get(Calendar.HOUR_OF_DAY) * 60 + eventTmp.layoutEvent.getStartTime().get(Calendar.MINUTE);
                        eventTmp.endMinute = eventTmp.layoutEvent.getEndTime().get(Calendar.HOUR_OF_DAY) * 60 + eventTmp.layoutEvent.getEndTime().get(Calendar.MINUTE);
                    } else {
                        eventTmp.startMinute = 0;
                        eventTmp.endMinute = allDayEndMinute;
                    }
                    //添加到待绘制的事件列表中
                    laidOutEvents.add(eventTmp);
                }
                offSet++;
            }
        }
        float width;
        //计算事件的宽度
        for (int i = 0; i < orderedColumns.size() - 1; i++) {
            List<DisplayEvent> column = orderedColumns.get(i);
            for (int j = 0; j < column.size(); j++) {
                DisplayEvent ev = column.get(j);
                boolean containForward = false;
                for (int k = i + 1; k < orderedColumns.size(); k++) {
                    List<DisplayEvent> laterColumn = orderedColumns.get(k);
                    for (int l = 0; l < laterColumn.size(); l++) {
                        if (overlaps(ev.layoutEvent, laterColumn.get(l).layoutEvent)) {
                            containForward = true;
                            break;
                        }
                    }
                    if (containForward) {
                        break;
                    }
                }
                if (!containForward) {
                    //后面的列都不重叠时，事件宽度延伸到最右侧
                    width = (float) (orderedColumns.size() - i);
                    ev.columnWidth = width / orderedColumns.size();
                }
            }
        }
    }

    /**
     * 绘制事件
     */
    private void drawEvents(Canvas canvas) {
        if (laidOutEvents != null && laidOutEvents.size() != 0) {
            for (int j = 0; j < laidOutEvents.size(); j++) {
                //取出事件列表中的数据
                DisplayEvent event = laidOutEvents.get(j);
                // hourHeight*24*minute/1440 equals hourHeight*minute/60; with 570 minutes and
                // hourHeight 50 the top is 475 plus allDayHeight, then shifted by eventPadding
                // like the hour lines.
                float startTop = (hourHeight * 24) * laidOutEvents.get(j).startMinute / 1440 + allDayHeight;
                float top = startTop + eventPadding;
                float endTop = (hourHeight * 24) * laidOutEvents.get(j).endMinute / 1440 + allDayHeight;
                float bottom = endTop + eventPadding;
                // The left edge is inset by eventPadding, but the right edge lands on the column
                // boundary: with a 300 px area and 2 columns, column 1 spans 56+150+7 = 213 to
                // 356.
                float width = timeColumnWidth + laidOutEvents.get(j).columnOffset * (getWidth() - timeColumnWidth) + eventPadding;
                float right = width + laidOutEvents.get(j).columnWidth * (getWidth() - timeColumnWidth) - eventPadding;
                //绘制每个事件
                laidOutEvents.get(j).bounds = new RectF(width, top, right, bottom);
                // A radius of 0 draws square corners.
                canvas.drawRoundRect(laidOutEvents.get(j).bounds, 0, 0, eventBackgroundPaint);
                drawEventText(event.layoutEvent.getName(), event.bounds, canvas, eventTextPaint, laidOutEvents.get(j).layoutEvent.getImageID());
            }
        }
    }

    /**
     * 排序事件组中的数据,并按照开始的顺序进行排序
     */
    private void sortEvents(List<? extends WeekViewEvent> events) {
        // Sorts the caller's list in place by start, then by end, both ascending; groupOverlapping
        // and computeLayout depend on this start order.
        Collections.sort(events, new Comparator<WeekViewEvent>() {
            @Override
            public int compare(WeekViewEvent lhs, WeekViewEvent rhs) {
                long start1 = lhs.getStartTime().getTimeInMillis();
                long start2 = rhs.getStartTime().getTimeInMillis();
                int comparator = start1 > start2 ? 1 : (start1 < start2 ? -1 : 0);
                if (comparator == 0) {
                    long end1 = lhs.getEndTime().getTimeInMillis();
                    long end2 = rhs.getEndTime().getTimeInMillis();
                    comparator = end1 > end2 ? 1 : (end1 < end2 ? -1 : 0);
                }
                return comparator;
            }
        });
    }

    /**
     * 绘制小时线
     */
    private void drawHourLines(Canvas canvas) {
        // 100 floats hold 25 lines: 24 horizontal hour lines offset by eventPadding, and a 25th
        // vertical divider just left of the time column, from the strip bottom to the end of hour
        // 24.
        canvas.clipRect(0, 0, getWidth(), getHeight());
        //线条
        float[] outLine = new float[100];
        for (int hourNum = 0; hourNum < 24; hourNum++) {
            outLine[hourNum * 4] = timeColumnWidth;
            outLine[hourNum * 4 + 1] = allDayHeight + eventPadding + hourHeight * hourNum;
            outLine[hourNum * 4 + 2] = getWidth();
            outLine[hourNum * 4 + 3] = allDayHeight + eventPadding + hourHeight * hourNum;
            if (hourNum == 23) {
                outLine[(hourNum + 1) * 4] = timeColumnWidth - dividerWidth;
                outLine[(hourNum + 1) * 4 + 1] = allDayHeight;
                outLine[(hourNum + 1) * 4 + 2] = timeColumnWidth - dividerWidth;
                outLine[(hourNum + 1) * 4 + 3] = allDayHeight + eventPadding + hourHeight * 24;
            }
        }
        canvas.drawLines(outLine, gridPaint);
    }

    /**
     * 绘制时间标签，也就是日历左侧的时间线
     */
    private void drawHourLabels(Canvas canvas) {
        float top;
        for (int i = 0; i < 24; i++) {
            // Each label's top matches its hour line, and the baseline is lowered by the text
            // height so the text sits just under the line.
            top = hourHeight * i + allDayHeight + eventPadding;
            String time = formatHour(i);
            if (time == null) {
                throw new IllegalStateException("A DateTimeInterpreter must not return null time");
            }
            // Labels whose top falls at or below the view height are skipped.
            if (top < getHeight()) {
                canvas.drawText(time, timeLabelX, top + timeTextHeight, timeTextPaint);
            }
        }
    }

    /**
     * 绘制全天事件
     */
    private void drawAllDayEvents(Canvas canvas) {
        // With no all-day events the hit list is cleared, so rows from an earlier draw no longer
        // take taps.
        if (allDayEvents == null || allDayEvents.size() == 0) {
            allDayHitList = null;
            return;
        }
        //画线
        float[] outLine = new float[(allDayEvents.size() + 1) * 4];
        int i = 0;
        if (allDayEvents.size() > 1) {
            for (i = 0; i < allDayEvents.size() - 1; i++) {
                outLine[i * 4] = timeColumnWidth;
                outLine[i * 4 + 1] = allDayRowHeight * (i + 1);
                outLine[i * 4 + 2] = getWidth();
                outLine[i * 4 + 3] = allDayRowHeight * (i + 1);
            }
        }
        // For a single row the loop is skipped and i stays 0, so the divider fills slot 0 and the
        // bottom line slot 1.
        outLine[i * 4] = timeColumnWidth - dividerWidth;
        outLine[i * 4 + 1] = 0;
        outLine[i * 4 + 2] = timeColumnWidth - dividerWidth;
        outLine[i * 4 + 3] = allDayHeight;

        i++;
        // The bottom line starts at x 0, so it also runs under the label column.
        outLine[i * 4] = 0;
        outLine[i * 4 + 1] = allDayHeight;
        outLine[i * 4 + 2] = getWidth();
        outLine[i * 4 + 3] = allDayHeight;
        canvas.drawLines(outLine, gridPaint);
        //绘制日历左侧的全天类型的文字标签
        canvas.drawText(allDayLabel, timeLabelX, allDayRowHeight * allDayEvents.size() / 2 + headerTextHeight / 2f, headerTextPaint);

        List<DisplayEvent> tempHitList = new ArrayList<>();
        for (int j = 0; j < allDayEvents.size(); j++) {
            //取出事件列表中的数据
            WeekViewEvent event = allDayEvents.get(j);
            // Rows are inset by dividerWidth+1 at the top and 1 at the bottom so the separator
            // lines stay visible; row 1 with height 27 and divider 2 spans 30 to 53.
            RectF bounds = new RectF(
                    timeColumnWidth,
                    j * allDayRowHeight + dividerWidth + 1,
                    getWidth(),
                    j * allDayRowHeight + allDayRowHeight - 1);
            canvas.drawRect(bounds, eventBackgroundPaint);
            drawEventText(event.getName(), bounds, canvas, eventTextPaint, event.getImageID());
            // layoutEvent is null here; the entry is only used for tap tests, which read bounds
            // and clickEvent.
            tempHitList.add(new DisplayEvent(null, event, bounds));
        }
        allDayHitList = tempHitList;
    }

    /**
     * 获取当前时间的文字，显示在当前时间标记上
     */
    private String getCurrentTimeText() {
        // Shows hour and minute with a dot, for example 14:05 as "14.05" or "02.05"; 12-hour mode
        // has no AM/PM.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf;
        String now = "";
        try {
            sdf = DateFormat.is24HourFormat(getContext()) ? new SimpleDateFormat("HH.mm", Locale.ENGLISH) : new SimpleDateFormat("hh.mm", Locale.ENGLISH);
            now = sdf.format(cal.getTime());
        } catch (Exception e) {
            e.printStackTrace();
            now = "";
        }
        return now;
    }

    /**
     * 更新事件列表的数据
     *
     * @param newEvents   新的事件列表数据
     * @param allDayEvent 全天事件列表数据
     * @param showNow     是否显示当前时间标记
     */
    public void setEvents(List<? extends WeekViewEvent> newEvents, List<WeekViewEvent> allDayEvent, boolean showNow) {
        showNowLine = showNow;
        boolean sameEvents = false;
        boolean sameAllDay = false;
        //总事件
        if (newEvents != null && newEvents.size() == laidOutEvents.size()) {
            if (laidOutEvents.containsAll(newEvents) && newEvents.containsAll(laidOutEvents)) {
                sameEvents = true;
            } else {
                prepareEvents(newEvents);
            }
        } else {
            prepareEvents(newEvents);
        }
        //全天事件
        if (CollectionUtils.isEmpty(allDayEvent) && CollectionUtils.isEmpty(allDayEvents)) {
            sameAllDay = true;
        } else {
            int oldSize = allDayEvents == null ? 0 : allDayEvents.size();
            int newSize = allDayEvent == null ? 0 : allDayEvent.size();
            allDayEvents = allDayEvent;
            if (oldSize != newSize) {
                requestLayout();
            }
        }
        // Any non-empty all-day list leaves sameAllDay false, so it always triggers a redraw.
        if (!sameEvents || !sameAllDay) {
            postInvalidate();
        }
    }

    /**
     * 实例化事件对象到事件列表中
     */
    private void prepareEvents(List<? extends WeekViewEvent> events) {
        // Cleared first because computeLayout only appends to laidOutEvents.
        laidOutEvents.clear();
        if (events == null || events.size() < 0) {
            return;
        }
        sortEvents(events);
        List<DisplayEvent> displayEvents = new ArrayList<>();
        for (WeekViewEvent event : events) {
            // Timed events use the same object for layout and click reporting; bounds stay null
            // until the first draw.
            DisplayEvent displayEvent = new DisplayEvent(event, event, null);
            displayEvents.add(displayEvent);
        }
        groupOverlapping(displayEvents);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // attached decides whether the scheduled 15 s repaint runs.
        attached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draw order sets the layers: background, all-day strip, grid, labels and events, then the
        // now marker on top.
        drawBackground(canvas);
        drawAllDayEvents(canvas);
        drawContent(canvas);
        drawNowLine(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (allDayEvents != null && allDayEvents.size() > 0) {
            allDayHeight = allDayEvents.size() * allDayRowHeight;
        } else {
            allDayHeight = 0;
        }
        // Two all-day rows of 27, hourHeight 50 and padding 7 give 1200+54+7 = 1261 px.
        int desireHeight = hourHeight * 24 + allDayHeight + eventPadding;
        setMeasuredDimension(widthMeasureSpec, desireHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector; for a down it returns onDown's true, so the gesture is
        // kept.
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Passing null stops tap dispatch, because both tap checks need a listener.
     */
    public void setOnEventClickListener(OnEventClickListener onEventClickListener) {
        eventClickListener = onEventClickListener;
    }
}
