package com.qualerel.utils.date;

/**
 * The corrected clock of {@link DateProvider} under the name the web page bridge uses.
 */
public class TimeCorrector extends DateProvider {

    private TimeCorrector() {
    }
}
