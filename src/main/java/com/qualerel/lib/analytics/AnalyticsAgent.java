package com.qualerel.lib.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the analytics SDK (a host, not shipped): a session start is written to the log;
 * nothing is sent anywhere.
 */
public class AnalyticsAgent {
    private static final String TAG = "AnalyticsAgent";

    /**
     * @param appId       analytics account of the app
     * @param appKey      app identifier within the account (the package name)
     * @param versionName app version reported with the session
     * @param channel     distribution channel
     * @param deviceId    device identifier
     * @param debug       true logs at debug level, false at info level
     */
    public static void init(Context context, String appId, String appKey, String versionName,
                            String channel, String deviceId, boolean debug) {
        String session = String.format("session start app=%s key=%s version=%s channel=%s device=%s",
                appId, appKey, versionName, channel, deviceId);
        if (debug) {
            Log.d(TAG, session);
        } else {
            Log.i(TAG, session);
        }
    }
}
