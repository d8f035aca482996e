package com.qualerel.widget.adapter;

import android.content.Context;

import java.util.List;

/**
 * The same list adapter as BaseListAdapter, under the name its row adapters use.
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {

    public CommonAdapter(Context context) {
        super(context);
    }

    public CommonAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
