package com.lanvedor.util;

import android.app.Activity;
import android.text.TextUtils;

import com.qualerel.track.TrackAgent;

/**
 * Click and page events in the form category / action / values. Each call is sent as one
 * TrackAgent event: the category is the event id, the label is the action followed by the
 * values, joined with "^" (e.g. "行程^机票^删除").
 */
public class TrackHelper {

    private static final String SEPARATOR = "^";

    private TrackHelper() {
    }

    public static void trackBusinessEvent(Activity activity, String category, String action, String... values) {
        // Events from a screen that is already gone are dropped.
        if (activity == null) {
            return;
        }
        TrackAgent.getInstance(activity).sendEvent(activity, category, buildLabel(action, values));
    }

    /**
     * Same as trackBusinessEvent.
     */
    public static void trackEvent(Activity activity, String category, String action, String... values) {
        trackBusinessEvent(activity, category, action, values);
    }

    /**
     * An event on a page: the label names what happened there.
     */
    public static void trackPageView(Activity activity, String category, String label) {
        trackBusinessEvent(activity, category, label);
    }

    static String buildLabel(String action, String... values) {
        StringBuilder label = new StringBuilder(action == null ? "" : action);
        if (values != null) {
            for (String value : values) {
                label.append(SEPARATOR).append(TextUtils.isEmpty(value) ? "" : value);
            }
        }
        return label.toString();
    }
}
