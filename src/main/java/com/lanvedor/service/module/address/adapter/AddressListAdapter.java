/*
 * Backs a selectable list of receiver addresses. setAddresses supplies the list, and getView binds
 * each AddressObject into a recycled row. In checkable mode, tapping a row stores that row's
 * addressId in selectedId and redraws the list so the check mark moves to it. getSelectedAddress
 * maps selectedId back to its object, and setSelectedId can mark a row as checked before the list
 * is shown.
 */
package com.lanvedor.service.module.address.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.address.entity.obj.AddressObject;

import java.util.ArrayList;

public class AddressListAdapter extends BaseAdapter{
	private LayoutInflater inflater;
	private ArrayList<AddressObject> addresses=new ArrayList<>();
	/**
	 * Holds the addressId of the checked row; getView compares each row against it and
	 * getSelectedAddress searches by it.
	 */
	private String               	 selectedId;
	private boolean 			 	 checkable;
	private AddressSelectListener selectListener;
	private AddressSelectListener editListener;
	public interface AddressSelectListener {
		void onEditClick(AddressObject selected);
	}
	public AddressListAdapter(Context context,boolean checkable) {
		inflater=LayoutInflater.from(context);
		this.checkable=checkable;
	}

	/**
	 * Scans the rows in order for the first addressId equal to selectedId; TextUtils.equals also
	 * matches when both are null, and null is returned when no row matches.
	 */
	public AddressObject getSelectedAddress(){
		AddressObject selected=null;
		for(int i=0;i<addresses.size();i++){
			selected=addresses.get(i);
			if(TextUtils.equals(selected.addressId, selectedId)){
				return selected;
			}
		}
		return null;
	}
	public AddressObject getAddress(int index){
		return addresses.get(index);
	}
	public void setSelectListener(AddressSelectListener listener){
		selectListener=listener;
	}
	public void setSelectedId(String id){
		selectedId=id;
	}

	/**
	 * Keeps the given list itself rather than a copy, so later changes to it show up on the next
	 * redraw.
	 */
	public void setAddresses(ArrayList<AddressObject> addressList){
		addresses=addressList;
	}

	public void setEditListener(AddressSelectListener listener){
		editListener=listener;
	}
	@Override
	public int getCount() {
		// A null list is treated as empty rather than failing.
		return addresses==null?0:addresses.size();
	}

	@Override
	public Object getItem(int index) {
		return getAddress(index);
	}

	@Override
	public long getItemId(int index) {
		// The row position doubles as the id, so ids are not stable across list changes.
		return index;
	}

	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		ViewHolder holder=null;
		// Inflates and looks up child views only for a new row; recycled rows reuse the ViewHolder
		// kept in the tag.
		if(view==null){
			holder=new ViewHolder();
			view=inflater.inflate(R.layout.address_list_item, null);
			holder.editView=(ImageView)view.findViewById(R.id.img_edit);
			holder.checkView=(ImageView) view.findViewById(R.id.img_check);
			holder.nameView=(TextView)view.findViewById(R.id.tv_name);
			holder.mobileView=(TextView)view.findViewById(R.id.tv_mobile);
			holder.addressView=(TextView)view.findViewById(R.id.tv_address);
			holder.lineView=(TextView)view.findViewById(R.id.tv_line);
			view.setTag(holder);
		}else{
			holder=(ViewHolder)view.getTag();
		}
		final AddressObject address=getAddress(index);
		holder.nameView.setText(address.name);
		holder.mobileView.setText(address.mobile);
		
		String addressStr="";
		String province=address.province;
		String city=address.city;
		String area=address.region;
		String place=address.streetAddress;
		// The province part is skipped when it equals the city, so province "广东", city "广州",
		// region "天河区" gives "广东省广州市天河区" plus the street, while province and city both "北京" give
		// just "北京市" plus region and street.
		if(!TextUtils.equals(province,city)){
			 addressStr+=province+"省";
		}
		addressStr+=city+"市";
		addressStr+=area;
		addressStr+=place;
		holder.addressView.setText(addressStr);
		// The edit icon passes this row's address to onEditClick of the listener set through
		// setSelectListener.
		holder.editView.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				selectListener.onEditClick(address);
			}
		});
		if(checkable){
			holder.editView.setImageResource(R.drawable.icon_redact_common_personal_pressed);
			holder.checkView.setVisibility(View.VISIBLE);
			if(address.addressId.equals(selectedId)){
				holder.checkView.setImageResource(R.drawable.check_selected);
			}else{
				holder.checkView.setImageResource(R.drawable.check_select);
			}
			// A row tap only records the new selection; notifyDataSetChanged then rebinds every
			// row so the old check is cleared.
			view.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					selectedId=address.addressId;
					notifyDataSetChanged();
				}	
			});
		}else{
			holder.checkView.setVisibility(View.GONE);
		}
		// The top row hides its divider so no line is drawn above the first item.
		if (index==0){
			holder.lineView.setVisibility(View.GONE);
		}else{
			holder.lineView.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	public final class ViewHolder{
		public ImageView editView;
		public ImageView checkView;
		public TextView nameView;
		public TextView addressView;
		public TextView mobileView;
		public TextView lineView;
	}
}
