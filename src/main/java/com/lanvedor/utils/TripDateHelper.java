package com.lanvedor.utils;

import com.lanvedor.util.TripUtils;

/**
 * Trip state from its time, as the trip list keeps it.
 */
public class TripDateHelper {

    private TripDateHelper() {
    }

    /**
     * 1 when the end time (yyyy-MM-dd HH:mm:ss) has passed, else 0; the value sent back as
     * "journeyState", as TripUtils.isPast gives it.
     */
    public static int getJourneyState(String endTime) {
        return TripUtils.isPast(endTime);
    }
}
