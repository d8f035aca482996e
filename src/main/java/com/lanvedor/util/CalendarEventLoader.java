package com.lanvedor.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.util.SparseArray;

import com.lanvedor.entity.obj.WeekViewEvent;
import com.qualerel.utils.date.DateTools;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Reads and updates the events of the device calendar (CalendarContract) on AsyncTasks, each kept
 * under a request id so it can be cancelled. Loaded events come back as task items (journeyType
 * "1", source "1", sourceId the event id) grouped by day key, an event over several days being
 * listed under each of them with its part of that day.
 */
public class CalendarEventLoader {

    private static final String[] EVENT_PROJECTION = {
            CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.EVENT_LOCATION
    };

    private static final long HOUR = 60 * 60 * 1000L;

    private SparseArray<AsyncTask> tasks = new SparseArray<AsyncTask>();
    private int requestId;

    public interface LoadCallback {
        void onEventsLoaded(SparseArray<ArrayList<WeekViewEvent>> events);
    }

    public interface UpdateCallback {
        /**
         * @param ret rows updated, or -1 when the event could not be updated
         */
        void onUpdateComplete(int ret);
    }

    private CalendarEventLoader() {
    }

    private static class SingletonHolder {
        private static CalendarEventLoader instance = new CalendarEventLoader();
    }

