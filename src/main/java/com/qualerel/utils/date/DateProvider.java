package com.qualerel.utils.date;

import java.util.Calendar;
import java.util.Date;

/**
 * The app's clock: device time corrected by the difference to the server's time, so that "now"
 * agrees with the server even when the device clock is off. The difference is 0 until
 * setServerTime is given a time the server reported.
 */
public class DateProvider {

    private static final DateProvider INSTANCE = new DateProvider();

    // Server time minus device time, in milliseconds.
    private volatile long timeDelta;

    protected DateProvider() {
    }

    public static DateProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Records the server's current time (epoch milliseconds); later readings are shifted by its
     * difference to the device clock.
     */
    public void setServerTime(long serverTimeMillis) {
        timeDelta = serverTimeMillis - System.currentTimeMillis();
    }

    /**
     * Server time minus device time, in milliseconds.
     */
    public long getTimeDelta() {
        return timeDelta;
    }

    /**
     * The corrected current time in epoch milliseconds.
     */
    public long getTimeMillis() {
        return System.currentTimeMillis() + timeDelta;
    }

    public long getCurrentTime() {
        return getTimeMillis();
    }

    public long currentTime() {
        return getTimeMillis();
    }

    public long now() {
        return getTimeMillis();
    }

    public long getStamp() {
        return getTimeMillis();
    }

    /**
     * A new Calendar (default zone) set to the corrected current time; callers may change it.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getTimeMillis());
        return calendar;
    }

    public Calendar getAdjustedCalendar() {
        return getCalendar();
    }

    public Date getNow() {
        return new Date(getTimeMillis());
    }

    public Date getAdjustedDate() {
        return getNow();
    }
}
