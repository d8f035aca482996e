package com.qualerel.utils.date;

import java.text.SimpleDateFormat;

/**
 * The formats and day keys of {@link DateTools}; under this name dateFormat is the date-time
 * format, the one trip start and end times are written in.
 */
public class DateFormatUtils extends DateTools {

    public static final SimpleDateFormat dateFormat = DATE_TIME_FORMAT;

    private DateFormatUtils() {
    }
}
