/*
 * Provides a bottom-anchored PopupWindow holding a PickTimeView, limited to a range given as two
 * DateTimeParts. Each change from the picker goes through onTimeChanged, which snaps the selection
 * back into the range. Confirm formats the selected time and passes it, with its millis and the
 * isStart flag, to the listener. Showing and dismissing also bring the optional container forward
 * and call ToastUtils.show or ToastUtils.hide on it.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.widget.datePicker.PickTimeView;
import com.qualerel.utils.ui.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimePickerPopup extends PopupWindow implements View.OnClickListener, PickTimeView.OnTimeChangedListener {
    private final TextView cancelView;
    private final TextView titleView;
    private final TextView confirmView;
    private PickTimeView pickTimeView;
    private OnDateSelectedListener listener;
    /**
     * Set only by the boolean constructor and passed through unchanged to onDateSelected.
     */
    private boolean isStart = false;
    private Calendar selectedTime = Calendar.getInstance();
    /**
     * Chooses the picker view type (1 or 2) and the confirm output pattern; the time part is
     * dropped when it is true.
     */
    private boolean dateOnly = false;
    /**
     * Calendar.set later overwrites only year through second, so MILLISECOND keeps whatever
     * getInstance gave each bound.
     */
    private Calendar minTime = Calendar.getInstance();
    private Calendar maxTime = Calendar.getInstance();
    private LinearLayout container;

    public DateTimePickerPopup(Context context, boolean isMyTicket, LinearLayout container, Calendar calendar, DateTimeParts start,
                               DateTimeParts end) {
        // true picks the start-time title and false the end-time title, and isStart records the
        // same choice.
        this(context, isMyTicket ? "选择开始时间" : "选择结束时间", container, calendar, start, end);
        isStart = isMyTicket;
    }

    public DateTimePickerPopup(Context context, String title, LinearLayout container, Calendar calendar, DateTimeParts start,
                               DateTimeParts end) {
        super(context);
        this.container = container;
        this.setAnimationStyle(R.style.AnimBottom);
        this.setFocusable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        View root = LayoutInflater.from(context).inflate(R.layout.date_time_picker_pop_layout, null);
        LinearLayout timePickerLayout = (LinearLayout) root.findViewById(R.id.ll_time_picker);
        // Months here are zero-based, as Calendar.set expects.
        minTime.set(start.year, start.month, start.day, start.hour, start.minute, start.second);
        maxTime.set(end.year, end.month, end.day, end.hour, end.minute, end.second);
        pickTimeView = new PickTimeView(context);
        pickTimeView.setTimeMillis(calendar.getTimeInMillis());
        selectedTime.setTimeInMillis(calendar.getTimeInMillis());
        // 1 只选日期，2 选日期和时间
        pickTimeView.setViewType(dateOnly ? 1 : 2);
        pickTimeView.setOnSelectedChangeListener(this);
        timePickerLayout.addView(pickTimeView);
        cancelView = (TextView) root.findViewById(R.id.tv_cancel);
        titleView = (TextView) root.findViewById(R.id.tv_title);
        confirmView = (TextView) root.findViewById(R.id.tv_confirm);
        titleView.setText(title);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        // The touch listener consumes every event. A finger lifted above the top of pop_layout, in
        // the root's own coordinates, dismisses the popup.
        root.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = root.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

        this.setContentView(root);
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTimeChanged(PickTimeView view, long time) {
        // Clamps into [minTime, maxTime] and moves the picker wheels to the bound. For example,
        // with minTime 09:00 and a scroll to 08:30, both the view and selectedTime return to
        // 09:00. Only fields up to seconds are copied, so selectedTime keeps its own milliseconds.
        selectedTime.setTimeInMillis(time);
        if (selectedTime.before(minTime)) {
            int year = minTime.get(Calendar.YEAR);
            int month = minTime.get(Calendar.MONTH);
            int day = minTime.get(Calendar.DAY_OF_MONTH);
            int hour = minTime.get(Calendar.HOUR_OF_DAY);
            int minute = minTime.get(Calendar.MINUTE);
            int second = minTime.get(Calendar.SECOND);
            pickTimeView.setTimeMillis(minTime.getTimeInMillis());
            selectedTime.set(year, month, day, hour, minute, second);
        } else if (selectedTime.after(maxTime)) {
            int year = maxTime.get(Calendar.YEAR);
            int month = maxTime.get(Calendar.MONTH);
            int day = maxTime.get(Calendar.DAY_OF_MONTH);
            int hour = maxTime.get(Calendar.HOUR_OF_DAY);
            int minute = maxTime.get(Calendar.MINUTE);
            int second = maxTime.get(Calendar.SECOND);
            pickTimeView.setTimeMillis(maxTime.getTimeInMillis());
            selectedTime.set(year, month, day, hour, minute, second);
        }
    }

    public void setDateOnly(boolean dateOnly) {
        this.dateOnly = dateOnly;
        pickTimeView.setViewType(dateOnly ? 1 : 2);
    }

    /**
     * Holds calendar fields as Calendar uses them, with month zero-based, and the constructor uses
     * them to set minTime and maxTime.
     */
    public static class DateTimeParts {
        public Integer year;
        public Integer month;
        public Integer day;
        public Integer hour;
        public Integer minute;
        public Integer second;

        public DateTimeParts(int year, int month, int day, int hour, int minute, int second) {
            this.year = year;
            this.month = month;
            this.day = day;
            this.hour = hour;
            this.minute = minute;
            this.second = second;
        }

        @Override
        public String toString() {
            // Adds 1 to the month and leaves out seconds, so (2024-style year, 0, 5, 9, 3, 0)
            // prints as year-1-5 9:3 with no zero padding.
            return year + "-" + (month + 1) + "-" + day + " " + hour + ":" + minute;
        }
    }

    /**
     * Hides the container before closing, matching the show in showAtLocation.
     */
    @Override
    public void dismiss() {
        if (container != null) {
            ToastUtils.hide(container);
        }
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            dismiss();
        } else if (v.getId() == R.id.tv_confirm) {
            if (listener != null) {
                // For example, a date-only result gives year.month.day followed by two spaces and
                // the weekday, and full mode adds two spaces and HH:mm. The default locale decides
                // the weekday text.
                listener.onDateSelected(new SimpleDateFormat(dateOnly ? "yyyy.MM.dd  EE" : "yyyy.MM.dd  EE  HH:mm", Locale.getDefault()).format(new Date(selectedTime.getTimeInMillis())),
                        selectedTime.getTimeInMillis(), isStart);
            }
            dismiss();
        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Brings the container above its siblings before ToastUtils.show and the popup appear.
        if (container != null) {
            container.bringToFront();
            ToastUtils.show(container);
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(String date, long millis, boolean isStart);
    }


}