    public static CalendarEventLoader getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Number of calendars on the device; 0 when they can't be read (no permission).
     */
    public int getCalendarCount(Context context) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                    new String[]{CalendarContract.Calendars._ID}, null, null, null);
            return cursor == null ? 0 : cursor.getCount();
        } catch (RuntimeException e) {
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Loads the events between the days of start and end (both included) and calls back on the
     * main thread with them keyed by DateTools day key.
     *
     * @return the request id for cancelTask
     */
    public int loadEvents(Context context, Date start, Date end, LoadCallback callback) {
        requestId++;
        LoadTask task = new LoadTask(context.getApplicationContext(), start, end, callback);
        tasks.put(requestId, task);
        task.execute();
        return requestId;
    }

    /**
     * Writes values into the event eventId and calls back on the main thread.
     *
     * @return the request id for cancelTask
     */
    public int updateEvent(Context context, long eventId, ContentValues values, UpdateCallback callback) {
        requestId++;
        UpdateTask task = new UpdateTask(context.getApplicationContext(), eventId, values, callback);
        tasks.put(requestId, task);
        task.execute();
        return requestId;
    }

    /**
     * A cancelled task never calls back. Unknown or finished ids are ignored.
     */
    public void cancelTask(int id) {
        AsyncTask task = tasks.get(id);
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
            tasks.remove(id);
        }
    }

    private void finished(AsyncTask task) {
        int index = tasks.indexOfValue(task);
        if (index >= 0) {
            tasks.removeAt(index);
        }
    }

    /**
     * Reads the events that overlap [start day 00:00, day after end 00:00).
     */
    static SparseArray<ArrayList<WeekViewEvent>> queryEvents(Context context, Date start, Date end) {
        SparseArray<ArrayList<WeekViewEvent>> result = new SparseArray<ArrayList<WeekViewEvent>>();
        Date windowStart = CalendarUtils.startOfDay(start);
        Calendar windowEndCal = Calendar.getInstance();
        windowEndCal.setTime(CalendarUtils.startOfDay(end));
        windowEndCal.add(Calendar.DAY_OF_MONTH, 1);
        Date windowEnd = windowEndCal.getTime();

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, EVENT_PROJECTION,
                    CalendarContract.Events.DTSTART + " < ? AND " + CalendarContract.Events.DTEND + " > ?",
                    new String[]{String.valueOf(windowEnd.getTime()), String.valueOf(windowStart.getTime())},
                    CalendarContract.Events.DTSTART + " ASC");
            if (cursor == null) {
                return result;
            }
            while (cursor.moveToNext()) {
                long eventStart = cursor.getLong(2);
                long eventEnd = cursor.isNull(3) ? 0 : cursor.getLong(3);
                boolean allDay = cursor.getInt(4) == 1;
                if (allDay) {
                    // All-day events are stored at UTC midnights with an exclusive end.
                    eventStart = utcDayToLocal(eventStart);
                    eventEnd = eventEnd > 0 ? utcDayToLocal(eventEnd) - 1000 : eventStart + 24 * HOUR - 1000;
                } else if (eventEnd <= eventStart) {
                    eventEnd = eventStart + HOUR;
                }
                WeekViewEvent event = new WeekViewEvent();
                event.journeyType = "1";
                event.source = "1";
                event.sourceId = String.valueOf(cursor.getLong(0));
                event.desc = cursor.isNull(1) ? "" : cursor.getString(1);
                event.setLocation(cursor.isNull(5) ? "" : cursor.getString(5));
                event.fullDayFlag = allDay ? "1" : "0";
                event.startTime = DateTools.DATE_TIME_FORMAT.format(new Date(eventStart));
                event.endTime = DateTools.DATE_TIME_FORMAT.format(new Date(eventEnd));
                addByDay(result, event, new Date(eventStart), new Date(eventEnd), windowStart, windowEnd, allDay);
            }
        } catch (RuntimeException e) {
            // No permission or no calendar provider: nothing to show.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private static long utcDayToLocal(long utcMillis) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(utcMillis);
        Calendar local = Calendar.getInstance();
        local.clear();
        local.set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH));
        return local.getTimeInMillis();
    }

    /**
     * Lists a copy of event under each of its days inside the window, with local start, end and
     * full-day values for that day: the first day runs from the start to the end of the day, the
     * last from the start of the day to the end, the days between are full days.
     */
    private static void addByDay(SparseArray<ArrayList<WeekViewEvent>> result, WeekViewEvent event, Date start, Date end,
                                 Date windowStart, Date windowEnd, boolean allDay) {
        Calendar day = Calendar.getInstance();
        day.setTime(CalendarUtils.startOfDay(start));
        // An event ending exactly at midnight does not reach into that day.
        Date lastDay = CalendarUtils.startOfDay(new Date(Math.max(start.getTime(), end.getTime() - 1)));
        while (!day.getTime().after(lastDay)) {
            Date dayStart = day.getTime();
            if (!dayStart.before(windowStart) && dayStart.before(windowEnd)) {
                WeekViewEvent part = event.clone();
                boolean first = CalendarUtils.isSameDay(dayStart, start);
                boolean last = CalendarUtils.isSameDay(dayStart, lastDay);
                Date partStart = first ? start : dayStart;
                Date partEnd = last ? end : CalendarUtils.endOfDay(dayStart);
                if (last && !CalendarUtils.isSameDay(partEnd, dayStart)) {
                    partEnd = CalendarUtils.endOfDay(dayStart);
                }
                part.localStartTime = DateTools.DATE_TIME_FORMAT.format(partStart);
                part.localEndTime = DateTools.DATE_TIME_FORMAT.format(partEnd);
                if (allDay || (!first && !last)) {
                    part.localFullDayFlag = "1";
                } else if (first && last) {
                    part.localFullDayFlag = "0";
                } else if (first) {
                    part.localFullDayFlag = CalendarUtils.isMidnight(start) ? "1" : "0";
                } else {
                    part.localFullDayFlag = CalendarUtils.isEndOfDay(partEnd) ? "1" : "0";
                }
                int key = DateTools.toDayKey(dayStart);
                ArrayList<WeekViewEvent> list = result.get(key);
                if (list == null) {
                    list = new ArrayList<WeekViewEvent>();
                    result.put(key, list);
                }
                list.add(part);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private class LoadTask extends AsyncTask<Void, Void, SparseArray<ArrayList<WeekViewEvent>>> {
        private final Context context;
        private final Date start;
        private final Date end;
        private final LoadCallback callback;

        private LoadTask(Context context, Date start, Date end, LoadCallback callback) {
            this.context = context;
            this.start = start;
            this.end = end;
            this.callback = callback;
        }

        @Override
        protected SparseArray<ArrayList<WeekViewEvent>> doInBackground(Void... params) {
            return queryEvents(context, start, end);
        }

        @Override
        protected void onPostExecute(SparseArray<ArrayList<WeekViewEvent>> events) {
            finished(this);
            if (!isCancelled() && callback != null) {
                callback.onEventsLoaded(events);
            }
        }
    }

    private class UpdateTask extends AsyncTask<Void, Void, Integer> {
        private final Context context;
        private final long eventId;
        private final ContentValues values;
        private final UpdateCallback callback;

        private UpdateTask(Context context, long eventId, ContentValues values, UpdateCallback callback) {
            this.context = context;
            this.eventId = eventId;
            this.values = values;
            this.callback = callback;
        }

        @Override
        protected Integer doInBackground(Void... params) {
            try {
                int rows = context.getContentResolver().update(
                        ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId), values, null, null);
                return rows > 0 ? rows : -1;
            } catch (RuntimeException e) {
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer ret) {
            finished(this);
            if (!isCancelled() && callback != null) {
                callback.onUpdateComplete(ret);
            }
        }
    }
}
