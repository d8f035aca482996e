/*
 * Base for list entries: each subclass builds its own row view. inflateView inflates a layout
 * using the parent's layout params without attaching it, then casts the root to CityCell.
 */
package com.lanvedor.service.module.citylist.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanvedor.service.module.citylist.view.CityCell;

public abstract class ListItem {

    public boolean visible = true;

    public abstract CityCell createView(Context context, ViewGroup parent);

    protected static CityCell inflateView(Context context, int resource, ViewGroup parent) {
        return (CityCell) LayoutInflater.from(context).inflate(resource, parent, false);
    }
}
