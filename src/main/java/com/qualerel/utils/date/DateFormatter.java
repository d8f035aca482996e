package com.qualerel.utils.date;

/**
 * The formats, parsing and day keys of {@link DateTools} under the name the floating button uses.
 */
public class DateFormatter extends DateTools {

    private DateFormatter() {
    }
}
