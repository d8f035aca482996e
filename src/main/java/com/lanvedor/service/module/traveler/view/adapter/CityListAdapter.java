/*
 * Feeds a ListView with one text row per string in the given list, optionally drawing one chosen
 * row's text in a highlight colour. getView inflates the row layout only when no recycled view is
 * offered and caches its views in a CityViewHolder stored as the view's tag. It then sets colour,
 * text and divider on every call, so a recycled row never keeps an earlier row's state.
 */
package com.lanvedor.service.module.traveler.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;

import java.util.ArrayList;

/**
 * 自定义列表Adapter.
 * </p>
 * 支持数据中指定行高亮显示.
 */
public class CityListAdapter extends BaseAdapter {

    /**
     * Only the three-argument constructor sets this, so with the two-argument constructor no row
     * is highlighted even though highlightIndex defaults to 0.
     */
    private boolean highlightEnabled = false;
    
    private int highlightIndex;
    
    private LayoutInflater inflater;

    private Context context;

    private ArrayList<String> items;

    class CityViewHolder {
        TextView titleView;

        ImageView iconView;
        TextView divider;
    }

    public CityListAdapter(Context context, ArrayList<String> items) {
        this.context = context;
        this.items = items;
    }

    public CityListAdapter(Context context, ArrayList<String> items, int highlightIndex) {
        this.context = context;
        this.items = items;
        this.highlightIndex = highlightIndex;
        highlightEnabled = true;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Returns the boxed position, not the string at that position.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityViewHolder holder;
        if (convertView == null) {
            holder = new CityViewHolder();

            // The inflater is fetched from the context the first time a row must be inflated and
            // reused afterwards.
            if (inflater == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            convertView = inflater.inflate(R.layout.traveler_list_city_item, null);

            holder.titleView = (TextView) convertView.findViewById(R.id.list_item_tv);
            holder.iconView = (ImageView) convertView.findViewById(R.id.list_item_iv);
            holder.divider = (TextView) convertView.findViewById(R.id.tv_line);

            convertView.setTag(holder);
        } else {
            holder = (CityViewHolder) convertView.getTag();
        }
        // Both branches hide the icon and set a text colour, so a view that was highlighted is
        // reset when it is reused for another row.
        if (highlightEnabled && highlightIndex == position) {
            holder.iconView.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.main_blue));
        } else {
            holder.iconView.setVisibility(View.GONE);
            holder.titleView.setTextColor(context.getResources().getColor(R.color.main_primary));
        }

        holder.titleView.setText(items.get(position));

        // The divider is hidden only for position 0 and shown for every other row.
        if(position == 0 ){
            holder.divider.setVisibility(View.GONE);
        }else{
            holder.divider.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
}
