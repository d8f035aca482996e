package com.lanvedor.service.module.citylist.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanvedor.service.module.citylist.model.CurrentCityItem;
import com.lanvedor.service.module.citylist.model.GridItem;
import com.lanvedor.service.module.citylist.model.LineItem;
import com.lanvedor.service.module.citylist.model.ListItem;
import com.lanvedor.service.module.citylist.view.CityCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the city list items: each item makes its own cell, and a recycled cell of the same kind
 * is filled again.
 */
public class CityListAdapter extends BaseAdapter {

    private static final int TYPE_TITLE = 0;
    private static final int TYPE_LINE = 1;
    private static final int TYPE_GRID = 2;
    private static final int TYPE_CURRENT = 3;

    private final Context context;
    private final List<ListItem> items;

    public CityListAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.items = items == null ? new ArrayList<ListItem>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ListItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = items.get(position);
        if (item instanceof LineItem) {
            return TYPE_LINE;
        } else if (item instanceof GridItem) {
            return TYPE_GRID;
        } else if (item instanceof CurrentCityItem) {
            return TYPE_CURRENT;
        }
        return TYPE_TITLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListItem item = items.get(position);
        CityCell cell;
        if (convertView instanceof CityCell) {
            cell = (CityCell) convertView;
        } else {
            cell = item.createView(context, parent);
            cell.bindViews();
        }
        cell.setObject(item);
        View view = (View) cell;
        view.setVisibility(item.visible ? View.VISIBLE : View.GONE);
        return view;
    }
}
