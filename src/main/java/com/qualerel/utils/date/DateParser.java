package com.qualerel.utils.date;

/**
 * The formats, parsing and day keys of {@link DateTools} under the name the calendars and events
 * use.
 */
public class DateParser extends DateTools {

    private DateParser() {
    }
}
