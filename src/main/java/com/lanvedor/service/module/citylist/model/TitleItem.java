/*
 * Section header entry holding a title. Its callback is not set by the constructor and stays null
 * unless assigned. Its view is inflated from the title view item layout as a CityCell.
 */
package com.lanvedor.service.module.citylist.model;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvedor.R;
import com.lanvedor.service.module.citylist.CityClickListener;
import com.lanvedor.service.module.citylist.view.CityCell;

public class TitleItem extends ListItem {

    public String title;

    public CityClickListener callback;

    public TitleItem(String title) {
        super();
        this.title = title;
    }

    @Override
    public CityCell createView(Context context, ViewGroup parent) {
        return (CityCell) inflateView(context, R.layout.city_title_view_item, parent);
    }
}
