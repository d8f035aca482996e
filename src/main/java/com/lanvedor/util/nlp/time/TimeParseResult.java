package com.lanvedor.util.nlp.time;

import java.util.Date;

/**
 * One time expression found in a text.
 */
public class TimeParseResult {

    /**
     * The moment it names; midnight of the day when it names a day only.
     */
    public Date date;

    /**
     * True when the expression names a day without a time of day (e.g. "明天").
     */
    public boolean isAllDay;

    /**
     * The words it was read from, e.g. "明天下午3点".
     */
    public String text;

    public TimeParseResult(Date date, boolean isAllDay, String text) {
        this.date = date;
        this.isAllDay = isAllDay;
        this.text = text;
    }
}
