package com.qualerel.utils.date;

import java.util.Calendar;
import java.util.Date;

/**
 * The formats of {@link DateTools} plus trip date conversions; getInstance gives the corrected
 * clock.
 */
public class DateUtils extends DateTools {

    private DateUtils() {
    }

    public static DateProvider getInstance() {
        return DateProvider.getInstance();
    }

    /**
     * The day of text (any form parse accepts) at 00:00.
     *
     * @throws IllegalArgumentException when text is not a date
     */
    public static Date parseDate(String text) {
        return normalize(parse(text));
    }

    /**
     * The date and time of text; a text with no time gives 00:00.
     *
     * @throws IllegalArgumentException when text is not a date
     */
    public static Date parseDateTime(String text) {
        return parse(text);
    }

    /**
     * date as "yyyy-MM-dd HH:mm:ss", the form of trip times.
     */
    public static String formatDate(Date date) {
        return DATE_TIME_FORMAT.format(date);
    }

    /**
     * Calendar days from start's day to end's day, times of day ignored: negative when end is
     * the earlier day.
     */
    public static int daysBetween(Calendar start, Calendar end) {
        Calendar from = Calendar.getInstance();
        from.setTime(normalize(start.getTime()));
        Calendar to = Calendar.getInstance();
        to.setTime(normalize(end.getTime()));
        // Rounding absorbs the hour lost or gained across a daylight-saving change.
        return (int) Math.round((to.getTimeInMillis() - from.getTimeInMillis()) / (24d * 60 * 60 * 1000));
    }
}
