/*
 * Fills a sidebar list of trip categories, each row showing the type title and, when the count is
 * non-empty, the count followed by 项行程. Only the row at position 1 can show the completed icon,
 * and only while showCompleted is true. setCompletedVisible toggles it and redraws the list.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.entity.obj.MyTripCountObj;
import com.qualerel.widget.adapter.BaseListAdapter;

import java.util.ArrayList;

/**
 * 我的行程侧边栏Adapter
 */
public class TripCountAdapter extends BaseListAdapter<MyTripCountObj> {
	private boolean showCompleted = false;
	/**
	 * Reassigned on every bind, so it refers to the icon of the most recently bound row.
	 */
	private ImageView completedIcon;

	public TripCountAdapter(Context context, ArrayList<MyTripCountObj> list) {
		super(context, list);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.drawer_item_layout;
	}

	@Override
	protected void bindView(View convertView, MyTripCountObj object, int position) {
		TextView typeText = findView(convertView, R.id.tv_title);
		TextView itemCountsText = findView(convertView, R.id.tv_count);
		completedIcon = findView(convertView, R.id.iv_completed);

		typeText.setText(object.type);

		// An empty or null count leaves the text blank instead of showing the suffix alone.
		if (!TextUtils.isEmpty(object.count)) {
			itemCountsText.setText(object.count + "项行程");
		} else {
			itemCountsText.setText("");
		}

		// 是否显示"已完成行程"前的icon
		completedIcon.setVisibility(position == 1 && showCompleted ? View.VISIBLE : View.GONE);
	}

	public void setCompletedVisible(boolean showCompleted) {
		this.showCompleted = showCompleted;
		notifyDataSetChanged();
	}

	public boolean isCompletedVisible() {
		return showCompleted;
	}

}
