/*
 * List entry for one city name with a title and a click listener. Its view is the line view item
 * layout, inflated and cast, so that layout's root must be a CityCell.
 */
package com.lanvedor.service.module.citylist.model;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvedor.R;
import com.lanvedor.service.module.citylist.CityClickListener;
import com.lanvedor.service.module.citylist.view.CityCell;

public class LineItem extends ListItem {

    public String cityName;
    public String title;
    public CityClickListener callback;

    public LineItem(String city, String title, CityClickListener callback) {
        super();
        this.cityName = city;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public CityCell createView(Context context, ViewGroup parent) {
        return (CityCell) inflateView(context, R.layout.city_line_view_item, parent);
    }
}
