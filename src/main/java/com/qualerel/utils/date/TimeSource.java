package com.qualerel.utils.date;

/**
 * The corrected clock of {@link DateProvider} under the name the image saver uses.
 */
public class TimeSource extends DateProvider {

    private TimeSource() {
    }
}
