package com.qualerel.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats, parsing and the int day keys that the calendars index their days with.
 *
 * A day key is (year - current year) * 10000 + month * 100 + day of month, month 1-based and the
 * current year taken from the corrected clock: 15 March of this year is 315, of next year 10315.
 * The calendar picker splits keys back into these parts. Keys of later days are larger.
 */
public class DateTools {

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    public static final SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public static final SimpleDateFormat FULL_FORMAT = DATE_TIME_FORMAT;
    public static final SimpleDateFormat dateFormat = DATE_FORMAT;

    // Tried in this order by parse; a shorter pattern would stop before the time of day.
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    protected DateTools() {
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd".
     *
     * @throws IllegalArgumentException when text is null or in none of these forms
     */
    public static Date parse(String text) {
        if (text != null) {
            for (String pattern : PATTERNS) {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
                format.setLenient(false);
                try {
                    return format.parse(text.trim());
                } catch (ParseException e) {
                    // try the next form
                }
            }
        }
        throw new IllegalArgumentException("not a date: " + text);
    }

    /**
     * The same day at 00:00:00.000.
     */
    public static Date normalize(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The day key of date, see the class comment.
     */
    public static int toDayKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int yearOffset = calendar.get(Calendar.YEAR) - DateProvider.getInstance().getCalendar().get(Calendar.YEAR);
        return yearOffset * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static int toDateKey(Date date) {
        return toDayKey(date);
    }

    public static int getDateKey(Date date) {
        return toDayKey(date);
    }

    public static int toKey(Date date) {
        return toDayKey(date);
    }

    public static int toDayNumber(Date date) {
        return toDayKey(date);
    }

    /**
     * The key of date's month: its day key without the day, so every day of a month shares it.
     */
    public static int toGroupKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return toDayKey(date) - calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whether calendar falls on today's date by the corrected clock.
     */
    public static boolean isToday(Calendar calendar) {
        Calendar now = DateProvider.getInstance().getCalendar();
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && calendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The "HH:mm" part of a date-time text such as "2015-10-26 08:30:00". Text that is not a
     * date is returned as it is ("" for null).
     */
    public static String formatTime(String dateTime) {
        if (dateTime == null) {
            return "";
        }
        try {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(parse(dateTime));
        } catch (IllegalArgumentException e) {
            return dateTime;
        }
    }
}
