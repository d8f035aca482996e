/*
 * Handles the read and write calendar permissions for CalendarFragment. requestCalendarAccess
 * either reloads the fragment's events at once, or stores a PermissionCallback for the date and
 * asks for access under request code 6, through runPermissionRequest or directly. For code 6,
 * onPermissionResult either runs the stored callback's reload or turns calendar import off, and
 * then clears the callback.
 */
package com.lanvedor.calendar;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Calendar;

final class CalendarPermissionHelper {

    /**
     * Static, so it outlives the fragment. It is set for each request and cleared when the result
     * for code 6 arrives.
     */
    private static d.a.a_2 pendingCallback;
    private static final String[] calendarPermissions = {
            "android.permission.READ_CALENDAR",
            "android.permission.WRITE_CALENDAR"
    };

    static void onPermissionResult(CalendarFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 6:
                if (d.a.c_2.a(grantResults)) {
                    if (pendingCallback != null) {
                        pendingCallback.b();
                    }
                } else {
                    fragment.disableCalendarImport();
                }
                // Cleared on both outcomes, so a later result cannot run a callback from an
                // earlier request.
                pendingCallback = null;
                break;
            default:
                break;
        }
    }

    static void requestCalendarAccess(CalendarFragment fragment, Calendar calendar) {
        // 检测权限
        if (d.a.c_2.a((Context) fragment.getActivity(), calendarPermissions)) {
            fragment.reloadCalendar(calendar);
            return;
        }
        pendingCallback = new PermissionCallback(fragment, calendar);
        // Should we show an explanation?
        if (d.a.c_2.a(fragment, calendarPermissions)) {
            fragment.runPermissionRequest(pendingCallback);
        } else {
            // No explanation needed; request the permission
            fragment.requestPermissions(calendarPermissions, 6);
        }
    }

    private static final class PermissionCallback implements d.a.a_2 {

        /**
         * Held weakly so the static pendingCallback does not keep a destroyed fragment reachable;
         * each method does nothing once the fragment is gone.
         */
        private final WeakReference<CalendarFragment> fragmentRef;
        private final Calendar pendingDate;

        private PermissionCallback(CalendarFragment fragment, Calendar date) {
            fragmentRef = new WeakReference<>(fragment);
            pendingDate = date;
        }

        // asks the system for the calendar permissions
        @Override
        public void a() {
            CalendarFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(calendarPermissions, 6);
            }
        }

        // runs once the permissions were granted
        @Override
        public void b() {
            CalendarFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.reloadCalendar(pendingDate);
            }
        }
    }
}
