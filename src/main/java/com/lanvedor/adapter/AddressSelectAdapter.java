/*
 * Renders each address as a list row showing name, phone and a composed address line, with an
 * optional select checkbox and an edit icon. Both controls report through the same
 * OnAddressActionListener callback, and each sets the address's isEdit flag first so the receiver
 * can tell a selection from an edit request. A row is checked when its addressId matches
 * selectedAddressId.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.address.entity.obj.AddressObject;
import com.qualerel.widget.adapter.BaseListAdapter;

public class AddressSelectAdapter extends BaseListAdapter<AddressObject> {

	private OnAddressActionListener listener;
	private boolean showCheckBox;
	private String selectedAddressId;

	public AddressSelectAdapter(Context context, boolean showCheckBox, OnAddressActionListener listener) {
		super(context);
		this.listener = listener;
		this.showCheckBox = showCheckBox;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.mail_information_item;
	}

	@Override
	protected void bindView(View convertView, final AddressObject address, int position) {
		CheckBox selectBox = findView(convertView, R.id.cb_select);
		TextView nameTextView = findView(convertView, R.id.tv_name);
		TextView phoneTextView = findView(convertView, R.id.tv_phone);
		TextView addressTextView = findView(convertView, R.id.tv_address);
		ImageView editImage = findView(convertView, R.id.iv_update);

		// showCheckBox is fixed at construction, so every row shows or hides the box alike.
		selectBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);

		nameTextView.setText(address.name);
		phoneTextView.setText(address.mobile);
		String addressString;
		// When province and city are equal only the city is printed, followed by 市; otherwise the
		// province gets 省 and the city 市. Example: province "A", city "A", region "R", street "S"
		// gives "A市RS".
		if (TextUtils.equals(address.province, address.city)) {
			addressString = String.format("%s市%s%s", address.city, address.region, address.streetAddress);
		} else {
			addressString = String.format("%s省%s市%s%s", address.province, address.city, address.region, address.streetAddress);
		}
		addressTextView.setText(addressString);

		// Detaching the listener first keeps setChecked on a recycled row from firing the callback
		// bound for the previous address.
		selectBox.setOnCheckedChangeListener(null);
		selectBox.setChecked(TextUtils.equals(selectedAddressId, address.addressId));

		selectBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only a change to checked is reported; unchecking a box does nothing.
				if (isChecked) {
					if (listener != null) {
						address.isEdit = false;
						listener.onAddressAction(address);
					}
				}
			}
		});
		editImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				address.isEdit = true;
				listener.onAddressAction(address);
			}
		});

	}

	/**
	 * Does not refresh the list, so rows already on screen keep their old check state until they
	 * are rebound.
	 */
	public void setSelectedAddressId(String selectedAddressId) {
		this.selectedAddressId = selectedAddressId;
	}

	public interface OnAddressActionListener {
		void onAddressAction(AddressObject address);
	}
}
