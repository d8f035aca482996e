package com.lanvedor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.entity.resbody.QueryTripResBody;

import java.util.ArrayList;

/**
 * Trip folders to move a trip into. One folder at a time can be chosen; tapping it again clears
 * the choice.
 */
public class TripFolderAdapter extends RecyclerView.Adapter<TripFolderAdapter.FolderHolder> {
	private Activity activity;
	private ArrayList<QueryTripResBody.JourneryFolderObj> folders;
	private QueryTripResBody.JourneryFolderObj selectedFolder;

	public TripFolderAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setData(ArrayList<QueryTripResBody.JourneryFolderObj> folders) {
		this.folders = folders;
		notifyDataSetChanged();
	}

	/**
	 * Null until a folder is tapped.
	 */
	public QueryTripResBody.JourneryFolderObj getSelectedFolder() {
		return selectedFolder;
	}

	@Override
	public int getItemCount() {
		return folders == null ? 0 : folders.size();
	}

	@Override
	public FolderHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new FolderHolder(LayoutInflater.from(activity).inflate(R.layout.trip_folder_item_layout, parent, false));
	}

	@Override
	public void onBindViewHolder(FolderHolder holder, int position) {
		final QueryTripResBody.JourneryFolderObj folder = folders.get(position);
		holder.nameText.setText(folder.folderName);
		holder.dateText.setText(folder.journeyDate);
		holder.dateText.setVisibility(folder.journeyDate == null ? View.GONE : View.VISIBLE);
		holder.selectIcon.setSelected(folder == selectedFolder);
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectedFolder = folder == selectedFolder ? null : folder;
				notifyDataSetChanged();
			}
		});
	}

	static class FolderHolder extends RecyclerView.ViewHolder {
		TextView nameText;
		TextView dateText;
		ImageView selectIcon;

		FolderHolder(View itemView) {
			super(itemView);
			nameText = (TextView) itemView.findViewById(R.id.tv_folder_name);
			dateText = (TextView) itemView.findViewById(R.id.tv_folder_date);
			selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
		}
	}
}
