/*
 * Applies the app's foreground and background switches, as reported by AppLifecycleCallbacks, to
 * tracking sessions, trend reporting and location.
 */
package com.lanvedor.service.initializer.app;

import android.app.Application;

import com.lanvedor.module.location.LocationClient;
import com.qualerel.track.TrackAgent;
import com.qualerel.trend.TrendClient;

class AppSessionManager {
    private Application application;

    AppSessionManager(Application application) {
        this.application = application;
    }

    /**
     * An existing tracking session is resumed rather than replaced, so one session spans short
     * background periods; only when none exists is a new one started.
     */
    void onAppForeground() {
        if (TrackAgent.getInstance(application).hasSession()) {
            TrackAgent.getInstance(application).resumeSession();
        } else {
            TrackAgent.getInstance(application).startSession();
        }

        TrendClient.flushAll();
        
        LocationClient.getDefault().startLocation();
    }

    /**
     * Pending trend data is flushed before the tracking session pauses, and automatic location
     * stays stopped until the next foreground switch.
     */
    void onAppBackground() {
        TrendClient.onBackground();
        TrendClient.flushAll();
        TrackAgent.getInstance(application).pauseSession();

        //移除所有定位请求
        LocationClient.getDefault().stopAutoLocationTask();
    }
}
