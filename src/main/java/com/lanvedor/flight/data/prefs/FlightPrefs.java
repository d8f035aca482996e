package com.lanvedor.flight.data.prefs;

import android.content.Context;

import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * The flight preferences file. It also keeps the data versions of the flight, hotel and train
 * city lists. The four getters are one store under the names the callers use.
 */
public class FlightPrefs {

    private static final String PREFS_NAME = "flight_sp";

    private FlightPrefs() {
    }

    public static SharedPreferencesHelper get(Context context) {
        return SharedPreferencesHelper.getInstance(context.getApplicationContext(), PREFS_NAME);
    }

    public static SharedPreferencesHelper getEditor(Context context) {
        return get(context);
    }

    public static SharedPreferencesHelper getInstance(Context context) {
        return get(context);
    }

    public static SharedPreferencesHelper getPrefs(Context context) {
        return get(context);
    }
}
