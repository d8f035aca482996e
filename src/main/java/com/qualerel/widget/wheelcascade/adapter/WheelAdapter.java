package com.qualerel.widget.wheelcascade.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Data source for a wheel: item count, a view per index, and observers of data changes.
 */
public interface WheelAdapter {
    /**
     * 返回数据实例数目
     *
     * @return
     */
    public int getItemCount();

    /**
     * 返回指定位置的视图
     *
     * @param index
     * @param convertView
     * @param parent
     * @return
     */
    public View getItemView(int index, View convertView, ViewGroup parent);

    /**
     * AbstractWheelAdapter returns null here by default, so callers must handle null.
     */
    public View getEmptyView(View convertView, ViewGroup parent);

    /**
     * 注册观察数据变化的观察者对象
     *
     * @param observer
     */
    public void registerObserver(DataSetObserver observer);

    /**
     * 取消注册观察数据变化的观察者对象
     *
     * @param observer
     */
    public void unregisterObserver(DataSetObserver observer);

}
