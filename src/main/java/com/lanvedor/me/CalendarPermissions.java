/*
 * Drives the calendar permission flow for LanveDorSettingActivity. requestCalendar either switches
 * calendar on at once, hands the activity a retry callback, or asks the system under request code
 * 5. handleCalendarResult maps the answer for that same code back onto the activity.
 */
package com.lanvedor.me;

import android.content.Context;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

final class CalendarPermissions {
    private static final String[] calendarPermissions = new String[]{"android.permission.READ_CALENDAR", "android.permission.WRITE_CALENDAR"};

    static void requestCalendar(LanveDorSettingActivity target) {
        if (d.a.c_2.a((Context) target, calendarPermissions)) {
            target.handleCalendarSwitchOn();
        } else if (d.a.c_2.a(target, calendarPermissions)) {
            target.runCallback(new CalendarRetryCallback(target));
        } else {
            ActivityCompat.requestPermissions(target, calendarPermissions, 5);
        }
    }

    /**
     * Only request code 5 is handled, so results from other permission requests never touch the
     * calendar switch.
     */
    static void handleCalendarResult(LanveDorSettingActivity target, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case 5:
            if (d.a.c_2.a(grantResults)) {
                target.handleCalendarSwitchOn();
            } else {
                target.onCalendarPermissionDenied();
            }
        default:
        }
    }

    /**
     * Holds the activity weakly so a pending callback does not keep it alive. If it has been
     * collected by the time a() runs, nothing is requested.
     */
    private static final class CalendarRetryCallback implements d.a.b_2 {
        private final WeakReference<LanveDorSettingActivity> activityRef;

        private CalendarRetryCallback(LanveDorSettingActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void a() {
            LanveDorSettingActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, CalendarPermissions.calendarPermissions, 5);
            }

        }
    }
}
