package com.qualerel.utils.date;

/**
 * The formats, parsing and day keys of {@link DateTools} under the name the calendar screens uses.
 */
public class DateFormatUtil extends DateTools {

    private DateFormatUtil() {
    }
}
