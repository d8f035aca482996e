/*
 * Keeps one shared registry that relays view-mode changes to registered ModeListener objects. The
 * instance is created lazily on the first getInstance call. Listeners are kept in registration
 * order without duplicates, and notifyModeChanged calls each one in turn under the instance lock.
 * Because the registry outlives any single view, listeners must be removed when their views go
 * away.
 */
package com.lanvedor.calendar;

import java.util.ArrayList;
import java.util.List;

public class CalendarModeNotifier {
    private static CalendarModeNotifier instance;

    private final List<ModeListener> listeners = new ArrayList<>();

    private CalendarModeNotifier() {
    }

    public static CalendarModeNotifier getInstance() {
        if (instance == null) {
            instance = new CalendarModeNotifier();
        }
        return instance;
    }

    public void notifyModeChanged(ViewMode cur) {
        synchronized (this) {
            for (ModeListener listener : listeners) {
                listener.onModeChanged(cur);
            }
        }
    }

    public void addListener(ModeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ModeListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public interface ModeListener {
        void onModeChanged(ViewMode cur);
    }
}
