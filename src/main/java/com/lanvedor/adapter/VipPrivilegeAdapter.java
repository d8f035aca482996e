/*
 * Backs an adapter view of privilege entries, each cell an image loaded through ImageLoader above
 * a caption. The cell image size is computed once at construction and applied when a cell view is
 * first inflated. Recycled views keep that size and only get new content. getCount treats a null
 * list as empty.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.entity.resbody.VipPrivilegeInfoResBody;
import com.qualerel.image.ImageLoader;
import com.qualerel.utils.ui.DensityUtils;

import java.util.ArrayList;

public class VipPrivilegeAdapter extends BaseAdapter {

	private ImageLoader imageLoader;
	public ArrayList<VipPrivilegeInfoResBody.ImageTextObj> items;
	private Context context;
	private int itemWidth;
	private int itemHeight;

	public VipPrivilegeAdapter(Context context, ArrayList<VipPrivilegeInfoResBody.ImageTextObj> items) {
		this.items = items;
		this.context = context;

		imageLoader = ImageLoader.getInstance();
		initSizes();
	}

	/**
	 * Width is 120 dp converted by DensityUtils.dipToPx, and height is three quarters of it
	 * truncated to int: 240 px wide gives 180 px high.
	 */
	private void initSizes() {
		itemWidth = DensityUtils.dipToPx(context, 120f);
		itemHeight = (int) (itemWidth * 0.75f);
	}

	private void bindItem(ImageTextHolder holder, VipPrivilegeInfoResBody.ImageTextObj item) {
		// A null entry leaves whatever a recycled view showed before.
		if (item != null) {
			imageLoader.displayImage(item.imageUrl, holder.imageView, R.drawable.icon_default_rounded, itemWidth, itemHeight);
			holder.textView.setText(item.content);
		}
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int i) {
		return items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The position doubles as the id.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		ImageTextHolder holder;
		// Views and child lookups are created only for a new cell; a recycled convertView brings
		// its holder back from its tag.
		if (convertView == null) {
			holder = new ImageTextHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_service_picture_item, null, false);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_service);
			holder.textView = (TextView) convertView.findViewById(R.id.tv_service);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemHeight);
			holder.imageView.setLayoutParams(layoutParams);
			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder) convertView.getTag();
		}
		bindItem(holder, items.get(i));
		return convertView;
	}

	private class ImageTextHolder {
		ImageView imageView;
		TextView textView;
	}

}
