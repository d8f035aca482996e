package com.qualerel.utils.date;

import java.util.Calendar;
import java.util.Date;

/**
 * The corrected clock of {@link DateProvider}, read as a Calendar (getNow) or a Date
 * (getCurrentTime).
 */
public class ServerTime {

    private static final ServerTime INSTANCE = new ServerTime();

    private ServerTime() {
    }

    public static ServerTime getInstance() {
        return INSTANCE;
    }

    public Calendar getNow() {
        return DateProvider.getInstance().getCalendar();
    }

    public Date getCurrentTime() {
        return DateProvider.getInstance().getNow();
    }
}
