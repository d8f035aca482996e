/*
 * Shows an array of strings as a column of text rows whose heights can be stretched to fill a
 * known total height. When totalHeight is positive, getView splits that height minus 10dp among
 * all rows, and the leftover pixels go to the first rows. Otherwise rows keep their layout height.
 */
package com.lanvedor.service.module.traveler.view.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.application.LanveDorApplication;
import com.qualerel.utils.ui.DensityUtils;

public class NationalityListAdapter extends BaseAdapter {

    private String[] items;
    private LayoutInflater inflater;
    public int selectedIndex = -1;
    public int totalHeight = 0;
    public int margin = 0;
    public NationalityListAdapter(LayoutInflater inflater, String[] alphabets) {
        this.inflater=inflater;
        this.items = alphabets;
    }
    
    @Override
    public int getCount() {
        return items == null ? 0 : items.length;
    }
    
    @Override
    public Object getItem(int arg0) {
        return arg0;
    }
    
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call, and convertView is not reused.
        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.nationality_list_item, null);
        TextView textView = (TextView) layout
                .findViewById(R.id.tv_text);
        if(totalHeight > 0) {
            int NeedHeight = totalHeight - DensityUtils.dip2px(
                    LanveDorApplication.getApplication().getApplicationContext(), 10.0F);
            int listNumber = getCount();
            // Example: with totalHeight 530px and 10dp equal to 30px, 500px remain. With 26 rows
            // each row gets 19px and the remainder is 6, so rows 0 to 5 get 20px and the heights
            // sum back to 500.
            int height = NeedHeight / listNumber;
            int arg = NeedHeight % listNumber;
            // 余下的高度分给前面的行，每行多 1 像素
            if(arg != 0 && position < arg) {
                height = height + 1;
            }
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            textView.setLayoutParams(param);
        }
        textView.setText(items[position]);
        return layout;
    }

}
