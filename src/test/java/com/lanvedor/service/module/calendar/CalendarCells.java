package com.lanvedor.service.module.calendar;

import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.service.module.calendar.view.CalendarCellInfo;
import com.lanvedor.service.module.calendar.view.CalendarCellView;
import com.lanvedor.service.module.calendar.view.CalendarPickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Days of a date picker, as its month rows show them. */
public final class CalendarCells {

    public static final SimpleDateFormat DAY = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    private CalendarCells() {
    }

    /** The day that is days from today, as "yyyy-MM-dd". */
    public static String day(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return DAY.format(calendar.getTime());
    }

    /** The cell of day ("yyyy-MM-dd") in the month it belongs to. */
    public static View cell(CalendarPickerView picker, String day) {
        for (int i = 0; i < picker.getAdapter().getCount(); i++) {
            View found = find(picker.getAdapter().getView(i, null, picker), day);
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no cell " + day);
    }

    private static View find(View view, String day) {
        if (view instanceof CalendarCellView && view.getTag() instanceof CalendarCellInfo) {
            CalendarCellInfo info = (CalendarCellInfo) view.getTag();
            Date date = info.getDate();
            return info.isCurrentMonth() && DAY.format(date).equals(day) ? view : null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
