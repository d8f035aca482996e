package com.qualerel.utils.date;

/**
 * The corrected clock of {@link DateProvider} under the name the quick record screen uses.
 */
public class DateGetter extends DateProvider {

    private DateGetter() {
    }
}
