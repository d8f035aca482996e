/*
 * Shows a bus journey inside the base card frame: populate() inflates the bus layout into
 * cardLayout and keeps references to its icon, title, share tag, departure, destination, station,
 * ticket-check, seat and departure-time views. The ll_click layout is handed out as the click
 * target, and ExtendBusObject is reported as the data class.
 */
package com.lanvedor.service.module.journey.view.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.journey.entity.obj.ExtendBusObject;
import com.qualerel.utils.ui.ViewFinder;

/*-----------------------------------------------------------------------
 大巴行程卡片
 ------------------------------------------------------------------------*/

public class BusCard extends BaseCardView<ExtendBusObject> {
    private ImageView iconView;
    private TextView titleView;
    private TextView shareTagView;
    private TextView departureView;
    private TextView dptStationView;
    private TextView destinationView;
    private TextView arrStationView;
    private TextView ticketCheckView;
    private LinearLayout clickLayout;
    private TextView seatNoView;
    private TextView dptDateTimeView;

    public BusCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BusCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void populate() {

        // Repeats a setting the base constructor has already made.
        setOrientation(LinearLayout.VERTICAL);
        // cardLayout already exists here because the base assigns it before calling populate(),
        // and the bus layout is attached as its child.
        inflate(getContext(), R.layout.journey_card_bus, cardLayout);

        // Searches from the card root, which holds both the base frame and the bus layout just
        // inflated.
        iconView = (ImageView) ViewFinder.findView(this, R.id.iv_icon);
        titleView = (TextView) ViewFinder.findView(this, R.id.tv_title);
        shareTagView = (TextView) ViewFinder.findView(this, R.id.tv_share_tag);

        departureView = (TextView) ViewFinder.findView(this, R.id.tv_departure);
        dptStationView = (TextView) ViewFinder.findView(this, R.id.tv_dptStation);

        destinationView = (TextView) ViewFinder.findView(this, R.id.tv_destination);
        arrStationView = (TextView) ViewFinder.findView(this, R.id.tv_arrStation);

        ticketCheckView = (TextView) ViewFinder.findView(this, R.id.tv_ticket_check);
        seatNoView = (TextView) ViewFinder.findView(this, R.id.tv_seatNo);
        dptDateTimeView = (TextView) ViewFinder.findView(this, R.id.tv_dptDateTime);

        clickLayout = (LinearLayout) ViewFinder.findView(this, R.id.ll_click);

    }

    /**
     * Returns the ll_click layout that populate() assigned during construction.
     */
    @Override
    public View getClickView() {
        return clickLayout;
    }

    @Override
    public Class getTypeClass() {
        return ExtendBusObject.class;
    }
}
