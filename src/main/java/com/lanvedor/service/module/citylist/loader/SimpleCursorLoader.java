/*
 * Loader whose query returns the cursor given to the constructor, so every load delivers that same
 * instance without running a new query.
 */
package com.lanvedor.service.module.citylist.loader;

import android.content.Context;
import android.database.Cursor;

public class SimpleCursorLoader extends AbstractCursorLoader {
    private Cursor cursor;

    public SimpleCursorLoader(Context context, Cursor cursor) {
        super(context);
        this.cursor = cursor;
    }

    @Override
    protected Cursor queryCursor() {
        return cursor;
    }
}
