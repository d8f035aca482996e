/*
 * Backs a ViewPager with a list of items. Subclasses build the page views, while this base class
 * maps each position to a list entry, treats the page view itself as the page key, and removes
 * destroyed pages from the container.
 */
package com.lanvedor.service.module.photopick;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class PhotoPagerAdapter<T> extends PagerAdapter {

    private List<T> items;

    public PhotoPagerAdapter(List<T> itemList) {
        this.items = itemList;
    }

    public T getItemAt(int index) {
        return items.get(index);
    }

    public T getItem(int index) {
        return getItemAt(index);
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as changed makes the pager rebuild all pages on
        // notifyDataSetChanged instead of keeping stale ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
