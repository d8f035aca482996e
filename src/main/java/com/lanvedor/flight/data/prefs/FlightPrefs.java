package com.lanvedor.flight.data.prefs;

import android.content.Context;

import com.qualerel.utils.storage.SharedPrefs;

/**
 * The flight preferences file. It also keeps the data versions of the flight, hotel and train
 * city lists. The four getters are one store under the names the callers use.
 */
public class FlightPrefs {

    private static final String PREFS_NAME = "flight_sp";

    private FlightPrefs() {
    }

    public static SharedPrefs get(Context context) {
        return SharedPrefs.open(context.getApplicationContext(), PREFS_NAME);
    }

    public static SharedPrefs getEditor(Context context) {
        return get(context);
    }

    public static SharedPrefs getInstance(Context context) {
        return get(context);
    }

    public static SharedPrefs getPrefs(Context context) {
        return get(context);
    }
}
