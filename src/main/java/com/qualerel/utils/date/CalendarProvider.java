package com.qualerel.utils.date;

/**
 * The corrected clock of {@link DateProvider} under the name the update prompt uses.
 */
public class CalendarProvider extends DateProvider {

    private CalendarProvider() {
    }
}
