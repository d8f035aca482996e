package com.lanvedor.hotel.prefs;

import com.lanvedor.application.LanveDorApplication;
import com.qualerel.utils.storage.SharedPrefs;

/**
 * The hotel preferences file: city history, search history and the city cache time.
 */
public class HotelPrefs {

    private static final String PREFS_NAME = "hotel_sp";

    private HotelPrefs() {
    }

    public static SharedPrefs getInstance() {
        return SharedPrefs.open(LanveDorApplication.getApplication(), PREFS_NAME);
    }

    public static SharedPrefs getPrefs() {
        return getInstance();
    }
}
