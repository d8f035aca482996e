/*
 * Two calendar display modes, with WEEK as the default.
 */
package com.lanvedor.calendar;

public enum ViewMode {
    MONTH, WEEK;
    public static final ViewMode DEFAULT_MODE = WEEK;
}
