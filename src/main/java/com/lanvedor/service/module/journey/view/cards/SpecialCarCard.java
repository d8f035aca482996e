/*
 * Shows a special car booking within the base card frame: populate() inflates the car layout into
 * cardLayout and keeps its icon, title, share tag, station, start time, car type and car number
 * views. ll_click is the click target, and ExtendSpecialCarObject is the data class.
 */
package com.lanvedor.service.module.journey.view.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.journey.entity.obj.ExtendSpecialCarObject;
import com.lanvedor.service.module.journey.entity.obj.OrderCard;

/**
 * 专车数据展示 Card
 */

public class SpecialCarCard extends BaseCardView<ExtendSpecialCarObject> {
    private LinearLayout clickLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView shareTagView;
    private TextView startStationView;
    private TextView arriveStationView;
    private TextView startTimeView;
    private View carInfoLayout;
    private TextView carTypeView;
    private TextView carNumView;

    public SpecialCarCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SpecialCarCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setButtonInfo(final OrderCard data) {
    }

    @Override
    public void populate() {
        // No orientation call is needed here, because the base constructor has already made the
        // card vertical.
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        // With a non-null root and no attach flag, LayoutInflater adds the car layout to
        // cardLayout as a child.
        layoutInflater.inflate(R.layout.journey_card_car, cardLayout);

        // findViewById searches the whole card, including the base frame.
        clickLayout = (LinearLayout) findViewById(R.id.ll_click);

        iconView = (ImageView) findViewById(R.id.iv_icon);
        titleView = (TextView) findViewById(R.id.tv_title);
        shareTagView = (TextView) findViewById(R.id.tv_share_tag);

        startStationView = (TextView) findViewById(R.id.tv_start_station);
        arriveStationView = (TextView) findViewById(R.id.tv_arrive_station);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);

        carTypeView = (TextView) findViewById(R.id.tv_car_type);
        carNumView = (TextView) findViewById(R.id.tv_car_num);

        carInfoLayout = findViewById(R.id.ll_car_info);
    }

    /**
     * Valid only once populate() has run during construction.
     */
    @Override
    public View getClickView() {
        return clickLayout;
    }

    /**
     * Reports ExtendSpecialCarObject as the data this card represents.
     */
    @Override
    public Class getTypeClass() {
        return ExtendSpecialCarObject.class;
    }
}
