package com.lanvedor.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Day and month arithmetic for the calendar tab and the trip editors. Comparisons by day ignore
 * the time of day.
 */
public class CalendarUtils {

    private CalendarUtils() {
    }

    private static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    public static boolean isSameDay(Date a, Date b) {
        if (a == null || b == null) {
            return false;
        }
        Calendar ca = toCalendar(a);
        Calendar cb = toCalendar(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether a's day is before b's day (e.g. yesterday 23:00 is before today 08:00, today 09:00
     * is not before today 08:00).
     */
    public static boolean isBefore(Date a, Date b) {
        return startOfDay(a).before(startOfDay(b));
    }

    /**
     * Whether a's day is after b's day.
     */
    public static boolean isAfter(Date a, Date b) {
        return startOfDay(a).after(startOfDay(b));
    }

    /**
     * 00:00:00.
     */
    public static boolean isMidnight(Date date) {
        Calendar calendar = toCalendar(date);
        return calendar.get(Calendar.HOUR_OF_DAY) == 0 && calendar.get(Calendar.MINUTE) == 0
                && calendar.get(Calendar.SECOND) == 0;
    }

    /**
     * 23:59 or later, the last minute of its day.
     */
    public static boolean isEndOfDay(Date date) {
        Calendar calendar = toCalendar(date);
        return calendar.get(Calendar.HOUR_OF_DAY) == 23 && calendar.get(Calendar.MINUTE) == 59;
    }

    /**
     * Sets calendar to 00:00:00.000 of its day.
     */
    public static void startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static Date startOfDay(Date date) {
        Calendar calendar = toCalendar(date);
        startOfDay(calendar);
        return calendar.getTime();
    }

    /**
     * Sets calendar to 23:59:59 of its day.
     */
    public static void endOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    public static Date endOfDay(Date date) {
        Calendar calendar = toCalendar(date);
        endOfDay(calendar);
        return calendar.getTime();
    }

    /**
     * The 1st of the month before calendar's month, at 00:00; calendar is left as it is.
     */
    public static Calendar getPreviousMonthFirstDay(Calendar calendar) {
        Calendar result = (Calendar) calendar.clone();
        result.set(Calendar.DAY_OF_MONTH, 1);
        result.add(Calendar.MONTH, -1);
        startOfDay(result);
        return result;
    }

    /**
     * The last day of the month after calendar's month, at 00:00; calendar is left as it is.
     */
    public static Calendar getNextMonthLastDay(Calendar calendar) {
        Calendar result = (Calendar) calendar.clone();
        result.set(Calendar.DAY_OF_MONTH, 1);
        result.add(Calendar.MONTH, 2);
        result.add(Calendar.DAY_OF_MONTH, -1);
        startOfDay(result);
        return result;
    }

    /**
     * The last day of the month before date's month, at 00:00.
     */
    public static Calendar getPreviousMonthLastDay(Date date) {
        Calendar result = toCalendar(date);
        result.set(Calendar.DAY_OF_MONTH, 1);
        result.add(Calendar.DAY_OF_MONTH, -1);
        startOfDay(result);
        return result;
    }

    public static int getDaysInMonth(Date date) {
        return toCalendar(date).getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Months from from's month to to's month: Jan 31 to Feb 1 is 1, Mar to Jan is -2.
     */
    public static int monthsBetween(Date from, Date to) {
        Calendar a = toCalendar(from);
        Calendar b = toCalendar(to);
        return (b.get(Calendar.YEAR) - a.get(Calendar.YEAR)) * 12 + b.get(Calendar.MONTH) - a.get(Calendar.MONTH);
    }

    /**
     * Days from base's day to day's day: positive when day is later (tomorrow against today is 1).
     */
    public static int daysBetween(Date day, Date base) {
        long diff = startOfDay(day).getTime() - startOfDay(base).getTime();
        // Rounding absorbs the hour lost or gained across a daylight-saving change.
        return (int) Math.round(diff / (24d * 60 * 60 * 1000));
    }
}
