package com.qualerel.utils.date;

/**
 * The corrected clock of {@link DateProvider} under the name the calendar picker uses.
 */
public class DateRangeHelper extends DateProvider {

    private DateRangeHelper() {
    }
}
