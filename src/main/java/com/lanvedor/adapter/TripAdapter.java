/*
 * Shows trips grouped by day, one row per group, with a time-line shaft on the left sized to the
 * row after layout. Each group row builds one TripItemView per journey item and forwards click,
 * long-click and finish actions to optional listeners. Groups can be replaced, extended with the
 * next page of results, or trimmed by serial number, and holders are recorded by position as they
 * are bound.
 */
package com.lanvedor.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.LanveDorMainActivity;
import com.lanvedor.R;
import com.lanvedor.entity.obj.JourneyItemObj;
import com.lanvedor.entity.resbody.QueryTripResBody.JourneyGroupObj;
import com.lanvedor.util.TripUtils;
import com.lanvedor.widget.TripInfoItemView;
import com.lanvedor.widget.TripItemView;
import com.lanvedor.widget.TripStateView;
import com.qualerel.utils.CollectionUtils;
import com.qualerel.utils.ui.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class TripAdapter extends RecyclerView.Adapter {
    private OnJourneyItemClickListener clickListener;
    private OnJourneyItemLongClickListener longClickListener;
    private OnJourneyItemActionListener actionListener;
    private ArrayList<JourneyGroupObj> groups;
    private LanveDorMainActivity activity;
    /**
     * Passed to each TripItemView at bind time; a change through setTripState shows only when rows
     * are bound again.
     */
    private TripStateView.TripState tripState = TripStateView.TripState.PREPARE;

    /**
     * Latest holder bound at each adapter position; entries are overwritten on rebind and nothing
     * removes them.
     */
    private Map<Integer, RecyclerView.ViewHolder> holders = new HashMap<Integer, RecyclerView.ViewHolder>();

    public TripAdapter(LanveDorMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return groups == null ? 0 : groups.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TripGroupViewHolder(LayoutInflater.from(activity).inflate(R.layout.new_trip_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final TripGroupViewHolder holder = (TripGroupViewHolder) viewHolder;
        JourneyGroupObj group = groups.get(position);

        String dateStr = TripUtils.formatDate(group.groupDate, "MM月dd日", true);
        holder.dateText.setText(dateStr + " " + group.groupDay);

        // todayFlag "0" uses the default point icon; any other value, null included, uses the
        // today icon.
        int iconId = "0".equals(group.todayFlag) ? R.drawable.icon_left_shaft_default : R.drawable.icon_left_shaft_today;
        holder.pointIcon.setImageResource(iconId);

        ArrayList<JourneyItemObj> items = group.journeyItems;

        holder.itemContainer.removeAllViews();

        // The shaft height is reset to 0 before items are added, so a height left over from an
        // earlier bind of this holder does not count in the new measurement.
        ViewGroup.LayoutParams params = holder.leftShaft.getLayoutParams();
        params.height = 0;
        holder.leftShaft.setLayoutParams(params);

        for (int i = 0; i < items.size(); i++) {
            final JourneyItemObj item = items.get(i);
            // The group's position is handed to each item view at bind time; after groups are
            // removed, rows are rebound so these values are renewed.
            final TripItemView tripItemView = new TripItemView(activity, this, position);
            tripItemView.setCurrentTripState(tripState);
            tripItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onJourneyItemClick(view, item);
                    }
                }
            });

            tripItemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (longClickListener != null) {
                        longClickListener.onJourneyItemLongClick(view, item);
                    }
                    return true;
                }
            });

            tripItemView.setOnFinishClickListener(new TripItemView.OnFinishClickListener() {
                @Override
                public void onFinishClick(JourneyItemObj item) {
                    if (actionListener != null) {
                        actionListener.onJourneyItemAction(item, tripItemView);
                    }

                    // After the action listener runs the item is made invisible, so it keeps its
                    // space until the group is rebound.
                    tripItemView.setVisibility(View.INVISIBLE);//设置为不可见
                }
            });

            //根据行程类型绑定数据
            if ("0".equals(item.journeyType)) {
                if ("0".equals(item.journeySubType)) {
                    tripItemView.bind(TripInfoItemView.ViewType.FLIGHT, item);
                } else if ("1".equals(item.journeySubType)) {
                    tripItemView.bind(TripInfoItemView.ViewType.HOTEL, item);
                } else if ("2".equals(item.journeySubType)) {
                    tripItemView.bind(TripInfoItemView.ViewType.TRAIN, item);
                }
            } else if ("1".equals(item.journeyType)) {
                if ("0".equals(item.journeySubType)) {
                    tripItemView.bind(TripInfoItemView.ViewType.IMAGES, item);
                } else if ("1".equals(item.journeySubType)) {
                    tripItemView.bind(TripInfoItemView.ViewType.VOICE, item);
                } else {
                    tripItemView.bind(TripInfoItemView.ViewType.MIXED, item);
                }
            } else if ("2".equals(item.journeyType)) {
                if ("0".equals(item.journeySubType)) {
                    tripItemView.bind(TripInfoItemView.ViewType.SMS_IMPORT_AIRPLANE, item);
                } else if ("2".equals(item.journeySubType)) {
                    tripItemView.bind(TripInfoItemView.ViewType.SMS_IMPORT_TRAIN, item);
                }
            }

            // Only the last item of the last group gets a 13dp bottom margin, leaving space at the
            // end of the list.
            if ((position == getItemCount() - 1) && (i == items.size() - 1)) {
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.bottomMargin = DensityUtils.dp2px(activity, 13.0F);
                holder.itemContainer.addView(tripItemView, layoutParams);
            } else {
                holder.itemContainer.addView(tripItemView);
            }
        }

        // After 100 ms, when the row has been laid out, the shaft is stretched to the row's
        // measured height so the time line covers every item in the group.
        holder.itemView.postDelayed(new Runnable() {
            @Override
            public void run() {
                int height = holder.itemView.getMeasuredHeight();
                ViewGroup.LayoutParams params = holder.leftShaft.getLayoutParams();
                params.height = height;
                holder.leftShaft.setLayoutParams(params);
            }
        }, 100);

        holders.put(position, holder);
    }

    public void setLongClickListener(OnJourneyItemLongClickListener listener) {
        this.longClickListener = listener;
    }

    public void setActionListener(OnJourneyItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setClickListener(OnJourneyItemClickListener listener) {
        this.clickListener = listener;
    }

    public void setTripState(TripStateView.TripState tripState) {
        this.tripState = tripState;
    }

    /**
     * Removes the first item whose journeySerialNo matches and stops; a group left empty is
     * removed as a whole.
     */
    public void removeJourneyItem(String serialNo) {
        if (CollectionUtils.getSize(groups) == 0) {
            return;
        }

        for (int i = 0; i < groups.size(); i++) {
            ArrayList<JourneyItemObj> items = groups.get(i).journeyItems;
            if (CollectionUtils.getSize(items) != 0) {
                for (int j = 0; j < items.size(); j++) {
                    JourneyItemObj item = items.get(j);
                    if (serialNo.equals(item.journeySerialNo)) {
                        items.remove(j);
                        if (items.size() == 0) {
                            groups.remove(i);
                            notifyItemRemoved(i);
                            // Rows after the removed group are rebound because their positions
                            // shifted, e.g. with 5 groups and group 2 removed, 4 remain and
                            // positions 2 and 3 are rebound.
                            notifyItemRangeChanged(i, groups.size() - i);
                        } else {
                            notifyItemChanged(i);
                        }

                        return;
                    }
                }
            }
        }
    }

    /**
     * Rebinds the group row at this position, e.g. after one of its items changed.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    public void setGroups(ArrayList<JourneyGroupObj> groups) {
        this.groups = groups;
        notifyDataSetChanged();
    }

    public Map<Integer, RecyclerView.ViewHolder> getHolders() {
        return holders;
    }

    /**
     * Adds a further page of groups; groups must already hold at least one group, and appendGroups
     * loses its first entry when that entry is merged.
     */
    public void appendGroups(ArrayList<JourneyGroupObj> appendGroups) {
        if (CollectionUtils.getSize(appendGroups) == 0) {
            return;
        }

        JourneyGroupObj oldLast = groups.get(groups.size() - 1);
        JourneyGroupObj newFirst = appendGroups.get(0);

        // A page can start with the same day the previous one ended on; e.g. if both carry the
        // same groupDate and groupDay, the new group's items join the old last group instead of
        // showing a second header for that day.
        if (oldLast.groupDate.equals(newFirst.groupDate)
                && oldLast.groupDay.equals(newFirst.groupDay)) {
            oldLast.journeyItems.addAll(newFirst.journeyItems);
            appendGroups.remove(0);
            groups.addAll(appendGroups);
        } else {
            groups.addAll(appendGroups);
        }

        notifyDataSetChanged();
    }

    public static interface OnJourneyItemLongClickListener {
        void onJourneyItemLongClick(View view, JourneyItemObj item);
    }

    public static interface OnJourneyItemActionListener {
        void onJourneyItemAction(JourneyItemObj item, TripItemView view);
    }

    public static interface OnJourneyItemClickListener {
        void onJourneyItemClick(View view, JourneyItemObj item);
    }

    public static class TripGroupViewHolder extends RecyclerView.ViewHolder {
        public ImageView shaftIcon;
        public LinearLayout itemContainer;

        public TextView dateText;
        public ImageView pointIcon;
        public RelativeLayout leftShaft;

        public TripGroupViewHolder(View itemView) {
            super(itemView);
            leftShaft = (RelativeLayout) itemView.findViewById(R.id.rl_left_shaft);
            dateText = (TextView) itemView.findViewById(R.id.tv_trip_date);
            pointIcon = (ImageView) itemView.findViewById(R.id.iv_point);
            shaftIcon = (ImageView) itemView.findViewById(R.id.iv_left_shaft);
            itemContainer = (LinearLayout) itemView.findViewById(R.id.ll_trip_info_container);
        }
    }
}
