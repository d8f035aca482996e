package com.qualerel.widget.adapter;

import android.content.Context;

import java.util.List;

/**
 * An ItemAdapter bound to one row type.
 */
public abstract class TypedItemAdapter<T> extends ItemAdapter<T> {

    public TypedItemAdapter(Context context) {
        super(context);
    }

    public TypedItemAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
