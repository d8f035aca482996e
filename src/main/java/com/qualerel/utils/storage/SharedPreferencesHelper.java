package com.qualerel.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvedor.service.module.prefs.HomepagePrefs;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A key-value store on one SharedPreferences file. Writes (put..., remove, clear) are collected
 * and saved by commit or apply. All helpers on the same file share one set of pending writes,
 * so a value put through one helper is saved by a commit on another. Reads see saved values only.
 *
 * The app's code holds the one HomepagePrefs.getPrefs() gives as a HomepagePrefs, so this class
 * extends it.
 */
public class SharedPreferencesHelper extends HomepagePrefs {

    // Pending writes per preferences file.
    private static final Map<SharedPreferences, SharedPreferences.Editor> EDITORS =
            new WeakHashMap<SharedPreferences, SharedPreferences.Editor>();

    private final SharedPreferences preferences;

    protected SharedPreferencesHelper(Context context, String name) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A helper on the private preferences file name.
     */
    public static SharedPreferencesHelper getInstance(Context context, String name) {
        return new SharedPreferencesHelper(context, name);
    }

    private SharedPreferences.Editor editor() {
        synchronized (EDITORS) {
            SharedPreferences.Editor editor = EDITORS.get(preferences);
            if (editor == null) {
                editor = preferences.edit();
                EDITORS.put(preferences, editor);
            }
            return editor;
        }
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    /**
     * The list saved by putList or putStringList; an empty list when there is none.
     */
    public List<String> getStringList(String key) {
        List<String> list = new ArrayList<String>();
        String json = preferences.getString(key, null);
        if (json != null) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            } catch (JSONException e) {
                // A value that is no list reads as empty.
            }
        }
        return list;
    }

    public SharedPreferencesHelper putString(String key, String value) {
        editor().putString(key, value);
        return this;
    }

    public SharedPreferencesHelper put(String key, String value) {
        return putString(key, value);
    }

    public SharedPreferencesHelper putBoolean(String key, boolean value) {
        editor().putBoolean(key, value);
        return this;
    }

    public SharedPreferencesHelper putInt(String key, int value) {
        editor().putInt(key, value);
        return this;
    }

    public SharedPreferencesHelper putLong(String key, long value) {
        editor().putLong(key, value);
        return this;
    }

    /**
     * Stores the list in order (as a JSON array); null removes the key.
     */
    public SharedPreferencesHelper putStringList(String key, List<String> list) {
        if (list == null) {
            return remove(key);
        }
        return putString(key, new JSONArray(list).toString());
    }

    public SharedPreferencesHelper putList(String key, List<String> list) {
        return putStringList(key, list);
    }

    public SharedPreferencesHelper remove(String key) {
        editor().remove(key);
        return this;
    }

    /**
     * Removes every key once saved; puts made after it in the same batch are kept.
     */
    public SharedPreferencesHelper clear() {
        editor().clear();
        return this;
    }

    /**
     * Saves the pending writes now; false when writing the file failed.
     */
    public boolean commit() {
        return editor().commit();
    }

    public boolean commitValue() {
        return commit();
    }

    /**
     * Saves the pending writes in the background.
     */
    public void apply() {
        editor().apply();
    }
}
