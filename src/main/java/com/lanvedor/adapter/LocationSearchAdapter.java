/*
 * Lists location search tips of the imported Tip type, each row showing the name, a
 * district-plus-address line and a divider. setTips swaps in the whole list. Taps go to an
 * optional OnTipClickListener along with the tip and its position.
 */
package com.lanvedor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.lanvedor.R;

import java.util.List;

public class LocationSearchAdapter extends RecyclerView.Adapter<LocationSearchAdapter.TipHolder> {
	private Activity activity;
	private List<Tip> tips;
	private OnTipClickListener listener;

	public LocationSearchAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getItemCount() {
		// A null list, as before the first setTips, counts as empty.
		return tips == null ? 0 : tips.size();
	}

	public TipHolder inflateHolder(ViewGroup parent, int viewType) {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.location_search_item_layout, parent, false);
		return new TipHolder(rootView);
	}

	@Override
	public void onBindViewHolder(TipHolder holder, int position) {
		bindHolder(holder, position);
	}

	public void setListener(OnTipClickListener listener) {
		this.listener = listener;
	}

	public void bindHolder(TipHolder holder, final int position) {
		final Tip tip = tips.get(position);
		holder.nameText.setText(tip.getName());
		// Joins getDistrict() then getAddress() with no separator and skips either when empty. If
		// both are empty, the address line is hidden.
		String districtAddress = "";
		// Example: district "D" and address "A" give "DA"; district "D" with an empty address
		// gives "D".
		if (!TextUtils.isEmpty(tip.getDistrict())) {
			districtAddress += tip.getDistrict();
		}
		if (!TextUtils.isEmpty(tip.getAddress())) {
			districtAddress += tip.getAddress();
		}
		holder.addressText.setText(districtAddress);

		holder.addressText.setVisibility(TextUtils.isEmpty(districtAddress) ? View.GONE : View.VISIBLE);

		// The last row hides its divider.
		holder.bottomLine.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);

		// position is captured at bind time, so the listener receives the index the row had when
		// it was last bound.
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onTipClicked(tip, position);
				}
			}
		});
	}

	/**
	 * Stores the caller's list itself and redraws every row.
	 */
	public void setTips(List<Tip> tips) {
		this.tips = tips;
		notifyDataSetChanged();
	}

	@Override
	public TipHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return inflateHolder(parent, viewType);
	}

	static class TipHolder extends RecyclerView.ViewHolder {
		public TextView nameText;
		public TextView addressText;
		public View bottomLine;

		public TipHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.tv_name);
			addressText = (TextView) itemView.findViewById(R.id.tv_address);
			bottomLine = itemView.findViewById(R.id.bottom_line);
		}
	}

	public interface OnTipClickListener {
		void onTipClicked(Tip tip, int position);
	}
}
