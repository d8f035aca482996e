package com.lanvedor.util.helper.time;

import com.qualerel.utils.date.DateTools;

import java.util.Calendar;
import java.util.Date;

/**
 * Date comparisons against the app's corrected clock.
 */
public class DateCompareUtils {

    private DateCompareUtils() {
    }

    /**
     * Whether date falls on today's date.
     */
    public static boolean isToday(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        return DateTools.isToday(day);
    }
}
