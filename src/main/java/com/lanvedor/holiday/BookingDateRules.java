package com.lanvedor.holiday;

import com.lanvedor.util.calendar.lunar.LunarFormatter;

import java.util.Calendar;
import java.util.Date;

/**
 * Date rules for the booking shortcuts: whether a day is a festival of HolidayCalendar, by its
 * solar date or, outside leap months, by its lunar date.
 */
public final class BookingDateRules {

    private BookingDateRules() {
    }

    public static boolean isHoliday(Date date) {
        if (date == null) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (!TextUtils2.isBlank(HolidayCalendar.getSolarHoliday(calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)))) {
            return true;
        }
        int[] lunar = LunarFormatter.toLunar(date);
        return lunar != null && lunar[2] == 0
                && !TextUtils2.isBlank(HolidayCalendar.getLunarFestival(lunar[0], lunar[1], lunar[3]));
    }
}
