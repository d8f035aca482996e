/*
 * Shows library categories as collapsible sections, each holding one inflated row per library item
 * that toggles an arrow mark on tap. Tapped selections collect in categoryItemsMap, keyed by the
 * category's libraryCategoryDesc, and getCategoryItems hands out that live map. Because rows are
 * rebuilt on every bind, the map is the only record of selection, and each arrow is redrawn from
 * it. Expanded state lives only in the holder's view visibility, not in the category data.
 */
package com.lanvedor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.entity.resbody.JourneyStoreListResBody;
import com.qualerel.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class JourneyStoreCategoryAdapter extends RecyclerView.Adapter<JourneyStoreCategoryAdapter.CategoryHolder> {
	private final LayoutInflater inflater;
	private ArrayList<JourneyStoreListResBody.JourneyStoreListCategoryObj> categories;
	private Activity activity;

	/**
	 * The LinkedHashMap keeps categories in the order of their first selection tap; categories
	 * with the same description share one entry.
	 */
	private HashMap<String, ArrayList<JourneyStoreListResBody.JourneyListLibItemObj>> categoryItemsMap = new LinkedHashMap<String, ArrayList<JourneyStoreListResBody.JourneyListLibItemObj>>();

	public JourneyStoreCategoryAdapter(Activity activity, ArrayList<JourneyStoreListResBody.JourneyStoreListCategoryObj> categories) {
		this.activity = activity;
		this.categories = categories;
		inflater = LayoutInflater.from(this.activity);
	}

	/**
	 * Item rows are rebuilt on every bind. removeAllViews comes first so a recycled holder does
	 * not keep another category's rows. New rows take their arrow visibility from the
	 * selections kept in the map.
	 */
	private void bindItems(final CategoryHolder holder, final JourneyStoreListResBody.JourneyStoreListCategoryObj category) {
		holder.containerLayout.removeAllViews();
		List<JourneyStoreListResBody.JourneyListLibItemObj> items = category.journeyListLibraryItemResults;
		if (CollectionUtils.size(items) > 0) {
			for (int index = 0; index < items.size(); index++) {
				final JourneyStoreListResBody.JourneyListLibItemObj item = items.get(index);
				// With no parent passed, the row's root layout attributes are not applied, and
				// addView on the container supplies default params.
				final View itemView = inflater.inflate(R.layout.journey_store_item_layout, null);
				TextView itemDesText = (TextView) itemView.findViewById(R.id.tv_item_desc);
				final ImageView arrowView = (ImageView) itemView.findViewById(R.id.iv_arrow);
				View bottomLine = itemView.findViewById(R.id.bottom_line);

				itemDesText.setText(item.libraryItemDesc);
				ArrayList<JourneyStoreListResBody.JourneyListLibItemObj> savedItems = categoryItemsMap.get(category.libraryCategoryDesc);
				arrowView.setVisibility(savedItems != null && savedItems.contains(item) ? View.VISIBLE : View.GONE);

				bottomLine.setVisibility(index == items.size() - 1 ? View.GONE : View.VISIBLE);
				itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The arrow's current visibility is the toggle state: visible means
						// selected.
						int visibility = arrowView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
						arrowView.setVisibility(visibility);
						// The list is fetched or created, changed, then put back under the
						// category's description. Deselecting the last item leaves an empty list
						// in the map rather than removing the key.
						ArrayList<JourneyStoreListResBody.JourneyListLibItemObj> selectedItems = categoryItemsMap.get(category.libraryCategoryDesc);
						if (selectedItems == null) {
							selectedItems = new ArrayList<JourneyStoreListResBody.JourneyListLibItemObj>();
						}
						if (visibility == View.VISIBLE) {
							selectedItems.add(item);
						} else if (CollectionUtils.size(selectedItems) > 0) {
							selectedItems.remove(item);
						}
						categoryItemsMap.put(category.libraryCategoryDesc, selectedItems);
					}
				});
				holder.containerLayout.addView(itemView);
			}
		}
	}

	@Override
	public int getItemCount() {
		return CollectionUtils.size(categories);
	}

	public CategoryHolder inflateHolder(ViewGroup parent, int viewType) {
		View rootView = inflater.inflate(R.layout.journey_store_category_layout, parent, false);
		return new CategoryHolder(rootView);
	}

	@Override
	public void onBindViewHolder(CategoryHolder holder, int position) {
		bindHolder(holder, position);
	}

	public void bindHolder(final CategoryHolder holder, int position) {
		final JourneyStoreListResBody.JourneyStoreListCategoryObj category = categories.get(position);
		holder.categoryText.setText(category.libraryCategoryDesc);

		holder.headLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the header shows or hides the item container and the header divider
				// together. It also turns the arrow to -180 degrees when open, or back to 0 when
				// closed, over 400 ms.
				int visibility = holder.containerLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
				holder.containerLayout.setVisibility(visibility);
				holder.headLine.setVisibility(visibility);

				holder.arrowIcon.animate().rotation(visibility == View.VISIBLE ? -180 : 0).setDuration(400).start();
			}
		});
		bindItems(holder, category);
		if (position == 0) {
			holder.arrowIcon.performClick();
		}
	}

	/**
	 * The reference is replaced without clearing categoryItemsMap, so selections carry over to any
	 * new category with the same description.
	 */
	public void setCategories(ArrayList<JourneyStoreListResBody.JourneyStoreListCategoryObj> categories) {
		this.categories = categories;
		notifyDataSetChanged();
	}

	@Override
	public CategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	public HashMap<String, ArrayList<JourneyStoreListResBody.JourneyListLibItemObj>> getCategoryItems() {
		return categoryItemsMap;
	}

	public static class CategoryHolder extends RecyclerView.ViewHolder {
		public TextView categoryText;
		public ImageView arrowIcon;
		public View headLine;
		public LinearLayout containerLayout;
		public RelativeLayout headLayout;

		public CategoryHolder(View itemView) {
			super(itemView);
			categoryText = (TextView) itemView.findViewById(R.id.tv_category_desc);
			arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
			headLine = itemView.findViewById(R.id.head_line);
			containerLayout = (LinearLayout) itemView.findViewById(R.id.ll_list_category_container);
			headLayout = (RelativeLayout) itemView.findViewById(R.id.rl_head);
		}
	}
}
