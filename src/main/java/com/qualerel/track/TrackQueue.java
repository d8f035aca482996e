/*
 * Buffers three JSON arrays of tracking records (events, pages and errors) in memory and mirrors
 * them to a TrackStorage. loadAll replaces each array with its stored JSON, and saveAll writes all
 * three back. clearStorage empties storage without touching memory, while the clear methods do the
 * reverse and reset memory only.
 */
package com.qualerel.track;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TrackQueue {
    private TrackStorage storage;

    private JSONArray eventArray = new JSONArray();
    private JSONArray pageArray = new JSONArray();
    private JSONArray errorArray = new JSONArray();

    TrackQueue(Context context) {
        this.initStorage(context);
    }

    private void initStorage(Context context) {
        this.storage = new TrackStorage(context);
    }

    private void loadEvents() {
        try {
            String json = this.storage.readEvents();
            // Empty stored text keeps the current array, and a failed parse is printed and also
            // leaves the array as it was.
            if (!TextUtils.isEmpty(json)) {
                this.eventArray = new JSONArray(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void loadPages() {
        try {
            String json = this.storage.readPages();
            if (!TextUtils.isEmpty(json)) {
                this.pageArray = new JSONArray(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void loadErrors() {
        try {
            String json = this.storage.readErrors();
            if (!TextUtils.isEmpty(json)) {
                this.errorArray = new JSONArray(json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The order of the three loads does not matter, since each one replaces only its own array.
     */
    void loadAll() {
        this.loadEvents();
        this.loadPages();
        this.loadErrors();
    }

    void saveAll() {
        this.storage.writeEvents(this.eventArray);
        this.storage.writePages(this.pageArray);
        this.storage.writeErrors(this.errorArray);
    }

    void clearStorage() {
        this.storage.clearEvents();
        this.storage.clearPages();
        this.storage.clearErrors();
    }

    void addEvent(JSONObject data) {
        this.eventArray.put(data);
    }

    void clearEvents() {
        // Assigns a new array instead of emptying the old one, so an array obtained earlier from
        // getEvents keeps its records.
        this.eventArray = new JSONArray();
    }

    int getEventCount() {
        return this.eventArray.length();
    }

    JSONArray getEvents() {
        // Returns the live array, not a copy, so a caller's put calls change the queue's contents.
        return this.eventArray;
    }

    void addPage(JSONObject data) {
        this.pageArray.put(data);
    }

    void clearPages() {
        this.pageArray = new JSONArray();
    }

    int getPageCount() {
        return this.pageArray.length();
    }

    JSONArray getPages() {
        return this.pageArray;
    }

    void addError(JSONObject data) {
        this.errorArray.put(data);
    }

    void clearErrors() {
        this.errorArray = new JSONArray();
    }

    int getErrorCount() {
        return this.errorArray.length();
    }

    JSONArray getErrors() {
        return this.errorArray;
    }
}
