package com.qualerel.widget.wheelcascade.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;
import java.util.List;

/**
 * 滚轮适配器的抽象类。 视图实现: 1.简单的视图
 */
public abstract class AbstractWheelAdapter implements WheelAdapter {
    /**
     * 适配器观察者通知
     */
    private List<DataSetObserver> mDataSetObservers;

    // Observable methods

    @Override
    public View getEmptyView(View convertView, ViewGroup parent) {
        // The default empty view is null, so callers must accept null unless a subclass overrides
        // this.
        return null;
    }

    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     *
     * @param observer the object that gets notified when the data set changes.
     */
    @Override
    public void registerObserver(DataSetObserver observer) {
        // The list is created on first registration, and unregistering before that does nothing.
        // Duplicates are kept, and remove drops one occurrence.
        if (mDataSetObservers == null) {
            mDataSetObservers = new LinkedList<DataSetObserver>();
        }

        this.mDataSetObservers.add(observer);
    }

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerObserver}.
     *
     * @param observer the object to unregister.
     */
    @Override
    public void unregisterObserver(DataSetObserver observer) {
        if (this.mDataSetObservers != null) {
            this.mDataSetObservers.remove(observer);
        }
    }
}
