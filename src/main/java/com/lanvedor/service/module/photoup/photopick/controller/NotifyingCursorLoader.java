/*
 * A CursorLoader that ignores content-change notifications when notifyEnabled is false, so its
 * loaded cursor is not reloaded when the provider's data changes.
 */
package com.lanvedor.service.module.photoup.photopick.controller;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.CursorLoader;

/**
 * 可关闭内容变化通知的 CursorLoader
 */
public class NotifyingCursorLoader extends CursorLoader {

    private final boolean notifyEnabled;

    public NotifyingCursorLoader(Context context, Uri uri, String[] projection, String selection,
                                 String[] selectionArgs, String sortOrder, boolean notifyEnabled) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
        this.notifyEnabled = notifyEnabled;
    }

    @Override
    public void onContentChanged() {
        // Not calling super is what suppresses the reload. Otherwise the usual CursorLoader
        // behaviour applies.
        if (notifyEnabled) {
            super.onContentChanged();
        }
    }
}
