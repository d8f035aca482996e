/*
 * Loads a Cursor on a background thread and manages the cursor's lifetime through the loader's
 * start, stop, cancel and reset states. Subclasses supply queryCursor. loadInBackground runs it,
 * and deliverResult hands the result to swapCursor, which keeps the newest cursor, delivers it
 * while started and closes the one it replaces. onStartLoading redelivers a held cursor and forces
 * a load when none is held or the content has changed.
 */
package com.lanvedor.service.module.citylist.loader;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.content.AsyncTaskLoader;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public abstract class AbstractCursorLoader extends AsyncTaskLoader {

    protected abstract Cursor queryCursor();

    /**
     * Last delivered cursor, owned here; closed when replaced or on reset.
     */
    private Cursor cursor = null;

    public AbstractCursorLoader(Context context) {
        super(context);
    }

    public void swapCursor(Cursor data) {
        // After a reset nothing will consume a late result, so it is closed rather than kept.
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }

        Cursor oldCursor = cursor;
        this.cursor = data;

        if (isStarted()) {
            super.deliverResult(data);
        }

        // Skips closing when the same cursor is delivered again, as onStartLoading does when
        // redelivering.
        if (oldCursor != null && oldCursor != data && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    public Cursor loadCursor() {
        Cursor cursor = queryCursor();
        if (cursor != null && !cursor.isClosed()) {
            // Ensure the content window is filled
            cursor.getCount();
        }
        return cursor;
    }

    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    @Override
    public void deliverResult(Object data) {
        swapCursor((Cursor) data);
    }

    @Override
    public Object loadInBackground() {
        return loadCursor();
    }

    @Override
    public void onCanceled(Object data) {
        // A load that finishes after cancellation is never delivered, so its cursor is closed
        // here.
        closeCursor((Cursor) data);
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        cursor = null;
    }

    @Override
    protected void onStartLoading() {
        if (cursor != null) {
            swapCursor(cursor);
        }
        if (takeContentChanged() || cursor == null) {
            // Force loading
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }
}
