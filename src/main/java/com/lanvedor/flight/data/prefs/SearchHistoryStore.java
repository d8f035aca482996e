package com.lanvedor.flight.data.prefs;

import com.lanvedor.application.LanveDorApplication;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.List;

/**
 * The flight city search history: one list of city names per key, oldest first.
 */
public class SearchHistoryStore {

    private static final String PREFS_NAME = "flight_search_history";

    private static SearchHistoryStore sInstance;

    private final SharedPreferencesHelper prefs;

    private SearchHistoryStore() {
        prefs = SharedPreferencesHelper.getInstance(LanveDorApplication.getApplication(), PREFS_NAME);
    }

    public static synchronized SearchHistoryStore getInstance() {
        if (sInstance == null) {
            sInstance = new SearchHistoryStore();
        }
        return sInstance;
    }

    /**
     * A new list the caller may change; empty when nothing is stored under the key.
     */
    public List<String> getList(String key) {
        return prefs.getStringList(key);
    }

    /**
     * Stores the list; the caller saves it with apply or commit.
     */
    public SharedPreferencesHelper putList(String key, List<String> list) {
        return prefs.putList(key, list);
    }
}
