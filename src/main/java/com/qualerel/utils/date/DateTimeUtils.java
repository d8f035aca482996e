package com.qualerel.utils.date;

/**
 * The formats, parsing and day keys of {@link DateTools} under the name the quick record screen
 * uses.
 */
public class DateTimeUtils extends DateTools {

    private DateTimeUtils() {
    }
}
