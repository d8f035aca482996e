package com.qualerel.widget.dialog.list;

import android.content.Context;
import android.view.View;

/**
 * ListDialogAdapter whose click hook is onItemClicked.
 */
public abstract class ListAdapter<T> extends ListDialogAdapter<T> {

    public ListAdapter(Context context) {
        super(context);
    }

    public abstract boolean onItemClicked(int position, View view);

    @Override
    public boolean onItemClick(int position, View view) {
        return onItemClicked(position, view);
    }
}
