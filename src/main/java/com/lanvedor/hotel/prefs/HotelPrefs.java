package com.lanvedor.hotel.prefs;

import com.lanvedor.application.LanveDorApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * The hotel preferences file: city history, search history and the city cache time.
 */
public class HotelPrefs {

    private static final String PREFS_NAME = "hotel_sp";

    private HotelPrefs() {
    }

    public static SharedPreferencesHelper getInstance() {
        return SharedPreferencesHelper.getInstance(LanveDorApplication.getApplication(), PREFS_NAME);
    }

    public static SharedPreferencesHelper getPrefs() {
        return getInstance();
    }
}
