package com.qualerel.widget.adapter;

import android.content.Context;

import java.util.List;

/**
 * List adapter that callers may hold untyped and fill with setData(List).
 */
public abstract class ItemAdapter<T> extends BaseListAdapter<T> {

    public ItemAdapter(Context context) {
        super(context);
    }

    public ItemAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
