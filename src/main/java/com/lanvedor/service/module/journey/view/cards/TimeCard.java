/*
 * Shows a timestamp row in the base card frame; it has no click target and reports
 * ExtendTimeObject as its data class.
 */
package com.lanvedor.service.module.journey.view.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.R;
import com.lanvedor.service.module.journey.entity.obj.ExtendTimeObject;

/**
 * 时间戳 Card
 */
public class TimeCard extends BaseCardView<ExtendTimeObject> {

    private TextView timestampView;

    public TimeCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCard(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void populate() {
        // With a non-null root, inflate() attaches the layout and returns that root, so view is
        // cardLayout and the lookup searches inside it.
        View view = inflate(getContext(), R.layout.journey_card_time, cardLayout);
        timestampView = (TextView) view.findViewById(R.id.tv_timestamp);
    }

    @Override
    public View getClickView() {
        return null;
    }

    @Override
    public Class getTypeClass() {
        return ExtendTimeObject.class;
    }

}
