/*
 * Fills rows of a list of all-day events: getLayoutId names the row layout, and bindView finds the
 * row's icon and text views and fills them from the event's image id and name.
 */
package com.lanvedor.calendar.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.entity.obj.WeekViewEvent;
import com.qualerel.widget.adapter.BaseListAdapter;

public class AllDayEventAdapter extends BaseListAdapter<WeekViewEvent>
{
    public AllDayEventAdapter(Context context)
    {
        super(context);
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.all_day_item_view;
    }

    @Override
    protected void bindView(View convertView, WeekViewEvent item, int pos)
    {
        TextView tvContent = (TextView) findView(convertView, R.id.tv_content);
        ImageView imageView = (ImageView) findView(convertView, R.id.iv_icon);
        // The value of getImageID is used directly as a drawable resource id.
        imageView.setImageResource(item.getImageID());
        tvContent.setText(item.getName());
    }
}
