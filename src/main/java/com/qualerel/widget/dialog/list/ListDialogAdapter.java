package com.qualerel.widget.dialog.list;

import android.content.Context;
import android.view.View;

import com.qualerel.widget.adapter.BaseListAdapter;

/**
 * Rows of a ListDialog. onItemClick returns true when the dialog should close.
 */
public abstract class ListDialogAdapter<T> extends BaseListAdapter<T> {

    public ListDialogAdapter(Context context) {
        super(context);
    }

    public Context getContext() {
        return context;
    }

    public abstract boolean onItemClick(int position, View view);
}
