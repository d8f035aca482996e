package com.qualerel.track;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;

/**
 * Keeps the three track queues as JSON text in private preferences.
 */
class TrackStorage {
    private static final String PREFS = "track2_queue";
    private static final String KEY_EVENTS = "events";
    private static final String KEY_PAGES = "pages";
    private static final String KEY_ERRORS = "errors";

    private final SharedPreferences prefs;

    TrackStorage(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    String readEvents() {
        return prefs.getString(KEY_EVENTS, "");
    }

    String readPages() {
        return prefs.getString(KEY_PAGES, "");
    }

    String readErrors() {
        return prefs.getString(KEY_ERRORS, "");
    }

    void writeEvents(JSONArray array) {
        write(KEY_EVENTS, array);
    }

    void writePages(JSONArray array) {
        write(KEY_PAGES, array);
    }

    void writeErrors(JSONArray array) {
        write(KEY_ERRORS, array);
    }

    void clearEvents() {
        prefs.edit().remove(KEY_EVENTS).apply();
    }

    void clearPages() {
        prefs.edit().remove(KEY_PAGES).apply();
    }

    void clearErrors() {
        prefs.edit().remove(KEY_ERRORS).apply();
    }

    private void write(String key, JSONArray array) {
        prefs.edit().putString(key, array == null ? "" : array.toString()).apply();
    }
}
