package com.qualerel.location;

import android.content.Context;

import com.qualerel.location.compat.AMapLocationEngine;
import com.qualerel.location.compat.SystemLocationEngine;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A source of location fixes. startLocation() asks for a fix; every registered listener hears
 * the result.
 */
public abstract class LocationEngine {

    public interface LocationListener {
        void onReceiveLocation(LocationInfo location);

        void onLocationFail(FailInfo failInfo);
    }

    private final List<LocationListener> listeners = new CopyOnWriteArrayList<LocationListener>();

    /**
     * The engine on the AMap location SDK, or on the platform LocationManager when the AMap client
     * cannot be created.
     */
    public static LocationEngine createEngine(Context context, LocationOption option) {
        AMapLocationEngine engine = new AMapLocationEngine(context, option);
        return engine.isAvailable() ? engine : new SystemLocationEngine(context, option);
    }

    public void registerListener(LocationListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public abstract void startLocation();

    protected void notifyLocation(LocationInfo location) {
        for (LocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }

    protected void notifyFail(FailInfo failInfo) {
        for (LocationListener listener : listeners) {
            listener.onLocationFail(failInfo);
        }
    }
}
