package com.qualerel.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a data list. Subclasses either give a row layout through getLayoutId() and
 * fill it in bindView()/bindItem(), or override getView() themselves.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected Context mContext;
    protected LayoutInflater inflater;
    protected List<T> dataList;

    public BaseListAdapter() {
        this(null, null);
    }

    public BaseListAdapter(Context context) {
        this(context, null);
    }

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.mContext = context;
        this.inflater = context == null ? null : LayoutInflater.from(context);
        this.dataList = list == null ? new ArrayList<T>() : list;
    }

    /**
     * Replaces the rows with the given list (kept by reference; null means no rows) and redraws.
     */
    public void setData(List<T> list) {
        this.dataList = list == null ? new ArrayList<T>() : list;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return dataList;
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public T getItem(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Row layout inflated by the default getView(); subclasses that override getView() need not
     * give one.
     */
    protected int getLayoutId() {
        return 0;
    }

    /**
     * Fills a row. The default hands on to bindItem().
     */
    protected void bindView(View convertView, T item, int position) {
        bindItem(convertView, item, position);
    }

    /**
     * Fills a row, for subclasses that override neither getView() nor bindView().
     */
    protected void bindItem(View view, T item, int position) {
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater layoutInflater = inflater != null ? inflater : LayoutInflater.from(parent.getContext());
            convertView = layoutInflater.inflate(getLayoutId(), parent, false);
        }
        bindView(convertView, getItem(position), position);
        return convertView;
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findView(View parent, int id) {
        return (V) parent.findViewById(id);
    }
}
