package com.qualerel.utils.time;

import com.qualerel.utils.date.DateProvider;

/**
 * The corrected clock of {@link DateProvider} under the name the web package code and the
 * calendar use.
 */
public class TimeProvider extends DateProvider {

    private TimeProvider() {
    }
}
