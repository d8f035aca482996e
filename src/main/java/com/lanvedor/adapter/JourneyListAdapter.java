/*
 * Displays journey items read-only: each text field is disabled, long presses are swallowed, and a
 * checkbox per row writes straight into the item's isSelected. The other methods work on those
 * flags. selectAll sets every item, markSelected stamps selected items with a finish flag, and
 * removeSelected deletes them, and each then redraws the whole list. setItems keeps the caller's
 * list itself, so removals change that list and getItems returns the same object.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.lanvedor.R;
import com.lanvedor.entity.obj.JourneyListItemObj;
import com.lanvedor.util.TripUtils;
import com.qualerel.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class JourneyListAdapter extends RecyclerView.Adapter<JourneyListAdapter.JourneyItemHolder> {
	private Context context;
	private List<JourneyListItemObj> items = new ArrayList<JourneyListItemObj>();

	public JourneyListAdapter(Context activity) {
		this.context = activity;
	}

	@Override
	public int getItemCount() {
		return CollectionUtils.size(items);
	}

	public JourneyItemHolder inflateHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(context).inflate(R.layout.journey_list_item, parent, false);
		return new JourneyItemHolder(rootView);
	}

	public void bindHolder(final JourneyItemHolder holder, int position) {
		final JourneyListItemObj item = items.get(position);
		holder.bottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

		// A finishFlag of exactly "1" gets the disabled color; any other value, including null,
		// gets the primary color.
		holder.descEditText.setTextColor("1".equals(item.finishFlag) ? context.getResources().getColor(R.color.main_disable) :
				context.getResources().getColor(R.color.main_primary));
		holder.descEditText.setText(item.listItemDesc);
		// Returning true consumes the long press so it goes no further.
		holder.descEditText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		});
		holder.descEditText.setEnabled(false);
		holder.descEditText.clearFocus();
		TripUtils.addEmojiFilter(context, holder.descEditText);

		// Detaching first keeps setChecked from writing this row's state into the item that a
		// recycled holder was bound to before.
		holder.selectBox.setOnCheckedChangeListener(null);
		holder.selectBox.setChecked(item.isSelected);
		// A new two-state drawable is built on each bind: checked shows the selected icon, and the
		// negated attribute matches the unchecked state.
		StateListDrawable stateListDrawable = new StateListDrawable();
		stateListDrawable.addState(new int[]{android.R.attr.state_checked}, context.getResources().getDrawable(R.drawable.icon_radiobutton_selected));
		stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, context.getResources().getDrawable(R.drawable.icon_radiobutton_reset));
		holder.selectBox.setCompoundDrawablesWithIntrinsicBounds(stateListDrawable, null, null, null);

		holder.selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.isSelected = isChecked;
			}
		});
	}

	/**
	 * Every selected item gets finishFlag and loses its selection. Unselected items keep their
	 * flag.
	 */
	public void markSelected(String finishFlag) {
		for (JourneyListItemObj item : items) {
			if (item.isSelected) {
				item.finishFlag = finishFlag;
				item.isSelected = false;
			}
		}
		notifyDataSetChanged();
	}

	public void setItems(List<JourneyListItemObj> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	public void selectAll(boolean isSelected) {
		for (JourneyListItemObj item : items) {
			item.isSelected = isSelected;
		}
		notifyDataSetChanged();
	}

	@Override
	public JourneyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(JourneyItemHolder holder, int position) {
		bindHolder(holder, position);
	}

	public List<JourneyListItemObj> getItems() {
		return items;
	}

	public void removeSelected() {
		// Walks from the end so a removal never shifts an index not yet visited; for [sel, open,
		// sel], index 2 and then index 0 are removed, leaving [open].
		for (int position = CollectionUtils.size(items); position > 0; position--) {
			boolean isSelected = items.get(position - 1).isSelected;
			if (isSelected) {
				items.remove(position - 1);
			}
		}
		notifyDataSetChanged();
	}

	class JourneyItemHolder extends RecyclerView.ViewHolder {
		EditText descEditText;
		CheckBox selectBox;
		View bottomLine;

		JourneyItemHolder(View itemView) {
			super(itemView);
			descEditText = (EditText) itemView.findViewById(R.id.journey_list_item);
			selectBox = (CheckBox) itemView.findViewById(R.id.cb_select);
			bottomLine = itemView.findViewById(R.id.bottom_line);
		}
	}

}
