package com.qualerel.utils.date;

/**
 * The formats, parsing and day keys of {@link DateTools} under the name the reminder screen uses.
 */
public class DateFormats extends DateTools {

    private DateFormats() {
    }
}
