/*
 * List entry that holds a list of city names, one city name and a click listener. Its view is the
 * current city item layout, inflated and cast to CityCell, so that layout's root must be a
 * CityCell.
 */
package com.lanvedor.service.module.citylist.model;

import android.content.Context;
import android.view.ViewGroup;

import com.lanvedor.R;
import com.lanvedor.service.module.citylist.CityClickListener;
import com.lanvedor.service.module.citylist.view.CityCell;

import java.util.List;

public class CurrentCityItem extends ListItem {

    public List<String> cities;
    public String cityName;
    public CityClickListener callback;

    public CurrentCityItem(List<String> cities, String cityName, CityClickListener callback) {
        this.cities = cities;
        this.cityName = cityName;
        this.callback = callback;
    }

    @Override
    public CityCell createView(Context context, ViewGroup parent) {
        return (CityCell) inflateView(context, R.layout.city_current_view_item, parent);
    }

}
