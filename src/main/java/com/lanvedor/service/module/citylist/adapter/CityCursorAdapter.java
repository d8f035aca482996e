/*
 * Binds cursor rows to list items: each row inflates the city select list item layout, shows the
 * string from the one column named at construction, and gets a selector background. The adapter
 * starts with a null cursor, so it shows no rows until a cursor is supplied.
 */
package com.lanvedor.service.module.citylist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvedor.R;

public class CityCursorAdapter extends CursorAdapter {
    private String columnName;

    public CityCursorAdapter(Context context, String key) {
        super(context, null, 0);
        this.columnName = key;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv = (TextView) view.findViewById(R.id.list_search_item);
        int col = cursor.getColumnIndex(columnName);
        String str = cursor.getString(col);
        tv.setText(str);
        view.setBackgroundResource(R.drawable.selector_cell_down_line);
    }

    @SuppressLint("InflateParams")
	@Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with a null parent means the root's XML layout params are not applied.
        return LayoutInflater.from(context).inflate(R.layout.city_select_list_item, null);
    }
}
