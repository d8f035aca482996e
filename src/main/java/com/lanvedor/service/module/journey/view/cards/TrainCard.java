/*
 * Shows a train journey within the base card frame: populate() inflates the train layout into
 * cardLayout, stores its title, station, time, ticket-entrance, passenger and location views, and
 * attaches a passenger adapter to the list. The nested adapter turns each passenger into a row
 * with name, seat number and seat class. layout_content is the click target, and ExtendTrainObject
 * is the data class.
 */
package com.lanvedor.service.module.journey.view.cards;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.journey.entity.obj.ExtendTrainObject;
import com.lanvedor.service.module.journey.entity.obj.TrainPassengerListObject;
import com.lanvedor.service.module.journey.view.LocationButton;
import com.qualerel.utils.ui.ViewFinder;
import com.qualerel.widget.adapter.BaseListAdapter;
import com.qualerel.widget.listview.SimulateListView;

import java.util.List;

/*-----------------------------------------------------------------------
 火车行程卡片
 ------------------------------------------------------------------------*/

public class TrainCard extends BaseCardView<ExtendTrainObject> {
    private View contentView;
    private TextView titleView;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView startStationView;
    private TextView endStationView;
    private SimulateListView passengerList;
    private TextView ticketEntranceView;
    private TrainPassengerAdapter passengerAdapter;
    private LinearLayout passengerLayout;

    // 查看位置按钮
    private LocationButton locationButton;

    public TrainCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TrainCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void populate() {

        setOrientation(LinearLayout.VERTICAL);
        // The train layout goes under cardLayout, which the base assigned before calling
        // populate().
        inflate(getContext(), R.layout.journey_layout_card_train, cardLayout);

        contentView = findViewById(R.id.layout_content);
        titleView = (TextView) findViewById(R.id.tv_title);
        startStationView = (TextView) findViewById(R.id.tv_start_station);
        endStationView = (TextView) findViewById(R.id.tv_end_station);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        passengerList = (SimulateListView) findViewById(R.id.lv_passenger);
        ticketEntranceView = (TextView) findViewById(R.id.tv_ticket_entrance);
        passengerLayout = (LinearLayout) findViewById(R.id.ll_passener);
        locationButton = (LocationButton) findViewById(R.id.view_location);

        // Created with a null list and attached at once, so the list has an adapter before any
        // passengers are known.
        passengerAdapter = new TrainPassengerAdapter(getContext(), null);
        passengerList.setAdapter(passengerAdapter);
    }

    @Override
    public View getClickView() {
        return contentView;
    }

    @Override
    public Class getTypeClass() {
        return ExtendTrainObject.class;
    }

    /**
     * Binds TrainPassengerListObject items to rows that show name, seat number and seat class.
     */
    public static class TrainPassengerAdapter extends BaseListAdapter<TrainPassengerListObject> {

        public TrainPassengerAdapter(Context context, List<TrainPassengerListObject> list) {
            super(context, list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no recycled view is given; because the parent is null, the
            // row's root layout params are not applied.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.journey_item_train_passenger, null);
            }

            // These views are looked up on each call, for new and recycled rows alike.
            TextView nameView = (TextView) ViewFinder.findView(convertView, R.id.tv_name);
            TextView seatNumView = (TextView) ViewFinder.findView(convertView, R.id.tv_seat_num);
            TextView seatTypeView = (TextView) ViewFinder.findView(convertView, R.id.tv_seat_type);

            TrainPassengerListObject model = getItem(position);

            // Each branch sets visibility explicitly because a recycled row may keep the state
            // left by an earlier item; a null model or an empty name hides the name.
            if (model == null || TextUtils.isEmpty(model.passengerName)) {
                nameView.setVisibility(View.GONE);
            } else {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(model.passengerName);
            }

            // Uses INVISIBLE rather than GONE, so the row keeps the seat-number space when there
            // is no model.
            if (model == null) {
                seatNumView.setVisibility(View.INVISIBLE);
            } else {
                seatNumView.setVisibility(View.VISIBLE);
                // When a model is present this view always shows; a null or empty seatNo gives
                // blank text that still takes space, for example seatNo null gives "".
                seatNumView.setText(!TextUtils.isEmpty(model.seatNo) ? model.seatNo : "");
            }

            // Seat class is removed entirely (GONE) when the model is null or its class name is
            // empty.
            if (model == null || TextUtils.isEmpty(model.seatClassName)) {
                seatTypeView.setVisibility(View.GONE);
            } else {
                seatTypeView.setVisibility(View.VISIBLE);
                seatTypeView.setText(model.seatClassName);
            }

            return convertView;
        }
    }
}
