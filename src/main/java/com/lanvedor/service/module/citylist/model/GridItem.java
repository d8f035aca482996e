/*
 * List entry for a grid of city names with a title and a click listener. createView inflates the
 * grid line layout as a GridLineView and adjusts it using two settings that must be set before the
 * view is created.
 */
package com.lanvedor.service.module.citylist.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.R;
import com.lanvedor.service.module.citylist.CityClickListener;
import com.lanvedor.service.module.citylist.view.CityCell;
import com.lanvedor.service.module.citylist.view.GridLineView;

import java.util.ArrayList;
import java.util.List;

public class GridItem extends ListItem {
    /**
     * When true, the first grid cell's width becomes WRAP_CONTENT so it sizes to its text.
     */
    private boolean wrapItems;
    private int cellNum;

    /**
     * The constructor replaces this empty list with its argument, which may be null.
     */
    public List<String> cities = new ArrayList<String>();
    public String title;
    public CityClickListener callback;

    public GridItem(List<String> cities, String title, CityClickListener callback) {
        this.cities = cities;
        this.title = title;
        this.callback = callback;
    }

    @Override
    public CityCell createView(Context context, ViewGroup parent) {
        GridLineView cell = (GridLineView) inflateView(context, R.layout.city_grid_line_view, parent);
        if (wrapItems) {
            View c = cell.findViewById(R.id.tv_grid_view_item_a);
            ViewGroup.LayoutParams lp = c.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            c.setLayoutParams(lp);
        }

        // Only a count of 2 changes the layout: it passes the count to the view and hides the
        // third cell. Any other value, including the default 0, leaves the layout as inflated.
        if (cellNum == 2) {
            cell.setCellNum(cellNum);
            cell.findViewById(R.id.tv_grid_view_item_c).setVisibility(View.GONE);
        }

        return cell;
    }

    public void setCellNum(int cellNum) {
        this.cellNum = cellNum;
    }

    public void setWrapItems(boolean wrapItems) {
        this.wrapItems = wrapItems;
    }

}
