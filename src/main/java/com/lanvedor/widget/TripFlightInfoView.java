/*
 * Shows a flight's check-in counter, boarding gate and baggage carousel. The constructor stores
 * the flight object, inflates trip_flight_info_layout into this view, and binds the three
 * TextViews through ButterKnife. Only after that does it copy the values in, so the text fields
 * are non-null when bindFlightInfo runs.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvedor.R;
import com.lanvedor.entity.obj.JourneyItemObj;

public class TripFlightInfoView extends RelativeLayout {

    @BindView(R.id.tv_checkin_counter)
    TextView tvCheckinCounter;
    @BindView(R.id.tv_boarding_gate)
    TextView tvBoardingGate;
    @BindView(R.id.tv_baggage_carousel)
    TextView tvBaggageCarousel;
    private LayoutInflater inflater;

    private JourneyItemObj.SimpleResultFlightObj flightInfo;

    public TripFlightInfoView(Context context, JourneyItemObj.SimpleResultFlightObj flightInfo) {
        super(context);

        this.flightInfo = flightInfo;
        this.inflater = LayoutInflater.from(context);
        initView();
        bindFlightInfo();
    }

    private void bindFlightInfo() {
        // A null or empty value shows as "--". For example, a gate of "" displays "--", while
        // "B12" is shown as it is.
        tvCheckinCounter.setText(TextUtils.isEmpty(flightInfo.checkInCounter) ? "--" : flightInfo.checkInCounter);
        tvBoardingGate.setText(TextUtils.isEmpty(flightInfo.boardingGate) ? "--" : flightInfo.boardingGate);
        tvBaggageCarousel.setText(TextUtils.isEmpty(flightInfo.baggageCarousel) ? "--" : flightInfo.baggageCarousel);
    }

    private void initView() {
        inflater.inflate(R.layout.trip_flight_info_layout, this);
        ButterKnife.bind(this);
    }

}
