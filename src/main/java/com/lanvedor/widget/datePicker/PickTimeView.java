package com.lanvedor.widget.datePicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Wheel columns for a date (type 1: year, month, day) or a date and time (type 2: year, month,
 * day, hour, minute). Every turn of a wheel reports the new time to the listener.
 */
public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    public static final int TYPE_DATE = 1;
    public static final int TYPE_DATE_TIME = 2;

    private static final int MIN_YEAR = 1970;
    private static final int MAX_YEAR = 2099;

    private final CustomNumberPicker yearPicker;
    private final CustomNumberPicker monthPicker;
    private final CustomNumberPicker dayPicker;
    private final CustomNumberPicker hourPicker;
    private final CustomNumberPicker minutePicker;

    private final Calendar time = Calendar.getInstance();
    private OnTimeChangedListener listener;

    public PickTimeView(Context context) {
        this(context, null);
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context, MIN_YEAR, MAX_YEAR, "%d年");
        monthPicker = addPicker(context, 1, 12, "%02d月");
        dayPicker = addPicker(context, 1, 31, "%02d日");
        hourPicker = addPicker(context, 0, 23, "%02d时");
        minutePicker = addPicker(context, 0, 59, "%02d分");
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        showTime();
    }

    private CustomNumberPicker addPicker(Context context, int min, int max, String format) {
        CustomNumberPicker picker = new CustomNumberPicker(context);
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        String[] labels = new String[max - min + 1];
        for (int i = min; i <= max; i++) {
            labels[i - min] = String.format(Locale.getDefault(), format, i);
        }
        picker.setDisplayedValues(labels);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 1 shows the date wheels only; 2 adds hour and minute.
     */
    public void setViewType(int type) {
        int visibility = type == TYPE_DATE ? GONE : VISIBLE;
        hourPicker.setVisibility(visibility);
        minutePicker.setVisibility(visibility);
    }

    /**
     * Moves the wheels to the given moment, without calling the listener. Seconds are dropped.
     */
    public void setTimeMillis(long millis) {
        time.setTimeInMillis(millis);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        showTime();
    }

    public long getTimeMillis() {
        return time.getTimeInMillis();
    }

    public void setOnSelectedChangeListener(OnTimeChangedListener listener) {
        this.listener = listener;
    }

    private void showTime() {
        yearPicker.setValue(Math.max(MIN_YEAR, Math.min(MAX_YEAR, time.get(Calendar.YEAR))));
        monthPicker.setValue(time.get(Calendar.MONTH) + 1);
        dayPicker.setMaxValue(time.getActualMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(time.get(Calendar.DAY_OF_MONTH));
        hourPicker.setValue(time.get(Calendar.HOUR_OF_DAY));
        minutePicker.setValue(time.get(Calendar.MINUTE));
    }

    /**
     * A day past the end of the new month is cut to its last day, e.g. 31 March to February gives
     * 28 or 29 February.
     */
    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
        int day = Math.min(dayPicker.getValue(), month.getActualMaximum(Calendar.DAY_OF_MONTH));
        time.set(yearPicker.getValue(), monthPicker.getValue() - 1, day,
                hourPicker.getValue(), minutePicker.getValue(), 0);
        showTime();
        if (listener != null) {
            listener.onTimeChanged(this, time.getTimeInMillis());
        }
    }

    public interface OnTimeChangedListener {
        void onTimeChanged(PickTimeView view, long time);
    }
}
