package com.qualerel.widget.adapter;

/**
 * List adapter built without a context; subclasses override getView() and read dataList.
 */
public abstract class SimpleBaseAdapter<T> extends BaseListAdapter<T> {

    public SimpleBaseAdapter() {
        super();
    }
}
