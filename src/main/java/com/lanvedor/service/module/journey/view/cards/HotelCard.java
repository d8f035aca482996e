/*
 * Shows a hotel booking within the base card frame: populate() inflates the hotel layout into
 * cardLayout and keeps its icon, title, two subtitle, tag, extra-info and click views. The
 * ll_click layout is the click target, and ExtendHotelObject is the data class.
 */
package com.lanvedor.service.module.journey.view.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.journey.entity.obj.ExtendHotelObject;
import com.lanvedor.service.module.journey.entity.obj.OrderCard;
import com.qualerel.utils.ui.ViewFinder;

/**
 * 酒店数据展示 Card
 */
public class HotelCard extends BaseCardView<ExtendHotelObject> {
    private ImageView iconView;
    private TextView titleView;
    private TextView subtitleView1;
    private TextView subtitleView2;
    private TextView tagView;
    private LinearLayout extraInfoLayout;
    private LinearLayout clickLayout;

    public HotelCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HotelCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void setButton(final OrderCard data) {
    }


    @Override
    public void populate() {
        // Repeats the vertical orientation the base already set.
        setOrientation(LinearLayout.VERTICAL);
        // Attaches the hotel layout under cardLayout, which the base assigned before calling
        // populate().
        inflate(getContext(), R.layout.journey_card_hotel, cardLayout);

        // ViewFinder searches from the card root, which covers both the base frame and the hotel
        // layout.
        iconView = (ImageView) ViewFinder.findView(this, R.id.iv_icon);
        titleView = (TextView) ViewFinder.findView(this, R.id.tv_title);
        tagView = (TextView) ViewFinder.findView(this, R.id.tv_tag);
        clickLayout = (LinearLayout) ViewFinder.findView(this, R.id.ll_click);
        subtitleView1 = (TextView) ViewFinder.findView(this, R.id.tv_subtitle_1);
        subtitleView2 = (TextView) ViewFinder.findView(this, R.id.tv_subtitle_2);
        extraInfoLayout = (LinearLayout) ViewFinder.findView(this, R.id.ll_extra_info);
    }

    /**
     * Returns ll_click, which populate() assigned during construction.
     */
    @Override
    public View getClickView() {
        return clickLayout;
    }

    @Override
    public Class getTypeClass() {
        return ExtendHotelObject.class;
    }
}
