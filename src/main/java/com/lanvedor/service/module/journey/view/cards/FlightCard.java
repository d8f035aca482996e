/*
 * Shows a flight journey within the base card frame: populate() inflates the flight layout into
 * cardLayout and stores references to its time, city, airport, status, company, check-in,
 * passenger and location views. The layout_content view is returned as the click target, and
 * ExtendFlightObject is reported as the data class.
 */
package com.lanvedor.service.module.journey.view.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.journey.entity.obj.ExtendFlightObject;
import com.lanvedor.service.module.journey.view.LocationButton;
import com.qualerel.widget.listview.SimulateListView;

/*-----------------------------------------------------------------------
 飞机行程卡片
 ------------------------------------------------------------------------*/

public class FlightCard extends BaseCardView<ExtendFlightObject> {
    private View contentView;
    private LinearLayout basicInfoLayout;
    private TextView startTimeView;
    private TextView endTimeView;
    private TextView startCityView;
    private TextView endCityView;
    private TextView startAirportView;
    private TextView endAirportView;
    private ImageView statusImage;
    private ImageView companyImage;
    private TextView titleView;
    private TextView statusView;
    private TextView addressView;
    private TextView checkinView;
    private View passengerHeadLayout;
    private SimulateListView passengerList;
    private View flightExtendView;
    private View exceptionStatusLayout;

    // 查看位置按钮
    private LocationButton locationButton;

    public FlightCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlightCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void populate() {
        // The base constructor has already made the card vertical, so this only repeats that
        // setting.
        setOrientation(LinearLayout.VERTICAL);
        // Uses the inherited context field, which the base constructor sets before populate()
        // runs; the flight layout becomes a child of cardLayout.
        inflate(context, R.layout.journey_layout_card_flight, cardLayout);

        // findViewById searches the whole card, so these lookups see both the base frame and the
        // flight layout; layout_content is later handed out by getClickView().
        contentView = findViewById(R.id.layout_content);
        basicInfoLayout = (LinearLayout) findViewById(R.id.layout_basic_info);
        titleView = (TextView) findViewById(R.id.tv_title);
        startTimeView = (TextView) findViewById(R.id.tv_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_time);
        startCityView = (TextView) findViewById(R.id.tv_start_city);
        endCityView = (TextView) findViewById(R.id.tv_end_city);
        startAirportView = (TextView) findViewById(R.id.tv_start_airport);
        endAirportView = (TextView) findViewById(R.id.tv_end_airport);
        statusView = (TextView) findViewById(R.id.tv_status);
        exceptionStatusLayout = findViewById(R.id.layout_exception_status);
        addressView = (TextView) findViewById(R.id.tv_address);
        flightExtendView = findViewById(R.id.journey_flight_extend);
        checkinView = (TextView) findViewById(R.id.tv_checkin);
        statusImage = (ImageView) findViewById(R.id.img_status);
        companyImage = (ImageView) findViewById(R.id.img_company);
        passengerHeadLayout = findViewById(R.id.layout_passenger_head);
        passengerList = (SimulateListView) findViewById(R.id.lv_passenger);

        // The cast requires view_location in the flight layout to be a LocationButton, or
        // construction fails with a ClassCastException.
        locationButton = (LocationButton) findViewById(R.id.view_location);
    }

    /**
     * Valid only after construction, since populate() assigns it.
     */
    @Override
    public View getClickView() {
        return contentView;
    }

    @Override
    public Class getTypeClass() {
        return ExtendFlightObject.class;
    }
}
