/*
 * Shows journey items with a selection icon each, and gathers the chosen items for sharing. The
 * adapter keeps the list it is given and holds the chosen items in its own list, which is the
 * single source the icon state is read from at bind time.
 */
package com.lanvedor.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvedor.R;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.widget.TripInfoItemView;

import java.util.ArrayList;

public class ShareJourneyAdapter extends RecyclerView.Adapter {
    private ArrayList<JourneyItemObj> items;
    /**
     * Chosen items in the order they were picked; getSelectedItems hands out this same list, not a
     * copy.
     */
    private ArrayList<JourneyItemObj> selectedItems = new ArrayList<>();
    private Activity activity;
    private boolean selectAll = false;
    private OnSelectionChangedListener selectionListener;

    public ShareJourneyAdapter(Activity activity, ArrayList<JourneyItemObj> items) {
        this.activity = activity;
        // Keeps a reference to the caller's list, so later changes to it show up once the adapter
        // is notified.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ShareJourneyViewHolder(LayoutInflater.from(activity).inflate(R.layout.trip_share_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ShareJourneyViewHolder holder = (ShareJourneyViewHolder) viewHolder;
        final JourneyItemObj item = items.get(position);
        // The icon is set from selectedItems on every bind.
        holder.selectIcon.setSelected(selectedItems.contains(item));

        holder.selectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is taken from the icon, which bind has just set from
                // selectedItems, so icon and list stay in step.
                boolean select = !holder.selectIcon.isSelected();
                holder.selectIcon.setSelected(select);

                if (select) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }

                if (selectionListener != null) {
                    selectionListener.onSelectionChanged();
                }
            }
        });

        // The container is cleared and a fresh TripInfoItemView is built on each bind, so a
        // recycled row never keeps a previous item's view.
        holder.container.removeAllViews();
        TripInfoItemView tripInfo = new TripInfoItemView(activity);
        // journeyType and journeySubType choose the view type; images use bindDetail with true,
        // and a pair that matches no branch, such as type "2" with subtype "1", still adds an
        // unbound view.
        if ("0".equals(item.journeyType)) {
            if ("0".equals(item.journeySubType)) {
                tripInfo.bind(TripInfoItemView.ViewType.FLIGHT, item);
            } else if ("1".equals(item.journeySubType)) {
                tripInfo.bind(TripInfoItemView.ViewType.HOTEL, item);
            } else if ("2".equals(item.journeySubType)) {
                tripInfo.bind(TripInfoItemView.ViewType.TRAIN, item);
            }
        } else if ("1".equals(item.journeyType)) {
            if ("0".equals(item.journeySubType)) {
                tripInfo.bindDetail(TripInfoItemView.ViewType.IMAGES, item, true);
            } else if ("1".equals(item.journeySubType)) {
                tripInfo.bind(TripInfoItemView.ViewType.VOICE, item);
            } else {
                tripInfo.bind(TripInfoItemView.ViewType.MIXED, item);
            }
        } else if ("2".equals(item.journeyType)) {
            if ("0".equals(item.journeySubType)) {
                tripInfo.bind(TripInfoItemView.ViewType.SMS_IMPORT_AIRPLANE, item);
            } else if ("2".equals(item.journeySubType)) {
                tripInfo.bind(TripInfoItemView.ViewType.SMS_IMPORT_TRAIN, item);
            }
        }

        holder.container.addView(tripInfo);
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Clears the selection and, when true, adds every current item, then rebinds all rows so each
     * icon follows selectedItems.
     */
    public void setSelectAll(boolean selectAll) {
        this.selectAll = selectAll;
        selectedItems.clear();
        if (selectAll) {
            selectedItems.addAll(items);
        }

        notifyDataSetChanged();
    }

    public ArrayList<JourneyItemObj> getSelectedItems() {
        return selectedItems;
    }

    public static interface OnSelectionChangedListener {
        void onSelectionChanged();
    }

    static class ShareJourneyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout container;
        public ImageView selectIcon;

        public ShareJourneyViewHolder(View itemView) {
            super(itemView);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
            container = (LinearLayout) itemView.findViewById(R.id.ll_trip_container);
        }
    }
}
