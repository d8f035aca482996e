package com.qualerel.utils.date;

/**
 * Whether a recorded time is still recent enough to count.
 */
public class TimeValidator {

    // A record stays valid for one day after it was made.
    private static final long VALIDITY_MILLIS = 24L * 60 * 60 * 1000;

    private TimeValidator() {
    }

    /**
     * True when time (epoch milliseconds) lies within the last 24 hours of the corrected clock.
     * 0, a time in the future or an older one is not valid.
     */
    public static boolean isWithinValidity(long time) {
        long age = DateProvider.getInstance().getTimeMillis() - time;
        return time > 0 && age >= 0 && age < VALIDITY_MILLIS;
    }
}
