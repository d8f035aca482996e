package com.qualerel.utils.date;

/**
 * The formats, parsing and day keys of {@link DateTools} under the name the schedule pager uses.
 */
public class DateKeyUtils extends DateTools {

    private DateKeyUtils() {
    }
}
